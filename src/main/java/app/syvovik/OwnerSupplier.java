package app.syvovik;

import androidx.lifecycle.X_2;

/**
 * Even kinds return target cast to a fragment. Odd kinds expect target to be another OwnerSupplier
 * and return its target. The default passes target to N_2.f.
 */
public final class OwnerSupplier extends W1.g_2 implements V1.a_2 {

    public final int kind;
    public final Object target;

    public OwnerSupplier(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0: {
                return (MediaDateFragment)target;
            }
            case 1: {
                // ClassCastException if the inner supplier's target is not a MediaDateFragment.
                return (MediaDateFragment)((OwnerSupplier)target).target;
            }
            case 2: {
                return (MediaSelectFragment)target;
            }
            case 3: {
                return (MediaSelectFragment)((OwnerSupplier)target).target;
            }
            case 4: {
                return (SyvoVikFragment)target;
            }
            case 5: {
                return (SyvoVikFragment)((OwnerSupplier)target).target;
            }
            default: {
                return androidx.lifecycle.N_2.f((X_2)target);
            }
        }
    }
}
