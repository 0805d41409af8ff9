package app.syvovik

import android.content.Context
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadSequenceRoutine(
    private val host: MediaWriteFragment,
    private val context: Context
) {
    /**
     * This works like LoadPagesRoutine kind 1, but it reuses the b already in the view model
     * instead of reloading it.
     */
    suspend operator fun invoke() {
        host.showProgress()

        (host.progressBar.b as LinearProgressIndicator).apply {
            isIndeterminate = false
            // Progress counts steps over b's items.
            max = host.viewModel.b.size
            progress = 0
        }

        val binsAdded = withContext(Dispatchers.IO) {
            ProcessPagesRoutine(1, host, context, host.viewModel.b)() as List<Any?>
        }

        host.viewModel.c.clear()
        host.viewModel.c.addAll(binsAdded)

        (host.progressBar.b as LinearProgressIndicator).isIndeterminate = true

        val binResults2 = withContext(Dispatchers.IO) {
            PageBlockTask(host, context, binsAdded, host.isPreferenceEnabled, 2).run()
        }

        host.viewModel.d.clear()
        host.viewModel.d.addAll(binResults2)
        host.mediaAdapter.submitList(binResults2)
        host.onWriteFinished()

        host.progressBar.hide()
    }
}
