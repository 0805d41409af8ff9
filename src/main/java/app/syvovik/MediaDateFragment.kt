/*
 * Shows a list of media items, lets the user select them and works out a new date for each
 * selected item from its metadata or file name. List, selection, check-all state and the
 * only-changed flag live in the view model, and the views are rebuilt from it each time the view
 * is created. The other overrides are hooks for the write flow in MediaWriteFragment: they check
 * and filter the selection, compute dates with throttled progress reports, delete items through
 * DateProvider, and disable or re-enable the controls while a write runs.
 */
package app.syvovik

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import permissions.DateProvider
import app.dates.CheckChangedListener
import app.dates.DataChangeListener
import app.dates.MediaAdapter
import app.media.MediaInfo
import app.widget.CheckableView
import app.media.ExifAccess
import app.media.ExifDate
import app.media.FileNameDate
import com.google.android.material.materialswitch.MaterialSwitch
import com.drasavan.mediadatefixlegacy.R
import com.drasavan.mediadatefixlegacy.activities.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Besides the write hooks, it serves as the DataChangeListener; each data change sets the
 * check-all state code to 2.
 */
class MediaDateFragment : MediaWriteFragment(R.layout.fragment_photos), DataChangeListener
{
    // This screen's own, so list, selection and state outlive this fragment's view.
    override val viewModel: MediaDateViewModel by viewModels()
    // Created in onViewCreated, so reading it earlier, such as in onDestroyView without a prior
    // view, throws UninitializedPropertyAccessException.
    override lateinit var mediaAdapter: MediaAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // A new adapter comes with every new view, so its list and selection are put back from the
        // view model at the end of this method.
        mediaAdapter = MediaAdapter(context, getString(R.string.ard_adapter_hint), this, true)

        view.findViewById<CheckableView>(R.id.checkall).apply {
            // With no stored state code yet, the box starts from 0.
            setCheckedState(viewModel.stateCode.value ?: 0)
            // A checked or indeterminate box clears all items; any other state selects them.
            setOnClickListener(MultiClickListener(0, this@MediaDateFragment))
            viewModel.stateCode.observe(viewLifecycleOwner, CheckedStateObserver(this, this@MediaDateFragment, 0))
        }

        view.findViewById<Button>(R.id.click).setOnClickListener(PermissionClickListener(this, context, 0))

        view.findViewById<MaterialSwitch>(R.id.progress_switch).apply {
            isChecked = viewModel.onlyChanged.value ?: false
            // Any toggle stores the switch position as the only-changed flag and rebuilds the list
            // with it.
            setOnCheckedChangeListener(CheckChangedListener(this@MediaDateFragment, 1, context))
        }

        view.findViewById<RecyclerView>(R.id.rview).apply {
            this.adapter = mediaAdapter
            setLayoutManager(LinearLayoutManager(context))
        }

        view.findViewById<Button>(R.id.remove).setOnClickListener {
            // With no item selected the click does nothing and gives no message.
            if (mediaAdapter.selection.containsValue(true)) startWriteRequest(context)
        }

