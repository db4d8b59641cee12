package app.main.message.chat.model.content;

import app.common.message.chat.model.ChatMessage;

/**
 * An image message: the image (url and size), an optional caption and the page a tap opens; for
 * an image the user sends, how its upload goes.
 */
public class ImageMessage extends ChatMessage {
    public String imageUrl;
    /** The caption under the image; the message content for a small picture card. */
    public String text;
    /** The page the image opens when tapped; empty for none. */
    public String jumpUrl;
    /** The image's size in px, 0 when unknown. */
    public int imageWidth;
    public int imageHeight;
    /** The local file of an image the user sends, while it uploads. */
    public String localPath;
    /** The url of an image the user sent, once uploaded. */
    public String remoteUrl;
    /** The upload progress of an image the user sends, 0 to 100. */
    public int progress;
    public com.youku.ykheyui.ui.message.model.UploadState uploadState = com.youku.ykheyui.ui.message.model.UploadState.init;

    /** Where the image is loaded from: the uploaded url, else the image url, else the local file. */
    public String getImagePath() {
        if (remoteUrl != null && !remoteUrl.isEmpty()) {
            return remoteUrl;
        }
        if (imageUrl != null && !imageUrl.isEmpty()) {
            return imageUrl;
        }
        return localPath;
    }
}
