package preferences;

/**
 * A stored setting: get() reads it, set() stores a new value.
 */
public interface PreferenceValue {
    Object get();

    void set(Object value);
}
