/*
 * Loads a url into an ImageView with rounded corners and an optional placeholder. A TUrlImageView
 * loads the url itself. Any other view goes through ImageLoader, and the resulting ImageTask is
 * stored as a view tag under tagKey, so the next call on that view can cancel a load of a
 * different url.
 */
package app.player.helpers;

import android.text.TextUtils;
import android.widget.ImageView;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import app.image.loader.request.ImageTask;
import com.hihonor.youku.video.R;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public final class ImageLoadHelper {
    public static void loadImage(String url, ImageView imageView, int placeholder) {
        // An empty url or a null view does nothing, and the view keeps what it showed.
        if (!TextUtils.isEmpty(url) && imageView != null) {
            if (imageView instanceof TUrlImageView) {
                TUrlImageView tUrlImageView = (TUrlImageView) imageView;
                // A placeholder of 0 or below means none is set.
                if (placeholder > 0) {
                    tUrlImageView.setPlaceHoldImageResId(placeholder);
                }
                tUrlImageView.setLormedorOptions(new PhenixOptions().bitmapProcessors(new RoundedCornersBitmapProcessor(5, 0)));
                tUrlImageView.setImageUrl(url);
                tUrlImageView.succListener(new RunOnHappenListener(null));
                return;
            }
            ImageRequest request = ImageLoader.getInstance().load(url);
            if (placeholder > 0) {
                request.setPlaceholder(placeholder);
            }
            request.addProcessor(new RoundedCornersBitmapProcessor(5, 0));
            int tagId = tagKey;
            Object tag = imageView.getTag(tagId);
            // cancel a pending load of another url on the same view
            if (tag != null && (tag instanceof ImageTask)) {
                ImageTask imageTask = (ImageTask) tag;
                // A pending task for the same url keeps running; only a task for another url is
                // cancelled, e.g. when the view is asked for url B while url A still loads.
                if (!imageTask.isSameUrl(url)) {
                    imageTask.cancel();
                }
            }
            request.successListener = new ImageSetOnHappenListener(imageView, null);
            ImageTask task = request.build();
            // When no task is built, the tag keeps the previous task.
            if (task != null) {
                imageView.setTag(tagId, task);
            }
        }
    }

    public static final int tagKey = R.id.lormedor_youkuplayer;
}
