package app.syvovik;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Prefers the resolved owner's default factory when it has a non-null one. Otherwise it uses the
 * owner fragment's own default factory. kind must match the owner's real type or the
 * cast throws.
 */
public final class DefaultFactorySupplier extends Lambda implements Function0 {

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

    public DefaultFactorySupplier(MediaWriteFragment owner, Lazy source, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ViewModelStoreOwner owner0 = (ViewModelStoreOwner) ((Lazy) source).getValue();
                HasDefaultViewModelProviderFactory stateRegistry0 = owner0 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner0 : null;
                // A null factory is treated the same as an owner without one, so it falls back to
                // the fragment.
                if (stateRegistry0 != null) {
                    ViewModelProvider.Factory factory0 = stateRegistry0.getDefaultViewModelProviderFactory();
                    if (factory0 != null) {
                        return factory0;
                    }
                }

                // The fallback is reached both for owners without a default factory and for a null one.
                ViewModelProvider.Factory factory = ((MediaDateFragment)owner).getDefaultViewModelProviderFactory();
                return factory;
            }
            case 1: {
                ViewModelStoreOwner owner1 = (ViewModelStoreOwner) ((Lazy) source).getValue();
                HasDefaultViewModelProviderFactory stateRegistry1 = owner1 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner1 : null;
                if (stateRegistry1 != null) {
                    ViewModelProvider.Factory factory1 = stateRegistry1.getDefaultViewModelProviderFactory();
                    if (factory1 != null) {
                        return factory1;
                    }
                }

                ViewModelProvider.Factory factory2 = ((MediaSelectFragment)owner).getDefaultViewModelProviderFactory();
                return factory2;
            }
            default: {
                ViewModelStoreOwner owner2 = (ViewModelStoreOwner) ((Lazy) source).getValue();
                HasDefaultViewModelProviderFactory stateRegistry2 = owner2 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner2 : null;
                if (stateRegistry2 != null) {
                    ViewModelProvider.Factory factory = stateRegistry2.getDefaultViewModelProviderFactory();
                    if (factory != null) {
                        return factory;
                    }
                }

                ViewModelProvider.Factory factory3 = ((SyvoVikFragment) owner).getDefaultViewModelProviderFactory();
                return factory3;
            }
        }
    }
}
