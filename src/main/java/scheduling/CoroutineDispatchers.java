package scheduling;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The dispatchers the screens start their routines on.
 */
public final class CoroutineDispatchers {
    public final CoroutineDispatcher main = Dispatchers.getMain();
    public final CoroutineDispatcher io = Dispatchers.getIO();
}
