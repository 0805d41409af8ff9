/*
 * Persists the date formats as one newline-joined string in shared preferences, and falls back to
 * a copy of the defaults until anything has been saved.
 */
package preferences;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The saved date formats, in the order the user added them. formats holds the defaults.
 */
public final class PreferencesStore implements PreferenceValue {
    public static final String KEY = "date_formats";

    public final Set<String> formats = new LinkedHashSet<>(Arrays.asList(
            "yyyyMMdd_HHmmss", "yyyy-MM-dd_HH-mm-ss", "yyyy-MM-dd HH.mm.ss", "yyyyMMddHHmmss"));
    public final SharedPreferences store;

    public PreferencesStore(SharedPreferences store) {
        this.store = store;
    }

    @Override
    public Set<String> get() {
        String saved = store.getString(KEY, null);
        if (saved == null) {
            // Returns a copy, so callers that edit the set cannot change the defaults.
            return new LinkedHashSet<>(formats);
        }
        LinkedHashSet<String> result = new LinkedHashSet<>();
        // Empty pieces are dropped and repeats collapse in first-seen order, so "a\n\nb\na" reads
        // back as [a, b].
        for (String format : saved.split("\n")) {
            if (!format.isEmpty()) {
                result.add(format);
            }
        }
        return result;
    }

    public Set<String> value() {
        return get();
    }

    public Set<String> getValue() {
        return get();
    }

    @Override
    public void set(Object value) {
        // Saving an empty collection stores "", which get() reads back as an empty set rather than
        // the defaults.
        store.edit().putString(KEY, TextUtils.join("\n", (Collection) value)).apply();
    }
}
