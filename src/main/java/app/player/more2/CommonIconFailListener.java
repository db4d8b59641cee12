/*
 * Image-load failure handler for MoreView's tip action image that puts back the bundled
 * common_function_tip_action_icon drawable.
 */
package app.player.more2;

import android.util.Log;

import com.hihonor.youku.video.R;

import app.core.debug.api.config.DebugConfig;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;

public class CommonIconFailListener implements EventHandler {

    public final MoreView owner;

    public CommonIconFailListener(MoreView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onHappen(Event2 event2) {
        ImageFailEvent failEvent = (ImageFailEvent) event2;
        if (DebugConfig.isDebug()) {
            Log.e("YkPlugin2-MoreView", "mCommonFunctionActionImg onHappen: mark fail");
        }
        owner.tipActionImage.setImageResource(R.drawable.common_function_tip_action_icon);

        // Returns false, while the matching success handler returns true.
        return false;
    }
}
