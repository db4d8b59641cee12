// Stand-in for the image library's load events (image.loader, an outside image SDK).
package image.loader.event;

public class ImageEvent extends Event2 {
    public ImageEvent(String url) {
        super(url);
    }
}
