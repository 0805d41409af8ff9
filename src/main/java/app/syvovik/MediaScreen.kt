package app.syvovik

import android.content.Context
import app.dates.MediaAdapter
import app.media.MediaInfo
import fragment.BaseFragment

/**
 * What each media screen declares in Kotlin: its view model, its list adapter, the suspending
 * date work and write. MediaWriteFragment builds the shared load and write flow on it.
 */
abstract class MediaScreen(layoutId: Int) : BaseFragment(layoutId) {
    abstract val viewModel: MediaViewModel
    abstract var mediaAdapter: MediaAdapter

    /**
     * Works out the old and new date of each item, reporting the count done so far.
     */
    abstract suspend fun performWrite(context: Context, list: List<MediaInfo>, progress: suspend (Int) -> Unit): List<MediaInfo>

    /**
     * Writes the screen's change (a date, a name, a removal) for the consented items.
     */
    abstract suspend fun performDelete(context: Context, list: ArrayList<MediaInfo>)
}
