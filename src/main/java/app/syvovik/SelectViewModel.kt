package app.syvovik

/**
 * The EXIF screen's view model. The screen names the shared state its own way: selectionState
 * is the select-all state, showAll the only-changed flag, filter the chosen file-name format,
 * mediaItems the shown list, selectedItems the kept selection and album the album filter.
 */
class SelectViewModel : MediaViewModel() {
    val selectionState get() = stateCode
    val showAll get() = busy
    val filter get() = permissionState
    val mediaItems get() = filteredPendingMediaList
    val album get() = currentFilter
    var selectedItems: Map<*, *>
        get() = selectionMap
        set(value) {
            selectionMap = value
        }

    fun updateSelectionState(state: Int) = setState(state)
}
