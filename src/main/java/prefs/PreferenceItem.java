package prefs;

import android.content.SharedPreferences;

import preferences.HasTextLabel;

/**
 * One boolean or int setting in the app's shared preferences.
 */
public final class PreferenceItem<T> implements PreferenceValue, HasTextLabel {
    public final SharedPreferences store;
    public final String key;
    public final T defaultValue;

    public PreferenceItem(SharedPreferences store, String key, T defaultValue) {
        this.store = store;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public T get() {
        Object value = defaultValue instanceof Boolean
                ? (Object) store.getBoolean(key, (Boolean) defaultValue)
                : (Object) store.getInt(key, (Integer) defaultValue);
        return (T) value;
    }

    /**
     * The Kotlin screens read the value as value() and as the value property.
     */
    public T value() {
        return get();
    }

    public T getValue() {
        return get();
    }

    @Override
    public void set(Object value) {
        if (value instanceof Boolean) {
            store.edit().putBoolean(key, (Boolean) value).apply();
        } else {
            store.edit().putInt(key, ((Number) value).intValue()).apply();
        }
    }
}
