package coroutine

import app.syvovik.LoadPagesRoutine
import app.syvovik.ProcessPagesRoutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * A started routine that can be cancelled.
 */
interface WorkHandle {
    fun cancel(cause: kotlinx.coroutines.CancellationException?)
}

class LaunchedWork(job: Job) : WorkHandle, Job by job

/**
 * Starts the screens' routines in a scope on the given dispatcher.
 */
internal object Builders {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext, routine: LoadPagesRoutine) =
        LaunchedWork(scope.launch(context) { routine() })

    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext, routine: ProcessPagesRoutine) =
        LaunchedWork(scope.launch(context) { routine() })
}
