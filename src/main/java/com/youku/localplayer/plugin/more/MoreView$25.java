/*
 * A gesture-setting listener. It posts a gesture-recognition request carrying the new on/off value
 * on the player's event bus, then tracks a matching on or off click. Info clicks do nothing.
 */
package com.youku.localplayer.plugin.more;

import app.player.more.MoreView;
import app.player.helpers.PlayerUtHelper;

import com.youku.kubus.Event;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.plugin.more.GestureRecogniseSettingView;

import java.util.HashMap;

public class MoreView$25 implements GestureRecogniseSettingView.OnGestureListener{
    public final MoreView moreView;

    public MoreView$25(MoreView this$0) {
        moreView = this$0;
    }

    @Override
    public void onGestureSwitched(boolean isOn) {
        // Requires the MoreView's presenter and its player context to be non-null.
        AbsPlugin presenter = moreView.presenter;
        Event event = new Event("kubus://function/notification/request_gesture_recognise");
        HashMap<String, Object> map = new HashMap<>();
        // Subscribers read the new state as a Boolean from the value key.
        map.put("value", isOn);
        event.data = map;
        presenter.mPlayerContext.getEventBus().post(event);
        if (isOn) {
            PlayerUtHelper.trackClick("android_gesture_switch_on", new MoreView$25$1(this), "settings.gesture_switch_on");
        } else {
            PlayerUtHelper.trackClick("android_gesture_switch_off", new MoreView$25$2(this), "settings.gesture_switch_off");
        }
    }

    @Override
    public void onInfoClicked() {
    }
}
