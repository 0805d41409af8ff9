/*
 * Handles a dialog click by bringing the settings fragment's displayed format list in line with
 * the date-format set in preferences. Formats that are shown but not in the set are removed one at
 * a time, each with adapter notifications. Formats in the set that are not shown are appended.
 * After each change the preference is rewritten from the list, and at the end the set read at the
 * start is written back and logged.
 */
package app.syvovik;

import android.content.DialogInterface;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import app.dates.ItemAdapter;

import kotlin.collections.CollectionsKt;

import preferences.PreferenceValue;
import preferences.PreferencesStore;
import preferences.UserPreferences;

public final class FormatDialogListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public FormatDialogListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public final void onClick(DialogInterface dialog, int which) {
        SettingsFragment fragment = this.fragment;
        UserPreferences prefs = fragment.userPreferences;
        ((PreferencesStore)prefs.dateFormats).set(((PreferencesStore)prefs.dateFormats).formats);

        // Then handle changes to the formats
        prefs = fragment.userPreferences;
        Set formats = ((PreferencesStore)prefs.dateFormats).formats;

        // Starts as a copy of the stored set and ends up holding only the formats still missing
        // from the list. For example, stored {a, b} and list [a, c] give removed {c} and oldSet
        // {b}.
        Set oldSet = new LinkedHashSet(formats);
        Set removed = new LinkedHashSet();
        ArrayList formatList = fragment.formatList;

        Iterator it = formatList.iterator();
        while (it.hasNext()) {
            String format = (String)it.next();
            if (formats.contains(format)) {
                oldSet.remove(format);
            } else {
                removed.add(format);
            }
        }

        it = removed.iterator();
        while (it.hasNext()) {
            String item = (String)it.next();
            formatList = fragment.formatList;

            // The index is taken before removal, so the notifications refer to the row that
            // disappears.
            int position = formatList.indexOf(item);
            formatList = fragment.formatList;
            formatList.remove(item);

            ItemAdapter formatAdapter = fragment.formatAdapter;
            formatAdapter.notifyItemRangeRemoved(position, 1);
            // The rows below moved up one; binding them again gives their delete buttons the new
            // positions.
            formatAdapter.notifyItemRangeChanged(position, fragment.formatList.size() - position);

            prefs = fragment.userPreferences;

            PreferenceValue listPref = ((PreferencesStore)prefs.dateFormats);

            ArrayList fmtList = fragment.formatList;
            // After each removal the preference is overwritten with the current list as a set, so
            // it follows each intermediate state.
            listPref.set(CollectionsKt.toMutableSet(fmtList));
        }

        it = oldSet.iterator();
        while (it.hasNext()) {
            String item = (String)it.next();
            // Empty strings in the stored set are never added to the list.
            if (item.length() > 0) {
                ArrayList fmtList = fragment.formatList;
                fmtList.add(item);

                ItemAdapter formatAdapter = fragment.formatAdapter;

                fmtList = fragment.formatList;
                // The item was appended, so its position is size - 1.
                formatAdapter.notifyItemRangeInserted(fmtList.size() - 1, 1);

                prefs = fragment.userPreferences;

                PreferenceValue listPref = ((PreferencesStore)prefs.dateFormats);

                fmtList = fragment.formatList;

                listPref.set(CollectionsKt.toMutableSet(fmtList));
            }
        }

        // Writes back the set read before the loops, which replaces the list-derived sets written
        // inside them.
        prefs = fragment.userPreferences;

        ((PreferencesStore)prefs.dateFormats).set(formats);

        prefs = fragment.userPreferences;
        Log.d("MDF", "Formats: " + ((PreferencesStore)prefs.dateFormats).get());
    }
}
