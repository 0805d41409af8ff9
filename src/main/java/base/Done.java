package base;

/**
 * The one value of a call that returns nothing.
 */
public final class Done {
    public static final Done INSTANCE = new Done();

    private Done() {
    }
}
