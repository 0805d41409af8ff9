/*
 * Lists media items with a select-all box, a changed-only switch and a date-format dropdown, then
 * works out and writes new dates for them. performWrite reads each item's current date and derives
 * a new one from its file name. splitIntoBatches narrows a selection to items whose dates need
 * writing, with a supported extension, in the current album. performDelete writes each new date.
 * The view model keeps items, selection and choices across view recreation, and showProgress and
 * onWriteFinished disable and re-enable the controls and navigation.
 */
package app.syvovik

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dates.DataChangeListener
import app.dates.MediaAdapter
import app.media.ExifAccess
import app.media.FileNameDate
import app.media.MediaInfo
import app.tint.CheckableView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.drasavan.mediadatefixlegacy.activities.MainActivity
import androidx.fragment.app.viewModels
import com.drasavan.mediadatefixlegacy.R

class MediaSelectFragment : MediaWriteFragment(R.layout.fragment_media_select), DataChangeListener {

    /**
     * Created in onViewCreated; touching it earlier throws.
     */
    override lateinit var mediaAdapter: MediaAdapter
    override val viewModel: SelectViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        val fallbackText = context.resources.getString(R.string.fallback_text)
        val overwrite = userPreferences.overwriteDates.value

        mediaAdapter = MediaAdapter(context, fallbackText, this, overwrite)

        val checkable = view.findViewById<CheckableView>(R.id.select_all)

        // Restore the select-all state kept in the view model
        checkable.setCheckedState(viewModel.stateCode.value ?: 0)

        // A click selects all or clears all, and the observer below redraws the box.
        checkable.setOnClickListener(ToggleReadClickListener(this, 0))
        viewModel.stateCode.observe(viewLifecycleOwner, CheckedStateObserver(checkable, this, 1))

        view.findViewById<Button>(R.id.clear_button).setOnClickListener {
            // Clear only sets the view model's state to unchecked, which the stateCode observer
            // then receives.
            viewModel.stateCode.value = CheckableView.STATE_UNCHECKED
        }

