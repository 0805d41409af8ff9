package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.PreferenceItem;

/**
 * The app's settings. The screens name some of them differently; each such name below is the
 * same stored setting.
 */
public final class UserPreferences {
    public final PreferencesStore store;
    /**
     * Overwrite dates that are already there (the first settings switch).
     */
    public final PreferenceItem<Boolean> mdfAllDates;
    /**
     * Show rows whose dates differ as mismatches (the second settings switch).
     */
    public final PreferenceItem<Boolean> mdaAllDates;
    /**
     * How many files one write request covers (the settings slider).
     */
    public final PreferenceItem<Integer> batchSize;

    public final PreferencesStore dateFormats;
    public final PreferencesStore dateMasks;
    public final PreferencesStore filters;
    public final PreferenceItem<Boolean> overwriteExisting;
    public final PreferenceItem<Boolean> overwriteDates;
    public final PreferenceItem<Boolean> extraCheck;
    public final PreferenceItem<Boolean> showMismatches;
    public final PreferenceItem<Integer> sliderItem;

    public UserPreferences(Context context) {
        SharedPreferences shared = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        store = new PreferencesStore(shared);
        mdfAllDates = new PreferenceItem<>(shared, "overwrite_dates", false);
        mdaAllDates = new PreferenceItem<>(shared, "show_mismatches", true);
        batchSize = new PreferenceItem<>(shared, "batch_size", 20);
        dateFormats = store;
        dateMasks = store;
        filters = store;
        overwriteExisting = mdfAllDates;
        overwriteDates = mdfAllDates;
        extraCheck = mdaAllDates;
        // The EXIF screen's name for the overwrite switch: overwriting lets rows whose dates
        // differ be selected.
        showMismatches = mdfAllDates;
        sliderItem = batchSize;
    }
}
