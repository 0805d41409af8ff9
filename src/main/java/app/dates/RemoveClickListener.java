package app.dates;

import app.syvovik.SettingsFragment;
import preferences.PreferencesStore;

import M1.e_2;

import android.view.View;

/**
 * Delete-button handler for one format row; the position is the row's index captured when the row
 * was bound.
 */
public final class RemoveClickListener implements View.OnClickListener {

    public final ItemAdapter adapter;
    public final int position;

    public RemoveClickListener(ItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

        // Removes by the stored index, so it acts on whichever entry sits at that index now.
        adapter.items.remove(position);
        adapter.a.f(position, 1);
        // The rows below moved up one; binding them again gives their listeners the new positions.
        adapter.a.d(position, adapter.items.size() - position);

        SettingsFragment fragment = adapter.fragment;

        // Persist the remaining format list
        ((PreferencesStore)fragment.userPreferences.store).set(
                e_2.I0(fragment.formatList)
        );
    }
}
