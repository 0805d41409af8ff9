package media;

/**
 * The counts a suspended date pass had reached (compiled continuation state).
 */
public final class MediaStats {
}
