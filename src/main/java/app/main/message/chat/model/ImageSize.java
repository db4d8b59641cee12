package app.main.message.chat.model;

/** The size, in px, an image of a chat message is shown at. */
public class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
