package app.syvovik

import android.content.Context
import app.media.MediaInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SyvoVikFragment.syncEntries(entries: List<MediaInfo>, context: Context) {
    val selectedIds = entries.map { it.id }.toSet()
    val imageHelper = mediaStoreHelper
    val images = withContext(Dispatchers.IO) { loadImages(imageHelper) }
    val videoHelper = mediaStoreHelper
    val videos = withContext(Dispatchers.IO) { loadVideos(videoHelper) }
    val allItems = images + videos

    // Keeps only the selected entries, taken from the freshly loaded images and videos; selected
    // ids not found there are dropped.
    val selectedFiles = allItems.filter { it.id in selectedIds }
    val fileIndex = LinkedHashMap<Long, MediaInfo>()
    // An id present among both images and videos keeps the video entry, since it is inserted
    // later.
    selectedFiles.forEach { fileIndex[it.id] = it }

    val processedIndices = ArrayList<Int>()
    viewModel.cachedEntries.forEachIndexed { index, entry ->
        val updated = fileIndex[entry.id]
        if (updated != null) {
            // Swaps in the fresh copy in place; unselected entries stay unchanged.
            viewModel.cachedEntries[index] = updated
            processedIndices.add(index)
        }
    }

    val removedIds = performWrite(context, fileIndex.values.toList(), ::MediaCleanupCoroutine)

    val removedIndex = LinkedHashMap<Long, MediaInfo>()
    removedIds.forEach { removedIndex[it.id] = it }

    // Updates a copy of all entries; the copy is handed to the UI on the main thread.
    val refreshedEntries = viewModel.allEntries.toMutableList()
    refreshedEntries.forEachIndexed { index, entry ->
        val refreshed = removedIndex[entry.id]
        if (refreshed != null) {
            refreshedEntries[index] = refreshed
        }
    }

    // Adapter creation and cache loading run on the main thread, after loading and writing finish.
    withContext(Dispatchers.Main) {
        val dicNormalAdapter = SyvoVikUiAdapter(this@syncEntries, viewModel.appPreferences, imageManager)
        val dicEntries = app.syvovik.type.SyvoVikEntry(refreshedEntries, dicNormalAdapter)
        dicEntries.loadCache(viewModel.config)
    }

    finishSync(context)
}
