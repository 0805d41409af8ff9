package navigation;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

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
        if (itemId == 2131296319) {
            host.showFragment2("exif", MediaSelectFragment::new);
            titleRes = 2131820621;
        } else if (itemId == 2131296317) {
            host.showFragment2("dateset", SyvoVikFragment::new);
            titleRes = 2131820620;
        } else if (itemId == 2131296329) {
            host.showFragment2("photos", MediaDateFragment::new);
            titleRes = 2131820623;
        } else if (itemId == 2131296328) {
            host.showFragment2("preferences", SettingsFragment::new);
            titleRes = 2131820622;
        } else {
            return false;
        }
        ((Toolbar) host.findViewById(2131296343)).setTitle(titleRes);
        return true;
    }
}
