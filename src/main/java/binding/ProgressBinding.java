package binding;

/**
 * A contract's result that is known without launching; kind tells what it was made for.
 */
public final class ProgressBinding {
    public final int kind;
    public final Object value;

    public ProgressBinding(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
