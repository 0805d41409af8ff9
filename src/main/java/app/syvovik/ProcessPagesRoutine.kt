/*
 * Picks the host operation by kind. Kinds 0 and 1 call performWrite with a StepRoutine of the same
 * kind as the progress callback and return its result. Any other kind deletes the pages, syncs
 * entries on IO, runs LoadDatesBlock on Main and returns Unit. Every kind needs a non-null
 * context.
 */
package app.syvovik

import android.content.Context
import app.media.MediaInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProcessPagesRoutine(
    private val kind: Int,
    private val host: MediaWriteFragment,
    private var context: Context? = null,
    private val pages: List<Any?>
) {
    suspend operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                return host.performWrite(context!!, pages as List<MediaInfo>, StepRoutine(host, 0))
            }

            1 -> {
                return host.performWrite(context!!, pages as List<MediaInfo>, StepRoutine(host, 1))

            }

            else -> {
                host.performDelete(context!!, ArrayList(pages as List<MediaInfo>))

                withContext(Dispatchers.IO) {
                    SyncEntriesContinuation(pages, host, context!!).invoke()
                }

                withContext(Dispatchers.Main) {
                    Blocks.LoadDatesBlock(host, 5).invoke()
                }

            }
        }
        return Unit
    }
}
