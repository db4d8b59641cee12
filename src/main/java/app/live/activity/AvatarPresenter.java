/*
 * Sends the keyboard's current state to the widget engine of the LiveContentView passed to call.
 * The host activity and the shown flag are fixed at construction, but keyboardHeight is read from
 * the activity at call time. Each call fires EVENT_KEY_BOARD_CHANGED, and it also fires
 * adrKeyboardHeight when the keyboard is shown.
 */
package app.live.activity;

import com.youku.live.livesdk.widgets.container.pagable.LiveContentView;

import java.util.HashMap;
import java.util.Map;

import app.live.base.log.LiveLog;
import app.live.common.function.Action1;
import app.live.core.common.helper.DebugFlags;

/**
 * 键盘状态转换
 */

public class AvatarPresenter implements Action1 {

    public final HostActivityContext activity;
    public final boolean keyboardShown;

    public AvatarPresenter(HostActivityContext activity, boolean keyboardShown){
        this.activity = activity;
        this.keyboardShown = keyboardShown;
    }

    @Override
    public void call(Object api) {
        LiveContentView liveContentView = (LiveContentView) api;
        Map<String, Object> param = new HashMap<>();
        if (DebugFlags.heightIncludesKeyboard()){
            // The 60 dp base is turned into pixels, keyboardHeight is added in that pixel space,
            // and the sum is converted back to dp.
            param.put("height", HostActivityContext.pxToDp(this.activity, HostActivityContext.dpToPx(this.activity, 60) + this.activity.keyboardHeight));
        } else {
            param.put("height", HostActivityContext.pxToDp(this.activity, HostActivityContext.dpToPx(this.activity, 60)));
        }
        param.put("keyboardHeight", activity.keyboardHeight);
        // The flag is sent as the integer 1 or 0, not as a boolean.
        param.put("isShow", this.keyboardShown ? 1 : 0);
        LiveLog.log("LiveActivityTAG", "EVENT_KEY_BOARD_CHANGED: "+param);
        liveContentView.getInstance().getWidgetEngine().fireEvent("EVENT_KEY_BOARD_CHANGED", param);
        // Both events get the same map, so listeners of the second event see the same height
        // values.
        if (this.keyboardShown){
            liveContentView.getInstance().getWidgetEngine().fireEvent("adrKeyboardHeight", param);
        }
    }
}
