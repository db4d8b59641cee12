package app.danmaku.core.emoji;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

/**
 * An emoji of the video: the text that stands for it in a danmaku (subText, e.g. "[爱心]") and its
 * picture, loaded once so danmaku showing it can be drawn.
 */
public class Emoji {
    public String subText;
    public String url;
    /** The loaded picture; null until load() finished. */
    public volatile BitmapDrawable drawable;

    /** Loads the picture in the background (once; nothing without a url). */
    public void load() {
        if (drawable != null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest request = ImageLoader.getInstance().load(url);
        request.successListener = new EventHandler<ImageSuccessEvent>() {
            @Override
            public boolean onHappen(ImageSuccessEvent event) {
                drawable = event.drawable;
                return false;
            }
        };
        request.start();
    }
}
