/*
 * Adds no members to MediaViewModel; it is a separate view-model type.
 */
package app.syvovik;

public final class SyvoVikViewModel extends MediaViewModel {}
