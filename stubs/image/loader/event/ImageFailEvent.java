// Stand-in for the image library's failure event (image.loader, an outside image SDK).
package image.loader.event;

public class ImageFailEvent extends ImageEvent {
    /** HTTP status, or -1 when the image could not be read or decoded. */
    public final int resultCode;
    /** The same code as {@link #resultCode}. */
    public final int errorCode;
    /** What went wrong, for logs. */
    public final String errorMessage;

    public ImageFailEvent(String url, int resultCode) {
        super(url);
        this.resultCode = resultCode;
        this.errorCode = resultCode;
        this.errorMessage = resultCode > 0 ? "HTTP " + resultCode : "image could not be read or decoded";
    }
}
