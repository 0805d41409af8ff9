package V1;

import kotlin.jvm.functions.Function0;

/**
 * A function of no arguments; a() computes its value.
 */
public interface a_2 extends Function0<Object> {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
