package L1;

import kotlin.Lazy;

/**
 * A value computed on first use.
 */
public interface b_2 extends Lazy<Object> {
}
