package app.media.player.plugin.pugvguide;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * The gesture guide of the full-screen player (PUGV videos): the first time a video plays in full
 * screen, a hint tells that a swipe up or down moves to the next or previous video; it goes away
 * on a tap or after a few seconds and is not shown again.
 */
public class PugvGestureGuidePlugin extends AbsPlugin {
    public static final String PREFS = "player_gesture_guide";
    public static final String KEY_SHOWN = "pugv_gesture_guide_shown";
    public static final long SHOW_MILLIS = 4000;

    public final TextView guideView;

    public PugvGestureGuidePlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        guideView = new TextView(mContext);
        guideView.setText("\u4e0a\u4e0b\u6ed1\u52a8\u5207\u6362\u89c6\u9891");
        guideView.setTextColor(0xFFFFFFFF);
        guideView.setGravity(Gravity.CENTER);
        guideView.setBackgroundColor(0x99000000);
        guideView.setVisibility(View.GONE);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.setVisibility(View.GONE);
            }
        });
        playerContext.getLayerManager().getLayer(mLayerId, mContext).getUIContainer().addView(guideView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mHolderView = guideView;
        playerContext.getEventBus().register(this);
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start", "kubus://player/notification/on_screen_mode_changed"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void maybeShowGuide(Event event) {
        if (!isEnable() || !ModeManager.isFullScreen(mPlayerContext) || prefs().getBoolean(KEY_SHOWN, false)) {
            return;
        }
        prefs().edit().putBoolean(KEY_SHOWN, true).apply();
        guideView.setVisibility(View.VISIBLE);
        guideView.postDelayed(new Runnable() {
            @Override
            public void run() {
                guideView.setVisibility(View.GONE);
            }
        }, SHOW_MILLIS);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
        guideView.setVisibility(View.GONE);
        mPlayerContext.getEventBus().unregister(this);
    }
}
