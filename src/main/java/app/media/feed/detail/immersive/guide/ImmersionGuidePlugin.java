package app.media.feed.detail.immersive.guide;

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
 * The guide of the full-screen immersive list: the first time the player goes full screen, a hint
 * at the bottom tells that pulling up shows more videos; it goes away on a tap or after a few
 * seconds and is not shown again.
 */
public class ImmersionGuidePlugin extends AbsPlugin {
    public static final String PREFS = "player_immersive_guide";
    public static final String KEY_SHOWN = "full_immer_guide_shown";
    public static final long SHOW_MILLIS = 4000;

    public final TextView guideView;

    public ImmersionGuidePlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        guideView = new TextView(mContext);
        guideView.setText("\u4e0a\u6ed1\u67e5\u770b\u66f4\u591a\u89c6\u9891");
        guideView.setTextColor(0xFFFFFFFF);
        guideView.setBackgroundColor(0x99000000);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        guideView.setPadding(padding, padding / 2, padding, padding / 2);
        guideView.setVisibility(View.GONE);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.setVisibility(View.GONE);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = padding * 4;
        playerContext.getLayerManager().getLayer(mLayerId, mContext).getUIContainer().addView(guideView, params);
        mHolderView = guideView;
        playerContext.getEventBus().register(this);
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChanged(Event event) {
        if (!ModeManager.isFullScreen(mPlayerContext)) {
            guideView.setVisibility(View.GONE);
            return;
        }
        if (!isEnable() || prefs().getBoolean(KEY_SHOWN, false)) {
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
