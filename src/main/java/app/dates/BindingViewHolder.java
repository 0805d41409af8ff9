/*
 * Gives a RecyclerView holder whose item view is the binding's root, and keeps the binding for
 * later binds.
 */
package app.dates;

import app.databinding.MediaItemBinding;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class BindingViewHolder extends ViewHolder {

    public final MediaItemBinding binding;

    public BindingViewHolder(MediaItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
