/*
 * Lazily inflated top bar view of the local player. onInflate looks up the back, title, audio,
 * battery, clock and more views and wires the back and more buttons to the owning TopPlugin.
 * TopPlugin also writes the title, time and battery image into the fields kept here. showTopBar
 * makes the bar visible, slides it in from the top only when it was hidden and animation is
 * requested, and reapplies multi-window padding. The topPlugin field must be set before the
 * buttons are tapped or the bar is shown.
 */
package app.player.local.topbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.layer.ViewProvider;
import app.log3.Logger2;
import app.log4.ViewUtils;
import app.player.helpers.PlayerHelper;
import app.player.util3.PlayerUtils;
import app.plugin3.BaseLazyView;
import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.widget.PlayerIconTextView;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;

/* Top bar view */
public class TopPluginView extends BaseLazyView {
    /**
     * Owner, assigned by TopPlugin right after construction; the click handlers and showTopBar
     * dereference it.
     */
    public TopPlugin topPlugin;

    public View rootView;
    public LinearLayout topLayout;
    public ImageView backButton;
    public YKTextView titleView;
    public LinearLayout batteryHolder;
    public ImageView batteryImage;
    public TextView timeView;
    public PlayerIconTextView yinpinButton;  // Audio
    public TextView moreButton;

    public TopPluginView(Context context, ViewProvider<ViewGroup> viewHolder, String layerId, int layoutId, ViewPlaceholder viewPlaceholder) {
        super(context, viewHolder, layerId, layoutId, viewPlaceholder);
    }

    @Override
    public void onInflate(View view) {
        this.rootView = view;
        // Init views
        this.topLayout = (LinearLayout) view.findViewById(R.id.local_player_top_layout);

        this.backButton = (ImageView) view.findViewById(R.id.local_player_top_back_btn_id);

        this.titleView = (YKTextView) view.findViewById(R.id.local_player_top_title_id);

        this.yinpinButton = (PlayerIconTextView) view.findViewById(R.id.local_player_top_yinpin_id);

        this.batteryHolder = (LinearLayout) view.findViewById(R.id.local_player_top_battery_holder);
        this.batteryImage = (ImageView) view.findViewById(R.id.local_player_top_battery_img);
        this.timeView = (TextView) view.findViewById(R.id.local_player_top_time_txt);

        // More button
        this.moreButton = (TextView) view.findViewById(R.id.local_player_btn_more);
        // The control bar is hidden before the more panel is requested; the click is then tracked
        // with the current vid and a local_player origin.
        this.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopPlugin plugin = TopPluginView.this.topPlugin;
                MiscUtils.postEvent("kubus://player/request/hide_control", plugin.mPlayerContext.getEventBus());
                MiscUtils.postEvent("kubus://detail/request/request_more_show", plugin.mPlayerContext.getEventBus());
                String vid = PlayerUtils.getVid(plugin.mPlayerContext);
                Logger2.logVerbose("YkLocalTopPlugin", MiscUtils.concatString("disposeMoreBtn ------> vid :", vid));
                HashMap<String, String> params = MiscUtils.pairParamMap("spm", plugin.getSpm("fullplayer.newclickthree"), "vid", vid);
                params.put("click_from", "local_player");
                plugin.trackClick("fullscreenmoreclick", params);
            }
        });

        // Back button
        this.backButton.setOnClickListener(new View.OnClickListener() {
            // Goes through TopPlugin.onBackClick, so a tap sends the same tracking and
            // notification as the back-click bus event.
            @Override
            public void onClick(View view) {
                TopPluginView.this.topPlugin.onBackClick(null);
            }
        });

        // Adjust top bar padding
        ViewUtils.applyViewsPadding(this.topLayout, this.backButton, this.titleView, this.yinpinButton, this.batteryHolder, this.batteryImage, this.timeView, this.backButton);
        // Top bar spacing
        ViewUtils.applyViewsSpacing(this.topLayout, this.backButton, this.titleView, this.yinpinButton, this.batteryHolder, this.batteryImage, this.timeView, this.backButton);
    }

    @Override
    public void show() {
        // A plain show call always animates; TopPlugin calls showTopBar(false) directly where no
        // slide is wanted.
        showTopBar(true);
    }

    public void showTopBar(boolean animate) {
        // Visibility is sampled before super.show so that the slide-in runs only on a
        // hidden-to-shown change.
        boolean isShow = isShow();
        super.show();
        if (DebugConfig.isDebug()) {
            MiscUtils.logBoolean("show: isShow = ", isShow, "YkLocalTopPluginView");
        }

        // The audio lock and DLNA states are only logged here; they never change the view.
        boolean isPlay = PlayerHelper.isAudioLockPlay(this.topPlugin.getPlayerContext());
        boolean isEnableLockPlay = !ModeManager.isDlna(topPlugin.getPlayerContext());
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("YkLocalTopPluginView", MiscUtils.formatLockState("updateLockPlayState: open=", isPlay, " enable=", isEnableLockPlay));
        }

        if (!isShow && animate) {
            // An animation failure is printed and swallowed, so the padding below is still
            // applied.
            try {
                PlayerUtils.slideInFromTop(mInflatedView, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        app.localplayer.util.PlayerHelper.applyMultiWindowPadding(this.topPlugin.getHostActivity(), mInflatedView);
    }

}
