package n0;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list that changes as a whole: c holds the shown list, c() binds a row,
 * d() makes one and a() counts them.
 */
public abstract class G_2 extends M_2 {
    public final e_2 c;

    public G_2(b_2 callback) {
        this.c = new e_2(this, callback);
    }

    public abstract void c(k0_2 holder, int position);

    public abstract k0_2 d(ViewGroup parent);

    public int a() {
        return c.f.size();
    }

    /**
     * Shows a copy of the list, so that later changes to the caller's list can't reach it.
     */
    public void submitList(List list) {
        c.submitList(list == null ? null : new ArrayList(list));
    }

    @Override
    public final k0_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return d(parent);
    }

    @Override
    public final void onBindViewHolder(k0_2 holder, int position) {
        c(holder, position);
    }

    @Override
    public final int getItemCount() {
        return a();
    }
}
