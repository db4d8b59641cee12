/*
 * Shows a full-player intro overlay when the event bus announces a 50 fps program and fades it out
 * on the matching close event. The plugin owns the view, registers itself on the player's event
 * bus at construction and unregisters in onDestroy. The open event's payload supplies the
 * overlay's animation, image and texts, and a page event is reported once the overlay starts.
 */
package app.live.control.fpsswitch;

import android.text.TextUtils;

import player.live.control.LivePlayerUtils;
import app.main.live.room.player.util.LiveUtils;
import app.plugin.config.PluginConfig;
import com.hihonor.youku.video.R;
import com.youku.android.liveservice.bean.Fps50Config;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayer.view.OnInflateListener;

import java.util.HashMap;

public class FpsSwitchPlugin extends AbsPlugin implements FpsSwitchPresenter, OnInflateListener {

    public FpsSwitchView view;

    /**
     * Builds the view on this plugin's layer and placeholder before registering, so the view
     * exists when the first event arrives.
     */
    public FpsSwitchPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        //真正执行view的gone/visible
        view = new FpsSwitchViewImpl(
                playerContext.getContext(),
                playerContext.getPluginManager().getLayerManager(),
                mLayerId,
                R.layout.dago_fps_quality_switch_view,
                playerContext.getPluginManager().getViewPlaceholder(mName));
        mAttachToParent = true;

        // Registration is what routes the annotated onChangeVideo handler; onDestroy undoes it.
        LivePlayerUtils.registerListener(getPlayerContext(), this);
    }

    /**
     * Runs on the main thread because both branches touch views; any other event type falls
     * through to the default branch and is ignored.
     */
    @Subscribe(eventType = {"kubus://player/notification/dago_open_fps", "kubus://player/notification/dago_close_fps"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onChangeVideo(Event event) {
        if (event == null) {
            return;
        }
        String type = event.type;
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case "kubus://player/notification/dago_open_fps":
                Object data = event.data;
                // The payload must be a HashMap holding a Fps50Config under "fps50Config" and an
                // OPVideoInfo under "opVideoInfo"; if either is missing or of another type,
                // nothing is shown or reported.
                if (data != null && data instanceof HashMap) {
                    HashMap<String, Object> dataMap = (HashMap<String, Object>) data;
                    Object fps50ConfigObj = dataMap.get("fps50Config");
                    Object opVideoInfoObj = dataMap.get("opVideoInfo");
                    if (fps50ConfigObj instanceof Fps50Config && opVideoInfoObj instanceof OPVideoInfo) {
                        Fps50Config fps50Config = (Fps50Config) fps50ConfigObj;
                        OPVideoInfo opVideoInfo = (OPVideoInfo) opVideoInfoObj;
                        if (fps50Config != null) {
                            ((FpsSwitchViewImpl) view).showFpsSwitch(fps50Config.switchAnimation, fps50Config.switchImg, fps50Config.switchTitle, fps50Config.switchSubTitle);
                            // Reported only after the overlay has been asked to show, using the
                            // same video info from the payload.
                            LiveUtils.reportPageEvent(opVideoInfo, "50zhen.loading", "50zhen-loading");
                        }
                    }
                }
                break;
            // Starts the same fade-out that the Lottie animation triggers on its own when it ends.
            case "kubus://player/notification/dago_close_fps":
                ((FpsSwitchViewImpl) view).fadeOutMask();
                break;
            default:
                break;
        }
    }

    @Override
    public void onInflate() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LivePlayerUtils.unregisterListener(getPlayerContext(), this);
    }
}