        // Empty lists and maps are skipped, leaving the new adapter with nothing submitted or
        // selected.
        if (viewModel.filteredPendingMediaList.isNotEmpty()) mediaAdapter.submitList(viewModel.filteredPendingMediaList)
        if (viewModel.selectionMap.isNotEmpty()) mediaAdapter.setSelection(viewModel.selectionMap)
    }

    override fun onDataChanged()
    {
        viewModel.setStateCode(2)
    }

    override fun requestStoragePermission(context: Context)
    {
        mediaAdapter.showMismatches = userPreferences.showMismatches.value
        // Submits a fresh copy of the list, and notifyDataSetChanged rebinds every row so the new
        // showMismatches value shows at once.
        mediaAdapter.submitList(ArrayList(viewModel.filteredPendingMediaList))
        mediaAdapter.notifyDataSetChanged()
        PermissionClickListener(this, context, 0).onClick(view)
    }

    override suspend fun performWrite(context: Context, selection: List<MediaInfo>, advanceProgress: suspend (Int) -> Unit): ArrayList<MediaInfo>
    {
        val total = selection.size
        val sum = ArrayList<MediaInfo>()
        val provider = DateProvider(context)
        // The dates are loaded once on the IO dispatcher, but the map is only read below Android
        // O. From O on, the created date comes from the file's last-modified time, or is null when
        // there is no file path.
        val map = withContext(Dispatchers.IO) { provider.loadDates() }
        val block = total / 50
        // Progress is reported about 50 times at most. With 120 items, the block and limiter are
        // 2, so reports go out at i = 0, 2, …, 118 and at 119 as the last item. Below 100 items
        // the limiter is 1 and every item reports.
        val limiter = if (block > 1) block else 1
        selection.forEachIndexed { i, info ->
            val created = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) map[info.id] else
                info.getFilePath(context)?.let { ExifDate.fromMillis(File(it).lastModified()) }
            // Metadata from the media itself wins; the file name is parsed only when no metadata is readable
            val metadata = ExifAccess.of(context, info.contentUri, info.name)
            val newDate = if (metadata == null)
                FileNameDate.find(info.name, userPreferences.dateFormats.value, created)
                else metadata.readDate()
                    // An image without a readable date in its metadata is dated from its name too.
                    ?: FileNameDate.find(info.name, userPreferences.dateFormats.value, created)
            info.withDates(created, newDate).also(sum::add)
            // The value passed is the count done so far, i + 1. An empty selection never reports.
            if ((i % limiter == 0) || (i == total - 1)) advanceProgress(i + 1)
        }
        return sum
    }

    override fun splitIntoBatches(selection: List<MediaInfo>, isMaskedSelect: Boolean): ArrayList<MediaInfo>
    {
        // Keeps only items that have a new date that differs from their old one.
        val predicate = { it: MediaInfo -> it.newDate.let { date -> date != null && date != it.oldDate } }
        val filtered = ArrayList(if (isMaskedSelect) selection.filter(predicate) else selection)
        // With an album filter set, only that album's items remain, whether masked or not.
        viewModel.currentFilter?.let { album ->
            return ArrayList(filtered.filter { it.album == album })
        }
        return filtered
    }

    override fun onWriteFinished()
    {
        // Undoes showProgress control by control. The safe calls skip this when the view is
        // already gone.
        view?.findViewById<Button>(R.id.remove)?.setEnabled(true)
        view?.findViewById<Button>(R.id.click)?.setEnabled(true)
        view?.findViewById<CheckBox>(R.id.checkall)?.setEnabled(true)
        view?.findViewById<MaterialSwitch>(R.id.progress_switch)?.setEnabled(true)
        (requireActivity() as MainActivity).enableNavigationItems()
    }

    override fun showProgress()
    {
        // The host activity must be MainActivity, or the cast below throws.
        view?.findViewById<Button>(R.id.remove)?.setEnabled(false)
        view?.findViewById<Button>(R.id.click)?.setEnabled(false)
        view?.findViewById<CheckBox>(R.id.checkall)?.setEnabled(false)
        view?.findViewById<MaterialSwitch>(R.id.progress_switch)?.setEnabled(false)
        progressBar.show()
        (requireActivity() as MainActivity).disableNavigationItems()
    }

    override fun onDestroyView()
    {
        // The selection goes to the view model first, so that onViewCreated can restore it.
        viewModel.selectionMap = mediaAdapter.selection.toMap()
        super.onDestroyView()
    }

    override suspend fun performDelete(context: Context, deniedItems: ArrayList<MediaInfo>)
    {
        val provider = DateProvider(context)
        // Runs on the IO dispatcher, so the provider's delete stays off the main thread.
        withContext(Dispatchers.IO) { provider.delete(deniedItems) }
    }

    override fun prepareWrite(context: Context, selection: ArrayList<MediaInfo>): Boolean
    {
        // Returns false for an empty selection after showing a short toast, and true for any other
        // selection.
        if (selection.isEmpty()) { Toast.makeText(context, "No images selected", Toast.LENGTH_SHORT).show(); return false }
        return true
    }
}
