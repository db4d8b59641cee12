/*
 * Marker interface with no members, which the image listeners accept and then cast to
 * CoverBinding.
 */
package player.cover.loading;

public interface CoverBindingTarget {
}
