/*
 * Runs one pass for a MediaWriteFragment. Heavy stages run on Dispatchers.IO, while list, adapter
 * and progress-bar updates run in the calling context. In kind 1 each stage feeds the next:
 * pendingMediaList, then originalPendingMediaList, then filteredPendingMediaList and the adapter.
 */
package app.syvovik

import android.content.Context
import app.media.MediaInfo
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs one pass for the host. Kind 0 rebuilds the shown list from the dated one. Kind 1 reloads
 * the listed items, dates them, then rebuilds the shown list. Any other kind deletes the selected
 * items.
 */
internal class LoadPagesRoutine(
    private val kind: Int,
    private val host: MediaWriteFragment,
    private var context: Context? = null
) {
    /**
     * Work outside the withContext blocks runs on the caller's dispatcher and touches views, so
     * this must be called from the main thread.
     */
    suspend operator fun invoke() {
        when (kind) {
            0 -> {

                host.showProgress()
                (host.progressBar.indicator as LinearProgressIndicator).isIndeterminate = true

                val items = withContext(Dispatchers.IO) {
                    // The context field may still be null here because the constructor defaults it
                    // to null. The last argument picks the task's mode: 0 here, 1 in kind 1 and 2
                    // in LoadSequenceRoutine.
                    PageBlockTask(host, context, host.viewModel.originalPendingMediaList, host.isOnlyChanged, 0).run()
                }

                // Clearing first makes the shown list hold exactly this pass's results.
                host.viewModel.filteredPendingMediaList.clear()
                host.viewModel.filteredPendingMediaList.addAll(items)
                // The adapter keeps its own copy, so later changes to the view model's list don't reach it.
                host.mediaAdapter.submitList(items)
                host.onWriteFinished()

                host.progressBar.hide()

        }
            1 -> {
                host.showProgress()
                (host.progressBar.indicator as LinearProgressIndicator).isIndeterminate = true

                val binItems = withContext(Dispatchers.IO) {
                    ProgressRoutine(1, host)() as List<MediaInfo>
                }
                // Keeping the raw load here lets LoadSequenceRoutine redo the later stages without
                // reloading.
                host.viewModel.pendingMediaList.clear()
                host.viewModel.pendingMediaList.addAll(binItems)

                (host.progressBar.indicator as LinearProgressIndicator).apply {
                    isIndeterminate = false
                    // StepRoutine sets progress directly to each value the write reports, so with
                    // 40 items the bar's scale runs from 0 to 40.
                    max = binItems.size
                    progress = 0
                }

                val paired = withContext(Dispatchers.IO) {
                    // ProcessPagesRoutine dereferences context with !!, so kind 1 needs a non-null
                    // context or this stage throws.
                    ProcessPagesRoutine(0, host, context, binItems)() as List<MediaInfo>
                }

                host.viewModel.originalPendingMediaList.clear()
                host.viewModel.originalPendingMediaList.addAll(paired)

                (host.progressBar.indicator as LinearProgressIndicator).isIndeterminate = true

                val binResults = withContext(Dispatchers.IO) {
                    PageBlockTask(
                        host,
                        context,
                        paired,
                        host.isOnlyChanged,
                        1
                    ).run()
                }

                host.viewModel.filteredPendingMediaList.clear()
                host.viewModel.filteredPendingMediaList.addAll(binResults)
                host.mediaAdapter.submitList(binResults)
                host.onWriteFinished()

                host.progressBar.hide()

        }
            else -> {
                val filesSize = host.selectedItems
                // requireContext throws when the fragment has no context. The field holds the
                // context only through the delete and sync, and the cache step gets it directly.
                val contentResolver = host.requireContext()
                context = contentResolver

                host.performDelete(contentResolver, filesSize)

                withContext(Dispatchers.IO) {
                    SyncEntriesContinuation(filesSize, host, contentResolver).invoke()
                }

                context = null
                withContext(Dispatchers.Main) {
                    Blocks.CacheFilesBlock(host, contentResolver).invoke()
                }
            }
        }
    }
}
