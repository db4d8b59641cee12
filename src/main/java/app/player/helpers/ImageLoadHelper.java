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

/**
 * Loads an image url into an ImageView through a RoundedCornersBitmapProcessor(5, 0).
 */
public final class ImageLoadHelper {
    public static void loadImage(String str, ImageView imageView, int placeholder) {
        // An empty url or a null view does nothing. The placeholder is applied only when positive,
        // so 0 means none.
        if (!TextUtils.isEmpty(str) && imageView != null) {
            // A TUrlImageView loads the url itself, and no ImageTask is kept on its tag.
            if (imageView instanceof TUrlImageView) {
                TUrlImageView tUrlImageView = (TUrlImageView) imageView;
                if (placeholder > 0) {
                    tUrlImageView.setPlaceHoldImageResId(placeholder);
                }
                tUrlImageView.setLormedorOptions(new PhenixOptions().bitmapProcessors(new RoundedCornersBitmapProcessor(5, 0)));
                tUrlImageView.setImageUrl(str);
                tUrlImageView.succListener(new RunOnHappenListener(null));
                return;
            }
            ImageRequest with = ImageLoader.getInstance().load(str);
            if (placeholder > 0) {
                with.setPlaceholder(placeholder);
            }
            with.addProcessor(new RoundedCornersBitmapProcessor(5, 0));
            int i2 = tagKey;
            Object tag = imageView.getTag(i2);
            // cancel a pending load of another url on the same view
            if (tag != null && (tag instanceof ImageTask)) {
                ImageTask imageTask = (ImageTask) tag;
                if (!imageTask.isSameUrl(str)) {
                    imageTask.cancel();
                }
            }
            with.successListener = new ImageSetOnHappenListener(imageView, null);
            ImageTask build = with.build();
            if (build != null) {
                // The task is stored on the view under tagKey so the next call on this view can
                // compare urls and cancel it.
                imageView.setTag(i2, build);
            }
        }
    }

    public static final int tagKey = R.id.lormedor_youkuplayer;
}
