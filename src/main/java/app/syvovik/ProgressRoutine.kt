package app.syvovik

import com.google.android.material.progressindicator.LinearProgressIndicator

internal class ProgressRoutine(
    private val kind: Int,
    private val host: MediaWriteFragment,
    private val progress: Int = 0
) {
    /**
     * Only kind 1 returns a value, the helper's media. Every other kind sets the bar's progress and
     * returns Unit.
     */
    suspend operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                (host.progressBar.indicator as LinearProgressIndicator).progress = progress
            }

            1 -> {
                return host.mediaStoreHelper.loadMedia()
            }

            else -> {
                (host.progressBar.indicator as LinearProgressIndicator).progress = progress
            }
        }
        return Unit
    }
}
