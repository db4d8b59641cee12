/*
 * Image-load success handler for MoreView's tip action image that shows the loaded drawable only
 * when it has real content.
 */
package app.player.more2;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import app.core.debug.api.config.DebugConfig;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

public class CommonIconSuccessListener implements EventHandler {

    public final MoreView owner;

    public CommonIconSuccessListener(MoreView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onHappen(Event2 event2) {
        ImageSuccessEvent successEvent = (ImageSuccessEvent) event2;
        if (DebugConfig.isDebug()) {
            Log.e("YkPlugin2-MoreView", "onHappen: mark success");
        }
        if (successEvent != null) {
            // Placeholder results are skipped as well, so the image keeps whatever it showed
            // before, such as the fallback icon set by CommonIconFailListener.
            BitmapDrawable drawable = successEvent.drawable;
            // 宽高不大于 0 的图片不显示
            if (drawable != null && !successEvent.isPlaceholder
                    && drawable.getIntrinsicWidth() > 0 && successEvent.drawable.getIntrinsicHeight() > 0) {
                if (DebugConfig.isDebug()) {
                    Log.e("YkPlugin2-MoreView", "mCommonFunctionActionImg onHappen: mark w = " + successEvent.drawable.getIntrinsicWidth() + ",h = " + successEvent.drawable.getIntrinsicHeight());
                }
                owner.tipActionImage.setImageDrawable(successEvent.drawable);
            }
        }

        // Returns true whether or not the drawable was applied.
        return true;
    }
}
