package app.feed.util2;

import android.widget.ImageView;
import android.text.TextUtils;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import image.loader.ImageLoader;
import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageSuccessEvent;
import image.loader.ImageRequest;

/**
 * Loads an image url into an ImageView.
 */
public final class ImageUtils {

    public static void loadImage(final ImageView view, final String url) {
        // An empty url or a null view does nothing.
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (view instanceof TUrlImageView) {
            ((TUrlImageView) view).setImageUrl(url);
            return;
        }
        // The view remembers the url it waits for, so a late result of an older bind is dropped.
        view.setTag(url);
        ImageRequest request = ImageLoader.getInstance().with(view.getContext()).load(url);
        request.successListener = new EventHandler() {
            @Override
            public boolean onHappen(ImageEvent event) {
                if (event instanceof ImageSuccessEvent && url.equals(view.getTag())) {
                    view.setImageDrawable(((ImageSuccessEvent) event).drawable);
                    return true;
                }
                return false;
            }
        };
        request.fetch();
    }

    /** The same with the image options, which a TUrlImageView applies; other views load plainly. */
    public static void loadImage(final ImageView view, final String url,
            com.taobao.uikit.extend.feature.features.PhenixOptions options) {
        if (options != null && view instanceof TUrlImageView && !TextUtils.isEmpty(url)) {
            ((TUrlImageView) view).setImageUrl(url, options);
            return;
        }
        loadImage(view, url);
    }

    /** Lets go of the image the view shows, so its bitmap can be freed; a null view does nothing. */
    public static void releaseImage(android.content.Context context, ImageView view) {
        if (view == null) {
            return;
        }
        view.setTag(null);
        if (view instanceof TUrlImageView) {
            ((TUrlImageView) view).setImageUrl(null);
        }
        view.setImageDrawable(null);
    }
}
