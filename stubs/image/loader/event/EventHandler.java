// Stand-in for the image library's listener (image.loader, an outside image SDK). Listeners take
// either the event base or the load event; each form hands over to the other, so a listener
// overrides one of them.
package image.loader.event;

public interface EventHandler<T extends Event2> {

    /** Returns whether the listener consumed the event. */
    default boolean onHappen(T event) {
        return false;
    }

    @SuppressWarnings("unchecked")
    default boolean onHappen(ImageEvent event) {
        return onHappen((T) event);
    }
}
