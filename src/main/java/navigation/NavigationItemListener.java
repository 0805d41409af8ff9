/*
 * Turns a bottom-navigation choice into a screen. Each known item id maps to a tag and a screen
 * factory, which go to the host's showFragment. The toolbar then takes the item's title. Unknown
 * ids return false, which tells the bar not to select the item.
 */
package navigation;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.drasavan.mediadatefixlegacy.R;
import com.google.android.material.navigation.NavigationBarView;

import app.syvovik.MediaDateFragment;
import app.syvovik.MediaSelectFragment;
import app.syvovik.SettingsFragment;
import app.syvovik.SyvoVikFragment;

/**
 * Shows the screen of the selected bottom-navigation item and puts its title in the toolbar.
 */
public final class NavigationItemListener implements NavigationBarView.OnItemSelectedListener {
    public final NavigationHost host;

    public NavigationItemListener(NavigationHost host) {
        this.host = host;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        int titleRes;
        if (itemId == R.id.nav_exif) {
            // The screen is passed as a constructor reference, so building it is left to the host.
            host.showFragment("exif", MediaSelectFragment::new);
            titleRes = R.string.title_exif;
        } else if (itemId == R.id.nav_dateset) {
            host.showFragment("dateset", SyvoVikFragment::new);
            titleRes = R.string.title_dateset;
        } else if (itemId == R.id.nav_photos) {
            host.showFragment("photos", MediaDateFragment::new);
            titleRes = R.string.title_photos;
        } else if (itemId == R.id.nav_preferences) {
            host.showFragment("preferences", SettingsFragment::new);
            titleRes = R.string.title_preferences;
        } else {
            // An id with no screen leaves the title and the current selection unchanged.
            return false;
        }
        ((Toolbar) host.findViewById(R.id.toolbar)).setTitle(titleRes);
        // Returning true lets the bar mark the item as selected.
        return true;
    }
}
