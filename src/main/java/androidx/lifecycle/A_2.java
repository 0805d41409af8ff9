package androidx.lifecycle;

/**
 * Observable view-model state: d() reads it, f() sets it on the main thread.
 */
public class A_2<T> extends MutableLiveData<T> {
    public A_2() {
        super();
    }

    public A_2(T value) {
        super(value);
    }

    public final T d() {
        return getValue();
    }

    public final void f(T value) {
        setValue(value);
    }
}
