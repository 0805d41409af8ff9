package navigation;

import android.view.View;

import functions.Factory;

/**
 * What the main window offers to its navigation parts.
 */
public interface NavigationHost {
    void showFragment(String tag, Factory factory);

    void disableNavigationItems();

    void enableNavigationItems();

    <T extends View> T findViewById(int id);
}