        val switchToggle = view.findViewById<MaterialSwitch>(R.id.switch_toggle)
        switchToggle.isChecked = viewModel.onlyChanged.value ?: false
        switchToggle.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onlyChanged.value = isChecked
            // Flipping the switch reruns the refresh in requestStoragePermission, which rereads
            // the overwrite preference and rebuilds the dropdown.
            requestStoragePermission(context)
        }

        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        recycler.adapter = mediaAdapter
        recycler.layoutManager = LinearLayoutManager(context)

        // The all-files label comes first, then every user date format. performWrite treats any
        // choice not in dateFormats, such as this label, as no single format.
        val filterList = mutableListOf(context.resources.getString(R.string.all_files))
        filterList.addAll(userPreferences.dateFormats.value)

        val dropdown= view.findViewById<MaterialAutoCompleteTextView>(R.id.filter_dropdown)
        dropdown.setSimpleItems(filterList.toTypedArray())
        dropdown.setOnItemClickListener { parent, _, position, _ ->
            viewModel.chosenFormat.value = parent.getItemAtPosition(position) as? String
            // The new dates are worked out again with the chosen format.
            requestStoragePermission(context)
        }

        view.findViewById<Button>(R.id.write_button)
            .setOnClickListener { startWriteRequest(context) }

        val progressIndicator: LinearProgressIndicator = view.findViewById(R.id.progress)

        // A recreated view gets a new adapter, so items and selection saved in the view model are
        // pushed back into it; empty lists are skipped.
        if (viewModel.mediaItems.isNotEmpty()) {
            mediaAdapter.submitList(viewModel.mediaItems)
        }
        if (viewModel.selectedItems.isNotEmpty()) {
            mediaAdapter.setSelection(viewModel.selectedItems)
        }
    }

    override fun prepareWrite(context: Context, items: ArrayList<MediaInfo>): Boolean {
        // An empty selection shows a toast and returns false, so no write takes place.
        if (items.isEmpty()) {
            Toast.makeText(context, "No images selected", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    override fun showProgress() {
        // view can be null once the view is destroyed, so every lookup here is null-safe.
        view?.findViewById<Button>(R.id.write_button)?.isEnabled = false
        view?.findViewById<Button>(R.id.clear_button)?.isEnabled = false
        view?.findViewById<CheckBox>(R.id.select_all)?.isEnabled = false
        view?.findViewById<MaterialSwitch>(R.id.switch_toggle)?.isEnabled = false
        progressBar.show()
        (requireActivity() as MainActivity).disableNavigationItems()
    }

    override fun onDataChanged() {
        viewModel.setStateCode(2)
    }

    override fun requestStoragePermission(context: Context) {
        // Rereads the overwrite preference into the adapter, redraws every row, and rebuilds the
        // dropdown because the saved formats may have changed.
        mediaAdapter.showMismatches = userPreferences.overwriteDates.value
        ToggleReadClickListener(this, 1).onClick(view)
        mediaAdapter.notifyDataSetChanged()

        val dropdown = view?.findViewById<MaterialAutoCompleteTextView>(R.id.filter_dropdown)
        val filterList = mutableListOf(context.resources?.getString(R.string.all_files))
        filterList.addAll(userPreferences.dateFormats.value)
        dropdown?.setSimpleItems(filterList.toTypedArray())
    }

    override suspend fun performWrite(context: Context, batch: List<MediaInfo>, onProgress: suspend (Int) -> Unit): List<MediaInfo> {
        val total = batch.size
        // Report progress roughly every 2% of the items
        val step = maxOf(total / 50, 1)
        val updated = ArrayList<MediaInfo>()
        for ((index, info) in batch.withIndex()) {
            // Null when ExifAccess.of gives no accessor for the item.
            val currentDate = ExifAccess.of(context, info.contentUri, info.name)?.readDate()
            val filter = viewModel.chosenFormat.value
            val filters = userPreferences.dateFormats.value
            // A chosen format is used alone only if it is non-empty and still in the user's list.
            // Otherwise every format is tried, with the current date also passed in.
            val date = if (filter != null && filter != "" && filters.contains(filter))
                FileNameDate.find(info.name, filter)
            else
                FileNameDate.find(info.name, filters, currentDate)
            // Results go into a new list in the same order as the batch.
            updated.add(info.withDates(currentDate, date))
            // With 120 items step is 2, so onProgress gets 1, 3, 5 … 119 and then 120 for the last
            // index. Under 100 items step is 1 and every item is reported.
            if (index % step == 0 || index == total - 1)
                onProgress(index + 1)
        }
        return updated
    }

    override fun splitIntoBatches(
        selected: List<MediaInfo>,
        includeAlbum: Boolean
    ): ArrayList<MediaInfo> {
        // With includeAlbum set, overwrite on keeps items whose new date exists and differs from
        // the old one. Overwrite off keeps only items with a new date and no old date. Example:
        // old null, new X is kept either way; old Y, new X is kept only with overwrite on.
        val batch = if(includeAlbum) {
            if (userPreferences.overwriteDates.value)
                selected.filter { it.newDate != null && it.newDate != it.oldDate }
            else
                selected.filter { it.newDate != null && it.oldDate == null }
        } else selected

        // The extension is the text after the last dot, trimmed and lowercased, so "IMG_1.JPG"
        // passes. A name without a dot is compared whole.
        val compatible = batch.filter {
            it.name.split(".").last().trim().lowercase() in setOf("jpg", "png", "heic", "jpeg", "webp")
        }

        // A null currentFilter skips album filtering.
        val filtered = viewModel.currentFilter?.let { album ->
            compatible.filter { media -> media.album == album }
        } ?: compatible
        // Sorted by plain String order, so upper case sorts before lower case.
        val sorted = filtered.sortedWith(compareBy<MediaInfo> { it.name })
        return ArrayList(sorted)
    }

    override fun onWriteFinished() {
        view?.findViewById<Button>(R.id.write_button)?.isEnabled = true
        view?.findViewById<Button>(R.id.clear_button)?.isEnabled = true
        view?.findViewById<CheckBox>(R.id.select_all)?.isEnabled = true
        view?.findViewById<MaterialSwitch>(R.id.switch_toggle)?.isEnabled = true
        (requireActivity() as MainActivity).enableNavigationItems()
    }

    override suspend fun performDelete(context: Context, writeRequests: ArrayList<MediaInfo>) {
        for (media in writeRequests) {
            try {
                // Items with no new date or no accessor are skipped. Each failure is logged and
                // the loop goes on to the next item.
                val date = media.newDate ?: continue
                val writer = ExifAccess.of(context, media.contentUri, media.name) ?: continue
                writer.write(date)
            } catch (e: Exception) {
                Log.e("MDF", "Could not write date for ${media.contentUri}: $e")
            }
        }
    }

    override fun onDestroyView() {
        // Saved before super so the selection survives into the next onViewCreated.
        viewModel.selectedItems = mediaAdapter.getSelection()
        super.onDestroyView()
    }
}
