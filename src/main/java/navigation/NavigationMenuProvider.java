/*
 * Mirrors the bottom navigation in the toolbar menu. onCreateMenu copies each item's id and title.
 * onPrepareMenu copies each item's enabled flag. onMenuItemSelected turns a toolbar pick into a
 * bottom-bar selection. Both menus share item ids, and every lookup between them depends on that.
 */
package navigation;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Offers the bottom-navigation items in the toolbar's menu too; choosing one there selects it
 * below. While a write runs they are disabled like the items below.
 */
public final class NavigationMenuProvider implements MenuProvider {
    public final BottomNavigationView navigation;
    public final NavigationHost host;

    public NavigationMenuProvider(BottomNavigationView navigation, NavigationHost host) {
        this.navigation = navigation;
        this.host = host;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Menu items = navigation.getMenu();
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = items.getItem(i);
            // The loop index is used as the order, so the toolbar menu keeps the bar's item order.
            menu.add(Menu.NONE, item.getItemId(), i, item.getTitle());
        }
    }

    @Override
    public void onPrepareMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            // Read again each time the menu is prepared, so items disabled in the bar also appear
            // disabled here.
            menu.getItem(i).setEnabled(navigation.getMenu().findItem(menu.getItem(i).getItemId()).isEnabled());
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        if (navigation.getMenu().findItem(menuItem.getItemId()) == null) {
            // Ids not found in the bar return false, leaving the item for other menu handlers.
            return false;
        }
        // The bar's own selection handling then runs, instead of a screen being shown from here.
        navigation.setSelectedItemId(menuItem.getItemId());
        return true;
    }
}
