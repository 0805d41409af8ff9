/*
 * Shows the media items waiting for a date fix, lets the user pick a date format, filter by album
 * and select items, then writes the chosen dates into their file names. The fragment overrides the
 * write hooks of MediaWriteFragment: prepareWrite checks the input, showProgress and
 * onWriteFinished lock and unlock the controls, performWrite gives each item a date and an
 * expected file name, and performDelete renames the items. The list, selection, filter, chosen
 * format and checkbox state are all kept in the view model. onDestroyView saves the selection into
 * it and onViewCreated restores it, so both survive the view being rebuilt.
 */
package app.syvovik

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dates.CheckChangedListener
import app.dates.DataChangeListener
import app.dates.MediaAdapter
import app.media.ExifDate
import app.media.MediaInfo
import app.media.FileNameDate
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.drasavan.mediadatefixlegacy.R
import com.drasavan.mediadatefixlegacy.activities.MainActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyvoVikFragment : MediaWriteFragment(R.layout.fragment_dateset_page), DataChangeListener {
    /**
     * The view model is this screen's own and outlives its view; the list and selection restored
     * below come from it.
     */
    override val viewModel: SyvoVikViewModel by viewModels()
    override lateinit var mediaAdapter: MediaAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        mediaAdapter = MediaAdapter(context, context.resources.getString(R.string.label_syvovik_adapter), this, true)
        // Mismatches are highlighted only while the overwrite-dates preference is on;
        // requestStoragePermission re-reads the preference.
        mediaAdapter.showMismatches = userPreferences.overwriteDates.value()

        val cb = view.findViewById<MaterialCheckBox>(R.id.cb_selectall)
        // An unset state code falls back to 0. The observer below then keeps the box in step with
        // every later code, and onDataChanged posts 2, the same value given to the observer.
        cb.setCheckedState(viewModel.stateCode.value ?: 0)
        // Toggle rule: only a checked or indeterminate box clears the selection. Unchecked or
        // unset select every selectable item.
        cb.setOnClickListener(ReadAccessClickListener(this, 0))
        viewModel.stateCode.observe(viewLifecycleOwner, CheckedStateObserver(cb, this, 2))

        view.findViewById<Button>(R.id.btn_filter).setOnClickListener {
            // The dialog's allItems is the inverse of the only-changed flag. With the flag false
            // or unset, allItems is true, so the album list is built from every pending item.
            val date = (viewModel.onlyChanged.value ?: false).not()
            // Choosing an album resubmits the list, so the saved selection must be applied again
            // afterwards.
            showDateFilterDialog(requireContext(), date) {
                mediaAdapter.setSelection(
                    viewModel.selectionMap
                )
            }
        }

        val sw_modified_only = view.findViewById<MaterialSwitch>(R.id.sw_modified_only)
        sw_modified_only.isChecked = viewModel.onlyChanged.value ?: false
        sw_modified_only.setOnCheckedChangeListener(CheckChangedListener(this, 3, context))

        val rv = view.findViewById<RecyclerView>(R.id.rv_dateset)
        rv.adapter = mediaAdapter
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val tv = view.findViewById<MaterialAutoCompleteTextView>(R.id.acv_reference_date)
        // The dropdown shows the formats from the preferences. prepareWrite later accepts a choice
        // only if it is still in that list.
        tv.setSimpleItems(userPreferences.dateFormats.value().toTypedArray())
        tv.setOnItemClickListener { parent, _, position, _ ->
            viewModel.chosenFormat.value = parent.getItemAtPosition(position).toString()
        }

        view.findViewById<Button>(R.id.btn_apply_dates).setOnClickListener {
            startWriteRequest(context)
        }

        Log.d("MDF", "SD: OC: Reloaded. Media dates: filtered = ${viewModel.filteredPendingMediaList.size}, processed = ${viewModel.originalPendingMediaList.size}, raw = ${viewModel.pendingMediaList.size}")
        // The adapter is refilled from the view model only when an earlier load left filtered
        // items there.
        if (viewModel.filteredPendingMediaList.isNotEmpty()) {
            Log.d("MDF", "SD: OC: Detected existing images. Filter and insert ${viewModel.filteredPendingMediaList.size} into the adapter.")
            val result = viewModel.filteredPendingMediaList
            mediaAdapter.submitList(result)
        }
        // Reapplies the selection saved by onDestroyView before the view was torn down.
        if (viewModel.selectionMap.isNotEmpty()) {
            mediaAdapter.setSelection(viewModel.selectionMap)
        }
    }

    /**
     * Checks that a known date format is chosen and that items are selected before writing.
     */
    override fun prepareWrite(context: Context, selectedItems: ArrayList<MediaInfo>): Boolean {
        val format = viewModel.chosenFormat.value
        // The format check comes first, so with no format and no items only the format message is
        // shown. A format that has since been removed from the preferences is rejected like a
        // missing one.
        if (format != null && format in userPreferences.dateFormats.value()) {
            if (selectedItems.isEmpty()) {
                Toast.makeText(context, "No images selected.", Toast.LENGTH_SHORT).show()
                return false
            }
            return true
        }
        Toast.makeText(context, "Please select a date format in the dropdown menu.", Toast.LENGTH_SHORT).show()
        return false
    }

    override fun showProgress() {
        view?.findViewById<Button>(R.id.btn_apply_dates)?.isEnabled = false
        view?.findViewById<Button>(R.id.btn_filter)?.isEnabled = false
        view?.findViewById<CheckBox>(R.id.cb_selectall)?.isEnabled = false
        view?.findViewById<MaterialSwitch>(R.id.sw_modified_only)?.isEnabled = false
        // Every control that could change the list or the selection is disabled here;
        // onWriteFinished re-enables the same four.
        progressBar.show()
        (requireActivity() as MainActivity).disableNavigationItems()
    }

    override suspend fun performWrite(context: Context, selectedItems: List<MediaInfo>, updateProgress: suspend (Int) -> Unit): ArrayList<MediaInfo> {
        // Progress is reported about 50 times at most. For 120 items chunkSize is 2, giving
        // reports at indexes 0, 2, …, 118 and again at 119 for the last item. For 30 items, 30/50
        // = 0, so it is raised to 1 and every item reports.
        val chunkSize = maxOf(selectedItems.size / 50, 1)
        val selectedItems_ = ArrayList<MediaInfo>()
        // This is the full list of formats from the preferences, not the single chosenFormat.
        val selectedFormat = userPreferences.dateFormats.value()
        // The three date columns are loaded one after another on the IO dispatcher before the
        // loop, then looked up by item id.
        val dateAddedMap = mediaStoreHelper.let { store ->
            withContext(Dispatchers.IO) {
                MediaStoreDateProvider.loadDatesBlock(store, MediaStoreColumn.ADDED)
            }
        }
        val dateModifiedMap = mediaStoreHelper.let { store ->
            withContext(Dispatchers.IO) {
                MediaStoreDateProvider.loadDatesBlock(store, MediaStoreColumn.MODIFIED)
            }
        }
        val dateTakenMap = mediaStoreHelper.let { store ->
            withContext(Dispatchers.IO) {
                MediaStoreDateProvider.loadDatesBlock(store, MediaStoreColumn.TAKEN)
            }
        }
        selectedItems.forEachIndexed { index, item ->
            val name = item.name
            val id = item.id
            val valid_date_taken = dateTakenMap.get(id)
            val valid_date_added = dateAddedMap.get(id)
            val valid_date_modified = dateModifiedMap.get(id)
            Log.d("MDF", "$name: DT=${valid_date_taken}, DA=${valid_date_added}, DM=${valid_date_modified}")
            // Prefer the date taken, then the date added, then the date modified.
            val effectiveDate = if (valid_date_taken != null && valid_date_taken.isValid) {
                valid_date_taken
            } else if (valid_date_added != null && valid_date_added.isValid) {
                valid_date_added
            } else if (valid_date_modified != null && valid_date_modified.isValid) {
                valid_date_modified
            } else {
                null
            }

            // effectiveDate is null when none of the three dates exists and is valid. Results keep
            // the input order.
            val expectedFilename = FileNameDate.find(name, selectedFormat, effectiveDate)
            selectedItems_.add(MediaInfo.withDates(item, expectedFilename, effectiveDate))

            if (index % chunkSize == 0 || index == selectedItems.size - 1) {
                // The value passed is a count of items done, hence index + 1.
                updateProgress(index + 1)
        }

    }
        return selectedItems_
        }

    override fun splitIntoBatches(list: List<MediaInfo>, uncheck: Boolean): ArrayList<MediaInfo> {
        // With uncheck false the list passes through unchanged, apart from the album filter below.
        val selectedItems_uncheck = if (uncheck) {
            if (userPreferences.overwriteDates.value()) {
                ArrayList(list.filter{
                    // Both dates are compared at one-second precision. An item with no newDate is
                    // dropped, because null == false is false. An item with a newDate but no
                    // oldDate is kept, because the string's equals(null) returns false.
                    it.newDate?.format("yyyy:MM:dd HH:mm:ss")?.equals(it.oldDate?.format("yyyy:MM:dd HH:mm:ss")) == false
                })
            } else {
                // Without overwriting, only items that gain a date where none existed are kept.
                ArrayList(list.filter{ it.newDate != null && it.oldDate == null })
            }
        } else { ArrayList(list) }
        // Albums are matched by equality with the view model's currentFilter; a null filter keeps
        // every album.
        val selectedItems_filtered = if (viewModel.currentFilter == null) { selectedItems_uncheck } else {
            ArrayList(selectedItems_uncheck.filter{ it.album == viewModel.currentFilter}) }
        return selectedItems_filtered
    }

    override fun onWriteFinished() {
        view?.findViewById<Button>(R.id.btn_apply_dates)?.isEnabled = true
        view?.findViewById<Button>(R.id.btn_filter)?.isEnabled = true
        view?.findViewById<CheckBox>(R.id.cb_selectall)?.isEnabled = true
        view?.findViewById<MaterialSwitch>(R.id.sw_modified_only)?.isEnabled = true
        (requireActivity() as MainActivity).enableNavigationItems()
    }

    override suspend fun performDelete(context: Context, selectedItems: ArrayList<MediaInfo>) {
        selectedItems.forEach { item ->
            val name = item.name
            // Each item must carry a newDate and a format must be chosen, or the !! operators
            // throw.
            val expectedDate = item.newDate!!
            val uri = item.contentUri
            val newFileName = if (userPreferences.overwriteDates.value()) {
                // Example with overwrite on: for "IMG_20200101.jpg", an oldDate text of "20200101"
                // and a new date formatted as "20210305", the result is "IMG_20210305.jpg".
                if (item.oldDate?.text != null) {
                    name.replace(item.oldDate!!.text ?: "", expectedDate.format(viewModel.chosenFormat.value!!))
                } else {
                    makeValidFileName(name, expectedDate, viewModel.chosenFormat.value!!)
                }
            } else {
                makeValidFileName(name, expectedDate, viewModel.chosenFormat.value!!)
            }
            Log.d("MDF", "Attempting to rename ${name} to ${newFileName}")

            var success = false
            // On Android 11 and below, rename the file on disk directly.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {

                // Any failure to resolve the path becomes null, and that item skips the on-disk
                // rename.
                val file: File? = try {
                    item.getFilePath(context)?.let(::File)

                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (file == null) {
                    Log.w("MDF", "Could not obtain File for $uri")

                } else {

                    // These checks only log. The rename below is still attempted.
                    if (!file.exists()) {
                        Log.w("MDF", "File $file does not exist.")
                    }

                    if (!file.isFile) {
                        Log.w("MDF", "File $file is not a file.")
                    }

                    if (!file.canRead()) {
                        Log.w("MDF", "Missing read access to file $file.")
                    }

                    if (!file.canWrite()) {
                        Log.w("MDF", "Missing write access on file $file.")
                    }

                    val parentFile = file.parentFile
                    if (parentFile == null) {
                        Log.w("MDF", "File has no parent: ${file.absolutePath}")

                    } else {

                        if (!parentFile.exists()) {
                            Log.w("MDF", "Parent $parentFile does not exist.")
                        }

                        if (!parentFile.canWrite()) {
                            Log.w("MDF", "Cannot write to parent $parentFile.")
                        }

                        // Point the MediaStore entry at the renamed file.
                        val dest = File(parentFile, newFileName)
                        if (file.renameTo(dest)) {
                            // The DATA path is updated only after the rename on disk succeeds.
                            // success becomes true only if the update changed at least one row.
                            val contentValues = ContentValues()
                            contentValues.put(MediaStore.MediaColumns.DATA, dest.absolutePath)
                            try {
                                val updated = context.contentResolver.update(uri, contentValues, null, null)
                                if (updated == 0) {
                                    Log.w("MDF", "Failed to update path for $name to ${dest.absolutePath}")
                                } else {
                                    Log.d("MDF", "Successfully renamed $name to $newFileName")
                                    success = true
                                }
                            } catch (e: Exception) {
                                Log.e("MDF", "Exception while trying to update path for $name to ${dest.absolutePath}", e)
                            }
                        }
                    }
                }
                if (!success) {
                    Log.e("MDF", "Failed to rename $name to $newFileName")
                }
            }

            // The display name is always updated through the MediaStore.
            val contentValues = ContentValues()
            // success is set again here. After this step it reflects only whether the display-name
            // update worked.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, newFileName)
            try {
                val updated = context.contentResolver.update(uri, contentValues, null, null)
                if (updated == 0) {
                    Log.w("MDF", "Failed to update display name for $name to $newFileName")
                    success = false
                } else {
                    Log.d("MDF", "Successfully updated display name for $name to $newFileName")
                    success = true

                }
            } catch (e: Exception) {
                Log.e("MDF", "Exception while trying to update display name for $name to $newFileName)", e)
                success = false
            }

            if (!success) {
                Log.e("MDF", "Failed to update display name for $name to $newFileName")
            }

        }
        // The cache is refreshed once, after all items, on the IO dispatcher.
        mediaStoreHelper.let { store ->
            withContext(Dispatchers.IO) {
                MediaStoreDateProvider.cacheFilesBlock(store, selectedItems)
            }
        }
    }

    private fun makeValidFileName(originalName: String, exifDate: ExifDate, dateFormat: String): String {
        // The last dot splits the stem from the extension. "a.b.jpg" with a date formatted as "D"
        // gives "a.b__D.jpg". A name without a dot has an empty stem and extension, so "photo"
        // gives "__D.".
        val parts = originalName.split(".")
        val ext = originalName.substringAfterLast('.', "")
        val nameWithNoExt = parts.dropLast(1).joinToString(".")
        val expectedFileName = "${nameWithNoExt}__${exifDate.format(dateFormat)}.${ext}"
        return expectedFileName
    }

    /**
     * Lets the user limit the list to one album of the dated items (all of them with allItems,
     * else those the only-changed rule keeps), or show every album again; then runs onChosen.
     */
    private fun showDateFilterDialog(context: Context, allItems: Boolean, onChosen: () -> Unit) {
        // The filter is cleared for a moment so the album list covers every album, then restored
        // in case the dialog is dismissed.
        val chosen = viewModel.currentFilter
        viewModel.currentFilter = null
        val source = splitIntoBatches(viewModel.originalPendingMediaList, !allItems)
        viewModel.currentFilter = chosen
        // Entry 0 of the dialog is the all-albums label, so entry n maps to albums[n - 1].
        val albums = source.map { it.album }.distinct()
        val names = listOf(getString(R.string.all_albums)) + albums.map { it.name }
        MaterialAlertDialogBuilder(context)
            .setItems(names.toTypedArray()) { _, which ->
                viewModel.currentFilter = if (which == 0) null else albums[which - 1]
                // The shown list is rebuilt from the full original list, so switching albums never
                // narrows an already filtered list.
                val shown = splitIntoBatches(viewModel.originalPendingMediaList, isOnlyChanged)
                // The view model's filtered list is replaced so it matches what the adapter shows.
                // onViewCreated submits it again after the view is rebuilt.
                viewModel.filteredPendingMediaList.clear()
                viewModel.filteredPendingMediaList.addAll(shown)
                mediaAdapter.submitList(shown)
                // onChosen runs after submitList, so the selection it applies refers to the new
                // list.
                onChosen()
                mediaAdapter.notifyDataSetChanged()
            }
            .show()
    }

    override fun onDataChanged() {
        viewModel.setStateCode(2)
    }

    override fun requestStoragePermission(context: Context) {
        mediaAdapter.showMismatches = userPreferences.overwriteDates.value()
        // The read-access listener is invoked directly, in mode 1, with the current view; the mode
        // is the one difference from the select-all box's listener.
        ReadAccessClickListener(this, 1).onClick(view)
            mediaAdapter.notifyDataSetChanged()

        // Refresh the date format choices.
        view?.findViewById<MaterialAutoCompleteTextView>(R.id.acv_reference_date)?.setSimpleItems(userPreferences.dateFormats.value().toTypedArray())
    }

    override fun onDestroyView() {
        // The selection is copied out before super.onDestroyView, while the adapter is still
        // available; onViewCreated reapplies it.
        viewModel.selectionMap = mediaAdapter.getSelection().toMap()
        super.onDestroyView()
    }
}
