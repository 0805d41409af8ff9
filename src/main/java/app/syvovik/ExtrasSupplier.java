package app.syvovik;

import androidx.lifecycle.X_2;

/**
 * Kinds 0, 2 and 4 are identical, as are 1, 3 and 5. Even kinds return e() of the owner. Odd kinds
 * return d() when the owner implements i_2, and h0.a_2.b otherwise.
 */
public final class ExtrasSupplier extends W1.g_2 implements V1.a_2 {
    public final Object source;
    public final int kind;

    /**
     * source is read through getValue on every call to a(), not when this object is built.
     */
    public ExtrasSupplier(L1.b_2 source, int kind) {
        super(0);

        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0:
                return ((X_2) ((L1.b_2) source).getValue()).e();
            case 1: {
                X_2 owner = (X_2) ((L1.b_2) source).getValue();
                androidx.lifecycle.i_2 hasExtras = null;
                if (owner instanceof androidx.lifecycle.i_2) {
                    hasExtras = (androidx.lifecycle.i_2)owner;
                }

                // Owners that don't implement i_2 get the h0.a_2.b fallback instead of failing.
                return hasExtras != null ? hasExtras.d() : h0.a_2.b;
            }
            case 2:
                return ((X_2) ((L1.b_2) source).getValue()).e();
            case 3: {
                X_2 owner = (X_2) ((L1.b_2) source).getValue();
                androidx.lifecycle.i_2 hasExtras = null;
                if (owner instanceof androidx.lifecycle.i_2) {
                    hasExtras = (androidx.lifecycle.i_2)owner;
                }

                return hasExtras != null ? hasExtras.d() : h0.a_2.b;
            }
            case 4:
                return ((X_2) ((L1.b_2) source).getValue()).e();
            default: {
                X_2 owner = (X_2) ((L1.b_2) source).getValue();
                androidx.lifecycle.i_2 hasExtras = null;
                if (owner instanceof androidx.lifecycle.i_2) {
                    hasExtras = (androidx.lifecycle.i_2)owner;
                }

                return hasExtras != null ? hasExtras.d() : h0.a_2.b;
            }
        }
    }
}
