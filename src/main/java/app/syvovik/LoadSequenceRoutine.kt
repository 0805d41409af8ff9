/*
 * Repeats the write and rebuild stages of a LoadPagesRoutine kind 1 pass on the pendingMediaList
 * already held in the view model. It fills originalPendingMediaList, filteredPendingMediaList and
 * the adapter in the same order. If nothing was loaded before, the list is empty and the bar's max
 * is 0.
 */
package app.syvovik

import android.content.Context
import app.media.MediaInfo
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadSequenceRoutine(
    private val host: MediaWriteFragment,
    private val context: Context
) {
    /**
     * This works like LoadPagesRoutine kind 1, but it reuses the listed items in the view model
     * instead of reloading it.
     */
    suspend operator fun invoke() {
        host.showProgress()

        (host.progressBar.indicator as LinearProgressIndicator).apply {
            isIndeterminate = false
            // Progress counts steps over the listed items.
            max = host.viewModel.pendingMediaList.size
            progress = 0
        }

        val binsAdded = withContext(Dispatchers.IO) {
            // Kind 1 reaches the bar through StepRoutine, which maps it to ProgressRoutine kind 2,
            // and that kind sets progress just as kind 0 does.
            ProcessPagesRoutine(1, host, context, host.viewModel.pendingMediaList)() as List<MediaInfo>
        }

        host.viewModel.originalPendingMediaList.clear()
        host.viewModel.originalPendingMediaList.addAll(binsAdded)

        (host.progressBar.indicator as LinearProgressIndicator).isIndeterminate = true

        val binResults2 = withContext(Dispatchers.IO) {
            PageBlockTask(host, context, binsAdded, host.isOnlyChanged, 2).run()
        }

        host.viewModel.filteredPendingMediaList.clear()
        host.viewModel.filteredPendingMediaList.addAll(binResults2)
        host.mediaAdapter.submitList(binResults2)
        host.onWriteFinished()

        host.progressBar.hide()
    }
}
