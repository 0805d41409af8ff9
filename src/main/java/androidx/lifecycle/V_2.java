package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * A view-model factory that hands on to another one.
 */
public final class V_2 implements ViewModelProvider.Factory {
    public final ViewModelProvider.Factory factory;

    public V_2(ViewModelProvider.Factory factory) {
        this.factory = factory;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        return factory.create(modelClass, extras);
    }
}
