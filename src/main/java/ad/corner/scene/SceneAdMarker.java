/*
 * Empty interface with no members, implemented by SceneAdPresenter as a type marker.
 */
package ad.corner.scene;

public interface SceneAdMarker {
}
