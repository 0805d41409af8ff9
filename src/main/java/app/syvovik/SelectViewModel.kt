package app.syvovik

/**
 * The EXIF screen's view model.
 */
class SelectViewModel : MediaViewModel()
