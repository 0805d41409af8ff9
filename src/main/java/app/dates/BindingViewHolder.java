package app.dates;

import app.databinding.MediaItemBinding;

import n0.k0_2;

public final class BindingViewHolder extends k0_2 {

    public final MediaItemBinding binding;

    /**
     * Hands the binding's root to the base holder and keeps the binding for field access.
     */
    public BindingViewHolder(MediaItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
