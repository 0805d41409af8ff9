package app.syvovik

import android.content.Context
import app.media.MediaInfo
import kotlinx.coroutines.coroutineScope

/**
 * The routines' step that filters a dated list into the shown one through FilterItemsLambda.
 * kind is the routine step that runs it.
 */
internal class PageBlockTask(
    private val host: MediaWriteFragment,
    private val context: Context?,
    private val items: List<MediaInfo>,
    private val onlyChanged: Boolean,
    private val kind: Int
) {
    suspend fun run(): List<MediaInfo> = coroutineScope {
        FilterItemsLambda(host, context ?: host.requireContext(), items, onlyChanged)(this)
    }
}
