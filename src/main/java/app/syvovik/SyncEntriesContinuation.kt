package app.syvovik

import android.content.Context
import app.media.MediaInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One pass of syncEntries, as the routines start it after a batch was written.
 */
internal class SyncEntriesContinuation(
    private val entries: List<Any?>,
    private val host: MediaWriteFragment,
    private val context: Context
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun invoke() = host.syncEntries(entries as List<MediaInfo>, context)
}

suspend fun MediaWriteFragment.syncEntries(entries: List<MediaInfo>, context: Context) {
    val selectedIds = entries.map { it.id }.toSet()
    val imageHelper = mediaStoreHelper
    val images = withContext(Dispatchers.IO) { imageHelper.loadImages() }
    val videoHelper = mediaStoreHelper
    val videos = withContext(Dispatchers.IO) { videoHelper.loadVideos() }
    val allItems = images + videos

    // Keeps only the selected entries, taken from the freshly loaded images and videos; selected
    // ids not found there are dropped.
    val selectedFiles = allItems.filter { it.id in selectedIds }
    val fileIndex = LinkedHashMap<Long, MediaInfo>()
    // An id present among both images and videos keeps the video entry, since it is inserted
    // later.
    selectedFiles.forEach { fileIndex[it.id] = it }

    val processedIndices = ArrayList<Int>()
    viewModel.pendingMediaList.forEachIndexed { index, entry ->
        val updated = fileIndex[entry.id]
        if (updated != null) {
            // Swaps in the fresh copy in place; unselected entries stay unchanged.
            viewModel.pendingMediaList[index] = updated
            processedIndices.add(index)
        }
    }

    val removedIds = performWrite(context, fileIndex.values.toList(), {})

    val removedIndex = LinkedHashMap<Long, MediaInfo>()
    removedIds.forEach { removedIndex[it.id] = it }

    // Updates a copy of all entries; the copy is handed to the UI on the main thread.
    val refreshedEntries = viewModel.originalPendingMediaList.toMutableList()
    refreshedEntries.forEachIndexed { index, entry ->
        val refreshed = removedIndex[entry.id]
        if (refreshed != null) {
            refreshedEntries[index] = refreshed
        }
    }

    // Selected entries that the media store no longer lists were removed.
    val gone = selectedIds - fileIndex.keys
    viewModel.pendingMediaList.removeAll { it.id in gone }
    refreshedEntries.removeAll { it.id in gone }

    // The lists and the adapter are updated on the main thread, after loading and writing finish.
    withContext(Dispatchers.Main) {
        viewModel.originalPendingMediaList.clear()
        viewModel.originalPendingMediaList.addAll(refreshedEntries)
        val shown = FilterItemsLambda(this@syncEntries, context, refreshedEntries, isOnlyChanged)(this)
        viewModel.filteredPendingMediaList.clear()
        viewModel.filteredPendingMediaList.addAll(shown)
        mediaAdapter.submitList(shown)
    }
}
