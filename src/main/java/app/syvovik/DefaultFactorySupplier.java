package app.syvovik;

import androidx.lifecycle.V_2;
import androidx.lifecycle.X_2;

/**
 * Prefers the factory from the resolved owner when it implements i_2 and c() returns non-null.
 * Otherwise it uses the owner fragment's own c(). kind must match the owner's real type or the
 * cast throws.
 */
public final class DefaultFactorySupplier extends W1.g_2 implements V1.a_2 {

    /**
     * Selects which fragment type the owner is treated as
     */
    public final int kind;
    /**
     * The fragment supplying the fallback factory
     */
    public final MediaWriteFragment owner;
    /**
     * The lazily resolved store owner to get the factory from
     */
    public final Object source;

    public DefaultFactorySupplier(MediaWriteFragment owner, L1.b_2 source, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0: {
                X_2 owner0 = (X_2) ((L1.b_2) source).getValue();
                androidx.lifecycle.i_2 stateRegistry0 = owner0 instanceof androidx.lifecycle.i_2 ? (androidx.lifecycle.i_2) owner0 : null;
                // A null from c() is treated the same as an owner without i_2, so it falls back to
                // the fragment.
                if (stateRegistry0 != null) {
                    V_2 factory0 = stateRegistry0.c();
                    if (factory0 != null) {
                        return factory0;
                    }
                }

                // The fallback is reached both for owners without i_2 and for a null factory.
                V_2 factory = ((MediaDateFragment)owner).c();
                return factory;
            }
            case 1: {
                X_2 owner1 = (X_2) ((L1.b_2) source).getValue();
                androidx.lifecycle.i_2 stateRegistry1 = owner1 instanceof androidx.lifecycle.i_2 ? (androidx.lifecycle.i_2) owner1 : null;
                if (stateRegistry1 != null) {
                    V_2 factory1 = stateRegistry1.c();
                    if (factory1 != null) {
                        return factory1;
                    }
                }

                V_2 factory2 = ((MediaSelectFragment)owner).c();
                return factory2;
            }
            default: {
                X_2 owner2 = (X_2) ((L1.b_2) source).getValue();
                androidx.lifecycle.i_2 stateRegistry2 = owner2 instanceof androidx.lifecycle.i_2 ? (androidx.lifecycle.i_2) owner2 : null;
                if (stateRegistry2 != null) {
                    V_2 factory = stateRegistry2.c();
                    if (factory != null) {
                        return factory;
                    }
                }

                V_2 factory3 = ((SyvoVikFragment) owner).c();
                return factory3;
            }
        }
    }
}
