/*
 * Holds one shared CoroutineDispatchers instance, made when the class loads.
 */
package coroutine;

import scheduling.CoroutineDispatchers;

public final class DispatcherHolder {
    public static final CoroutineDispatchers primary = new CoroutineDispatchers();

    private DispatcherHolder() {
    }
}
