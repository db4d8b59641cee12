package core.platform.detail.data.image;

import java.io.Serializable;

/**
 * One picture of the detail page's image card: its url, its size (to keep the aspect ratio) and
 * its description (read aloud by accessibility), read from the item node's data by field name.
 */
public class ImageItemData implements Serializable {

    /** The picture's size in pixels; 0 while unknown. */
    public static class ImageSize implements Serializable {
        public int width;
        public int height;
    }

    public String imageUrl;
    public String description;
    public ImageSize imageSize = new ImageSize();
}
