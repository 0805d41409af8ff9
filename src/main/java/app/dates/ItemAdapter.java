/*
 * Shows a list of format strings on the settings screen. The adapter reads the given ArrayList
 * directly, so getItemCount and binding follow that list rather than a list submitted to
 * ListAdapter. Each row layout is inflated once per holder and filled with its text and a delete
 * button on every bind. A deletion removes from this same list and then sends a range
 * notification, which updates the display.
 */
package app.dates;

import app.syvovik.SettingsFragment;
import com.drasavan.mediadatefixlegacy.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemAdapter extends ListAdapter {

    /**
     * Kind 0 makes the diff compare entries as Strings.
     */
    public static final DiffCallback DIFF_CALLBACK = new DiffCallback(0);
    public final ArrayList items;
    public final SettingsFragment fragment;

    public ItemAdapter(ArrayList items, SettingsFragment fragment) {
        super(DIFF_CALLBACK);
        // The list is kept by reference, so changes made to it elsewhere show on the next count or
        // bind.
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = ((ItemViewHolder)holder).itemView;
        // Each bind attaches a new RemoveClickListener holding this row's holder, which replaces the
        // listener from any earlier bind of the view.
        String item = (String) items.get(position);

        ((TextView)view.findViewById(R.id.pattern_text)).setText(item);
        ((Button)view.findViewById(R.id.btn_delete)).setOnClickListener(
                new RemoveClickListener(this, holder)
        );
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so that the RecyclerView, not the inflater, adds the row to
        // parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.element_format, parent, false
        );

        return new ItemViewHolder(view);
    }
}
