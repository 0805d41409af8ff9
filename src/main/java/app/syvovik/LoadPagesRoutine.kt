package app.syvovik

import android.content.Context
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs one pass for the host. Kind 0 rebuilds d from the current c. Kind 1 reloads b, then c, then
 * d. Any other kind deletes the selected items.
 */
internal class LoadPagesRoutine(
    private val kind: Int,
    private val host: MediaWriteFragment,
    private var context: Context? = null
) {
    suspend operator fun invoke() {
        when (kind) {
            0 -> {

                host.showProgress()
                (host.progressBar.b as LinearProgressIndicator).isIndeterminate = true

                // Only the task runs on IO. The list and progress updates below run back on the
                // calling dispatcher.
                val items = withContext(Dispatchers.IO) {
                    PageBlockTask(host, context, host.viewModel.c, host.isPreferenceEnabled, 0).run()
                }

                // Clearing first makes d hold exactly this pass's results.
                host.viewModel.d.clear()
                host.viewModel.d.addAll(items)
                // The adapter keeps its own copy, so later changes to d do not touch the shown list.
                host.mediaAdapter.submitList(items)
                host.onWriteFinished()

                host.progressBar.hide()

        }
            1 -> {
                host.showProgress()
                (host.progressBar.b as LinearProgressIndicator).isIndeterminate = true

                val binItems = withContext(Dispatchers.IO) {
                    ProgressRoutine(1, host)() as List<Any?>
                }
                host.viewModel.b.clear()
                host.viewModel.b.addAll(binItems)

                (host.progressBar.b as LinearProgressIndicator).apply {
                    isIndeterminate = false
                    // Max is the item count, so each step from StepRoutine shows progress out of
                    // binItems.size.
                    max = binItems.size
                    progress = 0
                }

                val paired = withContext(Dispatchers.IO) {
                    ProcessPagesRoutine(0, host, context, binItems)() as List<Any?>
                }

                host.viewModel.c.clear()
                host.viewModel.c.addAll(paired)

                (host.progressBar.b as LinearProgressIndicator).isIndeterminate = true

                val binResults = withContext(Dispatchers.IO) {
                    PageBlockTask(
                        host,
                        context,
                        paired,
                        host.isPreferenceEnabled,
                        1
                    ).run()
                }

                host.viewModel.d.clear()
                host.viewModel.d.addAll(binResults)
                host.mediaAdapter.submitList(binResults)
                host.onWriteFinished()

                host.progressBar.hide()

        }
            else -> {
                val filesSize = host.selectedItems
                val contentResolver = host.requireContext()
                // The field holds the context only while the delete and sync run. It is cleared
                // before the cache step, which uses the local reference.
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
