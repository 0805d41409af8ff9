/*
 * Checks MainActivity's bottom navigation. Each item shows exactly one visible fragment of its own
 * class and sets the toolbar title. Fragments are made once and then hidden and shown, not
 * replaced. The selected item and its screen survive recreation. select() idles the main looper
 * after each change, so the fragment transactions have run before shown() looks for the single
 * fragment that is not hidden.
 */
package com.drasavan.mediadatefixlegacy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.drasavan.mediadatefixlegacy.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.syvovik.MediaDateFragment;
import app.syvovik.MediaSelectFragment;
import app.syvovik.SettingsFragment;
import app.syvovik.SyvoVikFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsFirstScreenWithItsTitle() {
        shown(Robolectric.buildActivity(MainActivity.class).setup().get(), MediaSelectFragment.class, R.string.title_exif);
    }

    @Test
    public void eachItemShowsItsScreenAndTitleAndKeepsTheOthers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment first = shown(activity, MediaSelectFragment.class, R.string.title_exif);
        View firstView = first.getView();
        select(activity, R.id.nav_dateset);
        shown(activity, SyvoVikFragment.class, R.string.title_dateset);
        select(activity, R.id.nav_photos);
        shown(activity, MediaDateFragment.class, R.string.title_photos);
        select(activity, R.id.nav_preferences);
        shown(activity, SettingsFragment.class, R.string.title_preferences);
        select(activity, R.id.nav_exif);
        // Coming back to the first item gives the same fragment and the same view, so the screens
        // are hidden and not rebuilt.
        assertSame(first, shown(activity, MediaSelectFragment.class, R.string.title_exif));
        assertSame(firstView, first.getView());
        // One fragment for each of the four items visited, with no duplicates.
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
        activity.disableNavigationItems();
        // Disabling turns off every item, both in the bottom bar and in the toolbar menu.
        assertEquals(0, enabledItems(activity));
        activity.enableNavigationItems();
        assertEquals(8, enabledItems(activity));
    }

    @Test
    public void recreationKeepsItemAndTitleWithoutNewScreens() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        select(controller.get(), R.id.nav_preferences);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        assertEquals(R.id.nav_preferences, nav(activity).getSelectedItemId());
        shown(activity, SettingsFragment.class, R.string.title_preferences);
        // Only the start screen and the preferences screen exist, both restored from saved state,
        // so recreation adds no fragments.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }

    /** Enabled items below and in the toolbar (NavigationMenuProvider). */
    private static int enabledItems(MainActivity activity) {
        // Idles first so that any pending menu update has run before the items are counted.
        shadowOf(Looper.getMainLooper()).idle();
        int enabled = 0;
        for (Menu menu : new Menu[] {nav(activity).getMenu(), ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()}) {
            for (int i = 0; i < menu.size(); i++) {
                enabled += menu.getItem(i).isEnabled() ? 1 : 0;
            }
        }
        return enabled;
    }

    private static BottomNavigationView nav(MainActivity activity) {
        return activity.findViewById(R.id.bottom_navigation);
    }

    private static void select(MainActivity activity, int item) {
        nav(activity).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one screen not hidden, of the item's class, with its title. */
    private static Fragment shown(MainActivity activity, Class<?> screen, int title) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                // A second visible fragment fails here, and none visible fails the isInstance
                // check below.
                assertNull(shown);
                shown = fragment;
            }
        }
        assertTrue(screen.isInstance(shown));
        assertEquals(activity.getString(title), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        return shown;
    }
}
