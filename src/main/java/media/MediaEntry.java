package media;

/**
 * The item a suspended date pass stopped at (compiled continuation state).
 */
public final class MediaEntry {
}
