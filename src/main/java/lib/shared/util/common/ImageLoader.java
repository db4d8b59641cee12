package lib.shared.util.common;

import android.widget.ImageView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/** Loads card images by url: small images (icons, avatars, marks) and card covers. */
public final class ImageLoader {

    private ImageLoader() {
    }

    /** Loads the image into the view; with webp a resized url also asks for webp. An empty url loads nothing. */
    public static void loadImage(ImageView view, String url, boolean webp) {
        app.vip.center.ImageLoader.loadImage(view, url, webp);
    }

    /** Loads a card's cover; an empty url clears it, so a reused card shows no old cover. */
    public static void loadCover(TUrlImageView view, String url) {
        if (view != null) {
            view.setImageUrl(url);
        }
    }
}
