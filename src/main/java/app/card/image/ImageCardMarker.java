/*
 * Declares no members, so implementing types gain no methods.
 */
package app.card.image;

public interface ImageCardMarker {
}
