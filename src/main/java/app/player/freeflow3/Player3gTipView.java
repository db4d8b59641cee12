/*
 * Lazily inflated overlay that asks whether to keep playing on cellular data. onInflate binds the
 * watch button and the back button to onClick. The watch button hides the tip, reports the click,
 * posts the continue-play and data-tip events, and then resumes playback through the presenter's
 * strategy. The back button leaves full screen or closes the activity. showFreeFlowTip fills in
 * the data amount and reports exposures at most once for each screen mode, using flags kept on the
 * presenter plugin.
 */
package app.player.freeflow3;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.layer.ViewProvider;
import app.common.helpers.MiscUtils;
import app.youku.analytics.StatsReporter;
import app.youku.log.util.Logger;
import app.player.helpers.AbrQualityHelper;
import app.youku.player.plugin.freeflow.tip.Player3gTipPluginBase;
import player.tip.presenter.TipPresenter;
import player.tip.presenter.TipView;
import app.multiscreen.hotvideo.MultiScreenUtils;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.phone.freeflow.FreeFlowTryOutStatus;

import java.util.HashMap;

public class Player3gTipView extends LazyInflatedView implements TipView, View.OnClickListener {
    public RelativeLayout tipLayout;
    public RelativeLayout watchLayout;
    public TextView watchText;

    public Player3gTipView(Context context, ViewProvider<ViewGroup> viewProvider, String layerId) {
        super(context, viewProvider, layerId, R.layout.free_flow_plugin_player_overlay_3g_simple2);
    }

    public View backView;

    public TipPresenter presenter;

    @Override
    public void onInflate(View view) {
        // A clickable root consumes touches, so taps on the overlay do not reach the player
        // beneath it.
        view.setClickable(true);
        tipLayout = (RelativeLayout) view.findViewById(R.id.plugin_small_3g_tip);
        watchLayout = (RelativeLayout) view.findViewById(R.id.plugin_3g_tip_watch_layout);
        watchText = (TextView) view.findViewById(R.id.plugin_3g_tip_watch_txt);

        watchLayout.setOnClickListener(this);

        backView = view.findViewById(R.id.simple_3g_tip_back);
        backView.setClickable(true);
        backView.setOnClickListener(this);
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // Only a Player3gTipPlugin is accepted; any other presenter throws ClassCastException.
        this.presenter = (Player3gTipPlugin) basePresenter;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.plugin_3g_tip_watch_layout) {
            // The click does nothing unless the throttle check passes and the view has been
            // inflated.
            if (AbrQualityHelper.shouldThrottle() && watchText != null) {
                // Hide the tip, report the click and continue playback on cellular data
                String text = watchText.getText().toString();
                Player3gTipPluginBase tipPlugin = (Player3gTipPluginBase) presenter;
                Logger.debug("Player3gTipPluginBase", "");
                tipPlugin.view.hide();
                // During an active try-out needShowTip keeps its value, so the tip may come back.
                if (!FreeFlowTryOutStatus.isTryOutActive()) {
                    tipPlugin.needShowTip = false;
                }
                // The click is tracked under the full-screen or small-player spot depending on the
                // current mode, with the button text as object_case.
                HashMap map = MiscUtils.newHashMap("",
                        ModeManager.isFullScreen(tipPlugin.mPlayerContext) ? "a2h08.8165823.fullplayer.cellular_play"
                        : "a2h08.8165823.smallplayer.cellular_play", "object_case", text);
                MiscUtils.putTrackInfo(tipPlugin.player, map, "");
                MiscUtils.putShowInfo(tipPlugin.player, map, "showid");
                StatsReporter.reportClick("page_playpage", "cellular_play", map);
                // Both events go out before updateTipState, so listeners see the continue request
                // before the strategy's continuePlay2 runs.
                MiscUtils.postEvent("kubus://flow/request/play_3g_tip_continue_play", tipPlugin.mPlayerContext.getEventBus());
                MiscUtils.postEvent("kubus://flow/request/show_3g_data_tip", tipPlugin.mPlayerContext.getEventBus());
                tipPlugin.updateTipState(tipPlugin.tipState);
            }
        } else if (id == R.id.simple_3g_tip_back) {
            Player3gTipPluginBase tipPlugin = (Player3gTipPluginBase) presenter;

            if (ModeManager.isFullScreen(tipPlugin.mPlayerContext)) {
                // In full screen, back switches the screen mode instead of leaving the page.
                ModeManager.changeScreenMode(tipPlugin.mPlayerContext, 0);
            } else {
                Activity activity = tipPlugin.activity;
                // With no activity, back in the small player does nothing.
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void show() {
        // Inflating first ensures onInflate has bound the fields before the base show runs.
        if (!this.isInflated) {
            this.inflate();
        }

        super.show();
    }

    public void showFreeFlowTip(float maxCellularData, int freeFlowType, boolean isShowDialog) {
        // This needs the view to be inflated already, because it uses watchLayout and watchText
        // directly.
        watchLayout.setVisibility(View.VISIBLE);
        SpannableString text = maxCellularData > 0 ? new SpannableString((MultiScreenUtils.formatOneDecimal(maxCellularData) + "")) : new SpannableString((""));
        if (maxCellularData > 0) {
            // The 1.3x size applies from the start of the text up to three characters before its
            // end, so the last three characters keep their normal size.
            text.setSpan(new RelativeSizeSpan(1.3f), 0, text.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        watchText.setText(text);

        // Report the exposure of the prompt and the play button once per screen mode
        String shownText = watchText.getText().toString();
        Player3gTipPluginBase tipPlugin = (Player3gTipPluginBase) presenter;
        BaseView tipView = tipPlugin.view;
        // Exposure is reported only while the tip is actually visible, so an off-screen call does
        // not use up the once-only flags.
        if (tipView != null && tipView.getView().getVisibility() == View.VISIBLE) {
            if (ModeManager.isFullScreen(tipPlugin.mPlayerContext)) {
                // These flags are set only here, so each prompt and play exposure is sent at most
                // once per mode for each plugin instance.
                if (!tipPlugin.fullPromptExposed) {
                    tipPlugin.reportExposure("a2h08.8165823.fullplayer.cellular_prompt", "ShowContent", null, null);
                    tipPlugin.fullPromptExposed = true;
                }
                if (!tipPlugin.fullPlayExposed) {
                    tipPlugin.reportExposure("a2h08.8165823.fullplayer.cellular_play", "ShowContent", null, shownText);
                    tipPlugin.fullPlayExposed = true;
                }
            } else {
                if (!tipPlugin.smallPromptExposed) {
                    tipPlugin.reportExposure("a2h08.8165823.smallplayer.cellular_prompt", "ShowContent", null, null);
                    tipPlugin.smallPromptExposed = true;
                }
                if (!tipPlugin.smallPlayExposed) {
                    tipPlugin.reportExposure("a2h08.8165823.smallplayer.cellular_play", "ShowContent", null, shownText);
                    tipPlugin.smallPlayExposed = true;
                }
            }
        }
    }
}
