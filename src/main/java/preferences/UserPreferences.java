package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.PreferenceItem;

/**
 * The app's settings.
 */
public final class UserPreferences {
    /**
     * The saved date formats.
     */
    public final PreferencesStore dateFormats;
    /**
     * Overwrite dates that are already there (the first settings switch).
     */
    public final PreferenceItem<Boolean> overwriteDates;
    /**
     * Show rows whose dates differ as mismatches (the second settings switch).
     */
    public final PreferenceItem<Boolean> showMismatches;
    /**
     * How many files one write request covers (the settings slider).
     */
    public final PreferenceItem<Integer> batchSize;

    public UserPreferences(Context context) {
        SharedPreferences shared = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        dateFormats = new PreferencesStore(shared);
        overwriteDates = new PreferenceItem<>(shared, "overwrite_dates", false);
        showMismatches = new PreferenceItem<>(shared, "show_mismatches", true);
        batchSize = new PreferenceItem<>(shared, "batch_size", 20);
    }
}
