package com.drasavan.mediadatefixlegacy.activities;

import navigation.InsetsListener;
import navigation.NavigationHost;
import navigation.NavigationItemListener;
import navigation.NavigationMenuProvider;

import menus.ProviderRegistry;

import views.ObserverRegistration;
import views.ProviderObserver;
import views.ViewSupport;

import checks.NullChecks;

import insets.BarsImpl;

import systembars.Api21Bars;
import systembars.Api23Bars;
import systembars.Api26Bars;
import systembars.Api28Bars;
import systembars.Api30Bars;
import systembars.BarStyle;
import systembars.DarkModeCheck;
import systembars.PageBlockTask;
import systembars.SystemBars;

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

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.d_2;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import screens.Screen;
import screens.ScreenManager;
import screens.ScreenTransaction;
import screens.TransactionOp;

import compat.CompatActivity;
import compat.CompatDelegate;
import compat.DecorBar;
import compat.ToolbarBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Hosts the bottom-navigation screens. showFragment2 keeps one screen visible and hides the other
 * added screens rather than removing them.
 */
public final class MainActivity extends CompatActivity implements NavigationHost {
    public static final int ZERO = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DarkModeCheck darkModeCheck = DarkModeCheck.AUTO;
        // The status bar gets zero scrims in both themes, while the navigation bar gets the light
        // and dark scrims. Both follow the same dark-mode check.
        BarStyle statusBarStyle = new BarStyle(0, 0, darkModeCheck);
        BarStyle navigationBarStyle = new BarStyle(SystemBars.lightScrim, SystemBars.darkScrim, darkModeCheck);
        View decorView = getWindow().getDecorView();
        NullChecks.requireValue(decorView, "window.decorView");
        Resources resources = decorView.getResources();
        NullChecks.requireValue(resources, "view.resources");
        // Darkness is read from the decor view's resources, so it reflects the configuration at
        // the time of creation.
        boolean statusBarDark = (Boolean) darkModeCheck.isDark(resources);
        Resources navigationResources = decorView.getResources();
        NullChecks.requireValue(navigationResources, "view.resources");
        boolean navigationBarDark = (Boolean) darkModeCheck.isDark(navigationResources);
        // Pick the system bar implementation for the running API level
        BarsImpl impl = SystemBars.impl;
        if (impl == null) {
            int sdk = Build.VERSION.SDK_INT;
            // Levels are tested from newest down, so each device gets the highest implementation
            // its level allows. For example, API 29 gets PageBlockTask and API 27 gets Api26Bars.
            if (sdk >= 30) {
                impl = new Api30Bars();
            } else if (sdk >= 29) {
                impl = new PageBlockTask();
            } else if (sdk >= 28) {
                impl = new Api28Bars();
            } else if (sdk >= 26) {
                impl = new Api26Bars();
            } else if (sdk >= 23) {
                impl = new Api23Bars();
            } else {
                if (sdk >= 21) {
                    impl = new Api21Bars();
                } else {
                    impl = new BarsImpl(4, false);
                }
                SystemBars.impl = impl;
            }
        }
        Window window = getWindow();
        NullChecks.requireValue(window, "window");
        // Bars are styled before adjustLayout runs on the same window, and both happen before the
        // content view is set.
        impl.setUp(statusBarStyle, navigationBarStyle, window, decorView, statusBarDark, navigationBarDark);
        Window layoutWindow = getWindow();
        NullChecks.requireValue(layoutWindow, "window");
        impl.adjustLayout(layoutWindow);
        setContentView(2131492892);
        ViewSupport.setInsetsListener(findViewById(2131296530), new InsetsListener());
        Toolbar toolbar = (Toolbar) findViewById(2131296343);
        // Install the toolbar as the action bar
        CompatDelegate delegate = (CompatDelegate) getDelegate();
        // Only an Activity host has its action bar replaced; for any other host the toolbar stays
        // a plain view.
        if (delegate.host instanceof Activity) {
            delegate.ensureSubDecor();
            d_2 actionBar = delegate.actionBar;
            // A window-decor action bar and a toolbar bar cannot coexist, so the theme must turn
            // the decor bar off.
            if (actionBar instanceof DecorBar) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            // The cached inflater and the old bar are dropped so that invalidateMenu below
            // rebuilds the menu for the new bar.
            delegate.inflater = null;
            if (actionBar != null) {
                actionBar.T();
            }
            delegate.actionBar = null;
            if (toolbar != null) {
                Object host = delegate.host;
                // The title comes from the Activity when the host is one, otherwise from the title
                // stored in the delegate.
                ToolbarBar toolbarBar = new ToolbarBar(toolbar, host instanceof Activity ? ((Activity) host).getTitle() : delegate.title, delegate.windowCallback);
                delegate.actionBar = toolbarBar;
                // Window menu callbacks are routed to the toolbar bar. Without a toolbar the route
                // is cleared to null.
                delegate.windowCallback.barCallback = toolbarBar.menuCallback;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                delegate.windowCallback.barCallback = null;
            }
            delegate.invalidateMenu();
        }
        ((Toolbar) findViewById(2131296343)).setTitle(2131820621);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(2131296358);
        // On a fresh start the first item is selected. On recreation the view keeps its own
        // selection, so only the matching title is restored.
        if (savedInstanceState == null) {
            bottomNavigationView.setSelectedItemId(2131296319);
        } else {
            int itemId = bottomNavigationView.getSelectedItemId();
            int titleRes = 2131820621;
            // The first item, and any unknown id, keeps the default title already set above.
            if (itemId == 2131296319);
            else if (itemId == 2131296317)
                titleRes = 2131820620;
            else if (itemId == 2131296329)
                titleRes = 2131820623;
            else if (itemId == 2131296328)
                titleRes = 2131820622;
            ((Toolbar) findViewById(2131296343)).setTitle(titleRes);
        }
        NavigationMenuProvider key= new NavigationMenuProvider(bottomNavigationView, this);
        ProviderRegistry registry = menuProviders;
        registry.getClass();
        // A provider equal to this one replaces its earlier registration. The old observer is
        // removed from its lifecycle first so it stops receiving events.
        if (((HashMap) registry.providers).keySet().contains(key)) {
            ObserverRegistration previous = (ObserverRegistration) ((HashMap) registry.providers).remove(key);
            if (previous != null) {
                previous.lifecycle.removeObserver(previous.observer);
                previous.observer = null;
            }
        }
        // The registration is bound to lifecycleRegistry, so the provider follows this activity's
        // lifecycle.
        ObserverRegistration registration = new ObserverRegistration(lifecycleRegistry, new ProviderObserver(registry, ZERO, key));
        ((HashMap) registry.providers).put(key, registration);
        bottomNavigationView.setOnItemSelectedListener(new NavigationItemListener(this));
        // The earlier selection ran before the listener existed. Selecting again now lets the
        // listener handle the initial item; on recreation this is skipped.
        if (savedInstanceState == null) {
            bottomNavigationView.setSelectedItemId(2131296319);
        }
    }

    /**
     * Disables every item, and enableNavigationItems reverses it. An empty menu leaves nothing to
     * change.
     */
    public final void disableNavigationItems() {
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(2131296358);

        Menu menu = bottomNavigationView.getMenu();
        NullChecks.requireValue(menu, "getMenu(...)");

        int size = menu.size();
        for (int i = ZERO; i < size; i++) {
            Menu menu2 = bottomNavigationView.getMenu();
            NullChecks.requireValue(menu2, "getMenu(...)");
            MenuItem item = menu2.getItem(i);

            item.setEnabled(false);
        }
    }
    public final void enableNavigationItems() {
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(2131296358);

        Menu menu = bottomNavigationView.getMenu();
        NullChecks.requireValue(menu, "getMenu(...)");

        int size = menu.size();
        for (int i = ZERO; i < size; i++) {
            Menu menu2 = bottomNavigationView.getMenu();
            NullChecks.requireValue(menu2, "getMenu(...)");
            MenuItem item = menu2.getItem(i);

            item.setEnabled(true);
        }
    }

    /**
     * Shows the screen tagged str and hides every other added screen in one transaction. The
     * current screens are logged first.
     */
    public final void showFragment2(String str, Factory factory) {
        Iterable fragments = getSupportFragmentManager().store.getScreens();
        NullChecks.requireValue(fragments, "getFragments(...)");
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(fragments));
        for (Screen screen : (Iterable<Screen>) fragments) {
            arrayList.add("class=" + screen.getClass().getSimpleName() + ", tag=" + screen.tag + ", added=" + screen.isAdded());
        }
        Log.d("MDF", "showFragment(" + str + "): " + arrayList);

        ScreenManager supportFragmentManager = getSupportFragmentManager();
        NullChecks.requireValue(supportFragmentManager, "getSupportFragmentManager(...)");
        Screen fragment = supportFragmentManager.findByTag(str);

        // The factory runs only when no screen has the tag, so an existing screen keeps its state.
        if (fragment == null) {
            fragment = (Screen) factory.create();
        }
        ScreenTransaction transaction = new ScreenTransaction(supportFragmentManager);
        Iterable current = supportFragmentManager.store.getScreens();
        NullChecks.requireValue(current, "getFragments(...)");
        Iterator it2 = current.iterator();
        while (it2.hasNext()) {
            Screen other = (Screen) it2.next();
            if (other.isAdded()) {
                ScreenManager owner = other.manager;
                // A screen owned by another manager is rejected before anything is committed.
                if (owner != null && owner != transaction.manager) {
                    throw new IllegalStateException("Cannot hide Fragment attached to a different FragmentManager. Fragment "
                            + other.toString() + " is already attached to a FragmentManager.");
                }
                // Op 4 hides and op 5 shows. If the target is already added, it is hidden here and
                // shown again by the later op in the same transaction.
                TransactionOp hideOp = new TransactionOp(4, other);
                transaction.addOp(hideOp);
            }
        }
        // A new screen is added under tag str so that findByTag finds it on the next call.
        if (!fragment.isAdded()) {
            transaction.addScreen(2131296478, fragment, str, 1);
        } else {
            ScreenManager owner = fragment.manager;
            if (owner != null && owner != transaction.manager) {
                throw new IllegalStateException("Cannot show Fragment attached to a different FragmentManager. Fragment "
                        + fragment.toString() + " is already attached to a FragmentManager.");
            }
            TransactionOp showOp = new TransactionOp(5, fragment);
            transaction.addOp(showOp);
        }
        transaction.commit(false);
    }
}
