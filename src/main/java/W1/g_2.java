package W1;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the function classes; arity is the number of arguments.
 */
public abstract class g_2 extends Lambda<Object> {
    public g_2(int arity) {
        super(arity);
    }
}
