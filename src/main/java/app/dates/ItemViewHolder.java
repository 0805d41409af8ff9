/*
 * Bare holder for a format row; views are looked up by id at bind time.
 */
package app.dates;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ItemViewHolder extends ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
