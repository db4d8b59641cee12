/*
 * Tells a live content view's widget engine to stop playback by setting the dagoStopLivePlay flag.
 */
package app.live.activity;

import com.youku.live.livesdk.widgets.container.pagable.LiveContentView;

import app.live.common.function.Func2;

/**
 * 停止播放
 */

public class StopPlayHandler implements Func2 {

    public StopPlayHandler(HostActivityContext activity){

    }

    @Override
    public Object call(Object target, Object arg) {
        LiveContentView liveContentView = (LiveContentView) target;
        Void v = (Void)arg;
        // The data is set to true and is never reset here.
        liveContentView.getInstance().getWidgetEngine().putData("dagoStopLivePlay", true);
        // Always returns false, whatever the engine holds.
        return false;
    }
}
