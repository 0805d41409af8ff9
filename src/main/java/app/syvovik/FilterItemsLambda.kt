/*
 * Adapts splitIntoBatches into a suspending function of a coroutine scope. invoke ignores the
 * scope and returns the narrowed, name-sorted list for the stored selection and flag.
 */
package app.syvovik

import android.content.Context
import app.media.MediaInfo
import kotlinx.coroutines.CoroutineScope

class FilterItemsLambda(
    private val context: MediaWriteFragment,
    private val mActivity: Context,
    private val selected: List<@JvmSuppressWildcards MediaInfo>,
    private val categorize: Boolean) : suspend (CoroutineScope) -> List<@JvmSuppressWildcards MediaInfo> {
    override suspend fun invoke(scope: CoroutineScope): List<@JvmSuppressWildcards MediaInfo> =
        context.splitIntoBatches(selected, categorize)
}
