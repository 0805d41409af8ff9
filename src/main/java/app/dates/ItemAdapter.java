package app.dates;

import app.syvovik.SettingsFragment;
import com.drasavan.mediadatefixlegacy.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import n0.G_2;
import n0.k0_2;

public final class ItemAdapter extends G_2 {

    /**
     * One shared kind-0 callback, so entries are compared as Strings.
     */
    public static final DiffCallback DIFF_CALLBACK = new DiffCallback(0);
    public final ArrayList items;
    public final SettingsFragment fragment;

    public ItemAdapter(ArrayList items, SettingsFragment fragment) {
        super(DIFF_CALLBACK);
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public final int a() {
        return items.size();
    }

    @Override
    public final void c(k0_2 holder, int position) {
        View view = ((ItemViewHolder)holder).a;
        // Each bind attaches a new RemoveClickListener holding this row's holder, which replaces the
        // listener from any earlier bind of the view.
        String item = (String) items.get(position);

        ((TextView)view.findViewById(R.id.pattern_text)).setText(item);
        ((Button)view.findViewById(R.id.btn_delete)).setOnClickListener(
                new RemoveClickListener(this, holder)
        );
    }

    @Override
    public final k0_2 d(ViewGroup parent) {

        // attachToRoot is false, so the parent only supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.element_format, parent, false
        );

        return new ItemViewHolder(view);
    }
}
