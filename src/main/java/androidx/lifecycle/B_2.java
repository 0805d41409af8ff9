package androidx.lifecycle;

/**
 * An observer whose k() receives each new value.
 */
public interface B_2 extends Observer<Object> {
    void k(Object data);

    @Override
    default void onChanged(Object data) {
        k(data);
    }
}
