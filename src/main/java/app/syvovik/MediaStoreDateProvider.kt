package app.syvovik

import android.provider.MediaStore
import app.media.MediaInfo
import permissions.DateProvider

/**
 * The media store's date columns.
 */
enum class MediaStoreColumn(val column: String) {
    TAKEN(MediaStore.MediaColumns.DATE_TAKEN),
    ADDED(MediaStore.MediaColumns.DATE_ADDED),
    MODIFIED(MediaStore.MediaColumns.DATE_MODIFIED)
}

/**
 * The rename screen's media store steps, run on the IO dispatcher.
 */
object MediaStoreDateProvider {
    fun loadDatesBlock(store: DateProvider, column: MediaStoreColumn) = store.loadDates(column.column)

    fun cacheFilesBlock(store: DateProvider, items: List<MediaInfo>) = store.cacheFiles(items)
}
