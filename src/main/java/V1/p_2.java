package V1;

import kotlin.jvm.functions.Function2;

/**
 * A function of two arguments.
 */
public interface p_2 extends Function2<Object, Object, Object> {
}
