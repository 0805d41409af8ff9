package preferences;

/**
 * A stored setting that a settings row shows and edits.
 */
public interface HasTextLabel extends PreferenceValue {
}
