package app.dates;

import app.syvovik.SettingsFragment;
import preferences.PreferencesStore;

import kotlin.collections.CollectionsKt;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;


/**
 * Delete-button handler for one format row; the position is the row's index captured when the row
 * is tapped, from the row's holder.
 */
public final class RemoveClickListener implements View.OnClickListener {

    public final ItemAdapter adapter;
    public final ViewHolder holder;

    public RemoveClickListener(ItemAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {

        // The index the row has now, so earlier removals are counted; a row already removed has none.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.items.remove(position);
        adapter.notifyItemRangeRemoved(position, 1);

        SettingsFragment fragment = adapter.fragment;

        // Persist the remaining format list
        ((PreferencesStore)fragment.userPreferences.dateFormats).set(
                CollectionsKt.toMutableSet(fragment.formatList)
        );
    }
}
