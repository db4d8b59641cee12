/*
 * Mutable width and height pair; the MessageTextUtils helpers treat 0 in either field as no valid
 * size.
 */
package chat.message.size;

public class ImageSize {
    public int width;
    public int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
