package app.syvovik;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Kinds 0, 2 and 4 are identical, as are 1, 3 and 5. Even kinds return the owner's view-model
 * store. Odd kinds return the owner's default creation extras when it has a default factory, and
 * CreationExtras.Empty.INSTANCE otherwise.
 */
public final class ExtrasSupplier extends Lambda implements Function0 {
    public final Object source;
    public final int kind;

    /**
     * source is read through getValue on every call to invoke(), not when this object is built.
     */
    public ExtrasSupplier(Lazy source, int kind) {
        super(0);

        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ((ViewModelStoreOwner) ((Lazy) source).getValue()).getViewModelStore();
            case 1: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) source).getValue();
                HasDefaultViewModelProviderFactory hasExtras = null;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    hasExtras = (HasDefaultViewModelProviderFactory)owner;
                }

                // Owners without a default factory get the empty extras instead of failing.
                return hasExtras != null ? hasExtras.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 2:
                return ((ViewModelStoreOwner) ((Lazy) source).getValue()).getViewModelStore();
            case 3: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) source).getValue();
                HasDefaultViewModelProviderFactory hasExtras = null;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    hasExtras = (HasDefaultViewModelProviderFactory)owner;
                }

                return hasExtras != null ? hasExtras.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 4:
                return ((ViewModelStoreOwner) ((Lazy) source).getValue()).getViewModelStore();
            default: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) source).getValue();
                HasDefaultViewModelProviderFactory hasExtras = null;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    hasExtras = (HasDefaultViewModelProviderFactory)owner;
                }

                return hasExtras != null ? hasExtras.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
        }
    }
}
