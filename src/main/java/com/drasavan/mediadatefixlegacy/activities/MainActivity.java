package com.drasavan.mediadatefixlegacy.activities;

import com.drasavan.mediadatefixlegacy.R;

import navigation.InsetsListener;
import navigation.NavigationHost;
import navigation.NavigationItemListener;
import navigation.NavigationMenuProvider;

import views.ViewSupport;

import checks.NullChecks;

import collections.CollectionUtils;

import functions.Factory;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Hosts the bottom-navigation screens. showFragment keeps one screen visible and hides the other
 * added screens rather than removing them.
 */
public final class MainActivity extends AppCompatActivity implements NavigationHost {
    public static final int ZERO = 0;
    private static final String SELECTED_ITEM = "selected_item";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SELECTED_ITEM, ((BottomNavigationView) findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar gets zero scrims in both themes, while the navigation bar gets the light
        // and dark scrims. Both follow the same dark-mode check.
        // Darkness is read from the decor view's resources, so it reflects the configuration at
        // the time of creation.
        // Pick the system bar implementation for the running API level
        // Bars are styled before adjustLayout runs on the same window, and both happen before the
        // content view is set.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        ViewSupport.setInsetsListener(findViewById(R.id.main), new InsetsListener());
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Install the toolbar as the action bar
        // A window-decor action bar and a toolbar bar cannot coexist, so the theme must turn
        // the decor bar off.
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.title_exif);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // On a fresh start the first item is selected. On recreation the view keeps its own
        // selection, so only the matching title is restored.
        if (savedInstanceState == null) {
            bottomNavigationView.setSelectedItemId(R.id.nav_exif);
        } else {
            int itemId = bottomNavigationView.getSelectedItemId();
            // The view gets its own selection back only after onCreate, so the item saved in
            // onSaveInstanceState is read here.
            itemId = savedInstanceState.getInt(SELECTED_ITEM, itemId);
            int titleRes = R.string.title_exif;
            // The first item, and any unknown id, keeps the default title already set above.
            if (itemId == R.id.nav_exif);
            else if (itemId == R.id.nav_dateset)
                titleRes = R.string.title_dateset;
            else if (itemId == R.id.nav_photos)
                titleRes = R.string.title_photos;
            else if (itemId == R.id.nav_preferences)
                titleRes = R.string.title_preferences;
            toolbar.setTitle(titleRes);
        }
        NavigationMenuProvider key= new NavigationMenuProvider(bottomNavigationView, this);
        // A provider equal to this one replaces its earlier registration. The old observer is
        // removed from its lifecycle first so it stops receiving events.
        // The registration is bound to lifecycleRegistry, so the provider follows this activity's
        // lifecycle.
        addMenuProvider(key, this);
        bottomNavigationView.setOnItemSelectedListener(new NavigationItemListener(this));
        // The earlier selection ran before the listener existed. Selecting again now lets the
        // listener handle the initial item; on recreation this is skipped.
        if (savedInstanceState == null) {
            bottomNavigationView.setSelectedItemId(R.id.nav_exif);
        }
    }

    /**
     * Disables every item, and enableNavigationItems reverses it. An empty menu leaves nothing to
     * change.
     */
    public final void disableNavigationItems() {
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);

        Menu menu = bottomNavigationView.getMenu();
        NullChecks.requireValue(menu, "getMenu(...)");

        int size = menu.size();
        for (int i = ZERO; i < size; i++) {
            Menu menu2 = bottomNavigationView.getMenu();
            NullChecks.requireValue(menu2, "getMenu(...)");
            MenuItem item = menu2.getItem(i);

            item.setEnabled(false);
        }
        // The toolbar's copies of the items (NavigationMenuProvider) follow on the next prepare.
        invalidateMenu();
    }
    public final void enableNavigationItems() {
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);

        Menu menu = bottomNavigationView.getMenu();
        NullChecks.requireValue(menu, "getMenu(...)");

        int size = menu.size();
        for (int i = ZERO; i < size; i++) {
            Menu menu2 = bottomNavigationView.getMenu();
            NullChecks.requireValue(menu2, "getMenu(...)");
            MenuItem item = menu2.getItem(i);

            item.setEnabled(true);
        }
        // The toolbar's copies of the items (NavigationMenuProvider) follow on the next prepare.
        invalidateMenu();
    }

    /**
     * Shows the screen tagged str and hides every other added screen in one transaction. The
     * current screens are logged first.
     */
    public final void showFragment(String str, Factory factory) {
        Iterable fragments = getSupportFragmentManager().getFragments();
        NullChecks.requireValue(fragments, "getFragments(...)");
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(fragments));
        for (Fragment screen : (Iterable<Fragment>) fragments) {
            arrayList.add("class=" + screen.getClass().getSimpleName() + ", tag=" + screen.getTag() + ", added=" + screen.isAdded());
        }
        Log.d("MDF", "showFragment(" + str + "): " + arrayList);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        NullChecks.requireValue(supportFragmentManager, "getSupportFragmentManager(...)");
        Fragment fragment = supportFragmentManager.findFragmentByTag(str);

        // The factory runs only when no screen has the tag, so an existing screen keeps its state.
        if (fragment == null) {
            fragment = (Fragment) factory.create();
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Iterable current = supportFragmentManager.getFragments();
        NullChecks.requireValue(current, "getFragments(...)");
        Iterator it2 = current.iterator();
        while (it2.hasNext()) {
            Fragment other = (Fragment) it2.next();
            if (other.isAdded()) {
                // A screen owned by another manager is rejected before anything is committed.
                // Op 4 hides and op 5 shows. If the target is already added, it is hidden here and
                // shown again by the later op in the same transaction.
                transaction.hide(other);
            }
        }
        // A new screen is added under tag str so that findByTag finds it on the next call.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment, str);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }
}
