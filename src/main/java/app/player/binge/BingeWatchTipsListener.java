/*
 * Handles show and hide callbacks for the plugin's lower-left binge-watch tip. On show it adds one
 * to two stored show counters and pads the tip view so it lines up with the left edge of the video
 * picture. It then sends exposure tracking for the tip's button and close controls. Hiding only
 * logs in debug builds. All state it reads belongs to the shared BingeWatchPlugin.
 */
package app.player.binge;

import android.util.Log;
import android.view.View;

import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.FullscreenUtils;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.util3.PlayerUtils;
import app.unic.util.CollectionUtils;
import player.tips.leftbottom.callback.LeftBottomTipsCallback;

import com.youku.kubus.Event;

import refresh.util.DensityUtil2;

import java.util.HashMap;
import java.util.Map;

public class BingeWatchTipsListener implements LeftBottomTipsCallback {
    public final BingeWatchPlugin bingeWatch;

    public BingeWatchTipsListener(BingeWatchPlugin watchPlugin) {
        this.bingeWatch = watchPlugin;
    }

    @Override
    public void onTipsHide() {
        if (DebugConfig.isDebug()) {
            Log.e("pugv_BingeWatchPlugin", "tips hide");
        }
    }

    @Override
    public void onTipsShow() {
        if (DebugConfig.isDebug()) {
            Log.e("pugv_BingeWatchPlugin", "real show tips");
        }
        // count how often the tips have been shown
        try {
            // Both counters sit in the same preference group and each show adds one to the
            // plugin's show key and its all-show key; an error here is only printed, so padding
            // and tracking still run.
            String showCountKey = this.bingeWatch.buildShowingKey();
            String totalShowCountKey = this.bingeWatch.buildAllShowingKey();
            LoginHelper.putInt("yk_player_pugv_binge_watching_info", totalShowCountKey,
                    LoginHelper.getInt("yk_player_pugv_binge_watching_info", totalShowCountKey, 0) + 1);
            LoginHelper.putInt("yk_player_pugv_binge_watching_info", showCountKey,
                    LoginHelper.getInt("yk_player_pugv_binge_watching_info", showCountKey, 0) + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Padding is left alone for live streams, when isDordeNiaMode holds, or when the player
        // context or view is missing.
        if (!(this.bingeWatch.mPlayerContext == null || PlayerUtils.isLiveStream(this.bingeWatch.mPlayerContext) || PlayerHelper.isDordeNiaMode(this.bingeWatch.mPlayerContext) || this.bingeWatch.bingeView == null)) {
            // width needs a start value because the catch path does not assign it; if the failure
            // comes after width is read, height is still 0, so no padding is applied.
            int width = 0;
            int height;
            try {
                Map<?, ?> map = (Map<?, ?>) PlayerUtils2.requestPlayEvent(this.bingeWatch.mPlayerContext,
                        new Event("kubus://player/request/request/request_video_size"));
                width = (Integer) map.get("width");
                height = (Integer) map.get("height");
            } catch (Exception e) {
                Log.e("pugv_BingeWatchPlugin", "getVideoSize: ", e);
                height = 0;
            }
            float[] videoSize;
            if (width != 0 && height != 0) {
                videoSize = new float[]{width, height};
            } else {
                videoSize = null;
            }
            // Padding is half of the screen's long side minus the video width scaled to the short
            // side, less the parent's left padding and, on cutout screens, the cutout's left edge.
            // Example: a 1920x1080 video on a 2400x1080 screen gives ratio 1.78 and (2400 -
            // 1080*1.78)/2 = 240, which becomes 200 with a parent left padding of 40.
            if (!(videoSize == null || videoSize[0] * videoSize[1] == 0.0f)) {
                float ratio = videoSize[0] / videoSize[1];
                float lr_padding = (Math.max(CollectionUtils.getScreenWidth(), CollectionUtils.getScreenHeight()) - (Math.min(CollectionUtils.getScreenWidth(), CollectionUtils.getScreenHeight()) * ratio)) / 2.0f;
                float mLpadding = (this.bingeWatch.bingeView.getParent() instanceof View) ? (float) ((View) this.bingeWatch.bingeView.getParent()).getPaddingLeft() : 0.0f;
                float hor_padding = FullscreenUtils.isCutoutScreen(this.bingeWatch.mPlayerContext.getActivity()) ? lr_padding - mLpadding - ((float) FullscreenUtils.getCutoutRect(this.bingeWatch.bingeView).left) : lr_padding - mLpadding;
                // Top and right padding are reset to zero and bottom padding is fixed at 15 dp;
                // the float is cut to whole pixels.
                this.bingeWatch.bingeView.setPadding((int) hor_padding, 0, 0, DensityUtil2.dpToPx(15.0f));
            }
        }
        // Two exposures are sent per show, one for the tip's button and one for its close control,
        // with the same vid, show id and track info.
        String btnSpm = PlayerUtHelper.getPageSpmAB() + ".fullplayer.watching_card_btn";
        String btnTrackInfo = this.bingeWatch.tipsBean.trackInfoStr;
        HashMap<String, String> btnMap = new HashMap<>();
        btnMap.put("spm", btnSpm);
        btnMap.put("vid", this.bingeWatch.safeGetVid());
        btnMap.put("showid", this.bingeWatch.safeGetSid());
        btnMap.put("track_info", btnTrackInfo);
        this.bingeWatch.trackExposure(btnMap);
        String closeSpm = PlayerUtHelper.getPageSpmAB() + ".fullplayer.watching_card_close";
        String closeTrackInfo = this.bingeWatch.tipsBean.trackInfoStr;
        HashMap<String, String> closeMap = new HashMap<>();
        closeMap.put("spm", closeSpm);
        closeMap.put("vid", this.bingeWatch.safeGetVid());
        closeMap.put("showid", this.bingeWatch.safeGetSid());
        closeMap.put("track_info", closeTrackInfo);
        this.bingeWatch.trackExposure(closeMap);
    }
}
