/*
 * Handles a successful load of the intro's function-button image. A usable drawable is scaled to a
 * fixed height with its aspect ratio kept, then shown and made tappable through an
 * AdClickListener, which reads this object's plugin and item to report the click and run the
 * item's action.
 */
package player.fullintro;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import app.core.debug.api.config.DebugConfig;
import app.video.playback.base.config.feature.FeatureInfoParser;

import com.hihonor.youku.video.R;

public class ImageLoadSuccessListener implements EventHandler {
    public final FullIntroPlugin plugin;
    public final ImageView imageView;
    public final FeatureInfoParser.FeatureItem item;

    public ImageLoadSuccessListener(FullIntroPlugin plugin, ImageView imageView, FeatureInfoParser.FeatureItem item) {
        this.plugin = plugin;
        this.imageView = imageView;
        this.item = item;
    }

    @Override // EventHandler
    public boolean onHappen(Event2 event) {
        ImageSuccessEvent successEvent = (ImageSuccessEvent) event;
        if (DebugConfig.isDebug()) {
            Log.e("cfip", "onHappen: mark success");
        }
        if (successEvent == null) {
            // A null event leaves the button hidden, as the plugin set it before the load.
            return true;
        }
        BitmapDrawable drawable = successEvent.drawable;
        // Missing or zero-sized drawables are ignored, leaving the button hidden as the
        // plugin set it. The zero checks also keep the ratio below from dividing by zero.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || successEvent.drawable.getIntrinsicHeight() <= 0) {
            return true;
        }
        if (DebugConfig.isDebug()) {
            Log.e("cfip", MiscUtils.newBuilder("onHappen: mark w = ").append(successEvent.drawable.getIntrinsicWidth()).append(",h = ")
                    .append(successEvent.drawable.getIntrinsicHeight()).toString());
        }
        ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
        int dimensionPixelOffset = this.imageView.getResources().getDimensionPixelOffset(R.dimen.resource_size_36);
        // Width follows the image's aspect ratio at the fixed height and is truncated to int: a
        // 200x100 image with a 108 px offset gives 2.0 * 108 = 216 px wide by 108 px high.
        int intrinsicWidth = (int) (((successEvent.drawable.getIntrinsicWidth() * 1.0d) / successEvent.drawable.getIntrinsicHeight()) * dimensionPixelOffset);
        // Without layout params the drawable is still shown, at whatever size the view already
        // has.
        if (layoutParams != null) {
            layoutParams.width = intrinsicWidth;
            layoutParams.height = dimensionPixelOffset;
            this.imageView.setLayoutParams(layoutParams);
        }
        this.imageView.setImageDrawable(successEvent.drawable);
        this.imageView.setVisibility(View.VISIBLE);
        // The listener is attached only after a successful load, so the button is tappable only
        // while it shows an image.
        this.imageView.setOnClickListener(new AdClickListener(this));
        return true;
    }
}
