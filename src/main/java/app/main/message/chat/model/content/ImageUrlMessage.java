package app.main.message.chat.model.content;

/** An image message whose image is given by its url with the image's width and height. */
public class ImageUrlMessage extends ImageMessage {
    public int width;
    public int height;
}
