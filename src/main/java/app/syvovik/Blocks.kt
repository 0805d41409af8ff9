package app.syvovik

import android.content.Context

/**
 * The main-thread steps that end a write pass.
 */
internal object Blocks {
    /**
     * After a consented batch: asks consent for the next batch, or finishes the write.
     */
    class CacheFilesBlock(private val host: MediaWriteFragment, private val context: Context) {
        operator fun invoke() = host.writeNextBatch(context)
    }

    /**
     * After a write without consent batches (below API 30): nothing is queued, so this finishes
     * it. kind is the routine step that ran it.
     */
    class LoadDatesBlock(private val host: MediaWriteFragment, private val kind: Int) {
        operator fun invoke() = host.writeNextBatch(host.requireContext())
    }
}
