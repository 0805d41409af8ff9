package app.dates;

import android.view.View;

import n0.k0_2;

/**
 * Plain holder for one format row; it keeps only the inflated view.
 */
public final class ItemViewHolder extends k0_2 {
    public ItemViewHolder(View view) {
        super(view);
    }
}
