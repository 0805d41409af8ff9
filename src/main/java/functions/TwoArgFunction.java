package functions;

import kotlin.jvm.functions.Function2;

/**
 * A function of two arguments, such as a suspending block's body and its continuation.
 */
public interface TwoArgFunction extends Function2<Object, Object, Object> {
}
