// Stand-in for the image library's event base (image.loader, an outside image SDK): what a load
// reports to its listeners.
package image.loader.event;

public class Event2 {
    /** The URL the event is about. */
    public String url;
    /** The view the image is loaded into; null when the request has none. */
    public android.widget.ImageView target;

    public Event2(String url) {
        this.url = url;
    }
}
