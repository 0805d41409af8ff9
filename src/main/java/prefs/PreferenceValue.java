package prefs;

/**
 * A stored setting that a switch or slider writes.
 */
public interface PreferenceValue extends preferences.PreferenceValue {
}
