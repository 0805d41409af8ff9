package collections;

import java.util.ArrayDeque;

/**
 * First-in first-out queue of pending write batches.
 */
public final class ArrayQueue extends ArrayDeque<Object> {
}
