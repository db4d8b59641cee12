// Stand-in for the image library's event base (image.loader, an outside image SDK): what a load
// reports to its listeners.
package image.loader.event;

public class Event2 {
    /** The URL the event is about. */
    public String url;

    public Event2(String url) {
        this.url = url;
    }
}
