// Stand-in for the image library's listener (image.loader, an outside image SDK). Listeners take
// either the event base or the load event; each form hands over to the other, so a listener
// overrides one of them.
package image.loader.event;

public interface EventHandler {

    /** Returns whether the listener consumed the event. */
    default boolean onHappen(Event2 event) {
        return false;
    }

    default boolean onHappen(ImageEvent event) {
        return onHappen((Event2) event);
    }
}
