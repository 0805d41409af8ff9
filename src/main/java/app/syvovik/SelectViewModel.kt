package app.syvovik

/**
 * The EXIF screen's view model. The screen calls the shown list mediaItems and the kept selection
 * selectedItems.
 */
class SelectViewModel : MediaViewModel() {
    val mediaItems get() = filteredPendingMediaList
    var selectedItems: Map<*, *>
        get() = selectionMap
        set(value) {
            selectionMap = value
        }
}
