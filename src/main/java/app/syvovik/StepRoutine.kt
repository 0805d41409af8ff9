/*
 * Progress callback for performWrite: each call stores the value, then on Main hands it to
 * ProgressRoutine, keeping kind 0 and mapping any other kind to 2.
 */
package app.syvovik

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StepRoutine(
    private val host: MediaWriteFragment,
    private val kind: Int,
) : suspend (Int) -> Unit {

    private var value: Int = 0

    override suspend operator fun invoke(value: Int) {
        this.value = value
        withContext(Dispatchers.Main) {
            val progressValue = value
            val kind = when (kind) {
                0 -> 0
                else -> 2
            }

            ProgressRoutine(kind, host, progressValue)()

        }
    }
}
