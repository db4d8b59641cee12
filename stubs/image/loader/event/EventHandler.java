// Stand-in for the image library's listener (image.loader, an outside image SDK). Listeners take
// either the event base or the load event; each form hands over to the other, so a listener
// overrides one of them. A listener is also the image view's own listener (c.i0.z.j.f.b_2, taken
// raw so that a success or a failure handler fits TUrlImageView.succListener/failListener): the
// view's success and failure events reach it as ImageSuccessEvent / ImageFailEvent.
package image.loader.event;

import c.i0.z.j.f.a_2;
import c.i0.z.j.f.e_2;
import c.i0.z.j.f.g_2;

@SuppressWarnings("rawtypes")
public interface EventHandler<T extends Event2> extends c.i0.z.j.f.b_2 {

    /** Returns whether the listener consumed the event. */
    default boolean onHappen(T event) {
        return false;
    }

    @SuppressWarnings("unchecked")
    default boolean onHappen(ImageEvent event) {
        return onHappen((T) event);
    }

    /** The image view's event, handed over as the same library event. */
    @Override
    default boolean onHappen(e_2 event) {
        ImageEvent converted;
        if (event instanceof g_2) {
            g_2 success = (g_2) event;
            ImageSuccessEvent out = new ImageSuccessEvent(success.b, success.c, success.g);
            out.fromCache = success.d;
            out.immediate = success.d;
            out.cached = success.d;
            out.fromDisk = success.e;
            out.fromSecondary = success.f;
            converted = out;
        } else if (event instanceof a_2) {
            converted = new ImageFailEvent(event.b, ((a_2) event).c);
        } else {
            converted = event == null ? null : new ImageEvent(event.b);
        }
        return onHappen(converted);
    }
}
