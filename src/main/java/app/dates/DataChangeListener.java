/*
 * Declares a single callback that is called to signal that data has changed.
 */
package app.dates;

public interface DataChangeListener {

    void onDataChanged();
}
