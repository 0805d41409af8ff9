package androidx.lifecycle;

/**
 * An owner of view models; e() gives its store.
 */
public interface X_2 extends ViewModelStoreOwner {
    ViewModelStore e();
}
