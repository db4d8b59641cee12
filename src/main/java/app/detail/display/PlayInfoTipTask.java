/*
 * Builds the fragment's "now playing" tip, or clears it. A detached fragment returns at once;
 * otherwise every run overwrites fragment.playInfoTips, so any failed check leaves it null. A tip
 * needs the feature switch on, normal page mode, and none of browse, simple full screen or fvv
 * mode. It also needs switch "3" off and a next video in the session. Finally the video type must
 * be non-empty and not "正片", the video must not match hasVideoBeforeIndex, and the playing key
 * must be non-empty.
 */
package app.detail.display;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.config.AppConfig;
import detail.util.DetailUtil;
import app.detail.playend.DetailInfo;
import app.detail.data.DetailVideoInfo;
import app.detail.switches.DetailFeatureSwitches;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.player.helpers.PlayerUtils4;
import app.player.helpers.TipsBuilder;
import app.player.util3.PlayerUtils;
import app.player.tips.TipsViewBase;
import app.core.service.lookup.TLogReporter;
import com.youku.detail.constant.PageMode;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.oneplayer.ModeManager;

/**
 * 生成“正在播放”提示的 Runnable
 */
public class PlayInfoTipTask implements Runnable {
    public final DetailPlayerFragment fragment;

    public PlayInfoTipTask(DetailPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Returns before the overwrite, so a detached fragment keeps its earlier tip.
        if (!fragment.isAttached) {
            return;
        }
        // 开关值只读取一次并缓存
        Boolean tipsEnabled = DetailFeatureSwitches.playInfoTipsEnabled;
        // The switch is cached in a static field: the first run reads the config with default "1",
        // and later runs reuse that value even if the config changes.
        boolean enabled = tipsEnabled != null ? tipsEnabled.booleanValue()
                : (DetailFeatureSwitches.playInfoTipsEnabled =
                        MiscUtils.getBooleanConfig("detail_show_playinfotips", "is_enable", "1")).booleanValue();
        TipsViewBase nextPlayInfoTips = null;
        if (enabled && fragment != null && fragment.playerContext != null
                && fragment.getActivity() != null
                && PageMode.NORMAL.getPageMode().equals(DetailUtil.getPlayMode(fragment))
                && !ServiceFacade.isBrowseMode(fragment.playerContext.getActivity())
                && !PlayerUtils.isSimpleFullScreen(fragment.getActivity())
                && !PlayerUtils4.isFvvMode(fragment.playerContext)
                && !AppConfig.isSwitchOn("3")
                && TLogReporter.getSession(fragment.getActivity()).hasNextVideo()) {
            DetailVideoInfo videoInfo = fragment.getPropertyProvider().getDetailVideoInfo();
            if ((videoInfo instanceof DetailInfo)) {
                String videoType = ((DetailInfo) videoInfo).videoType;
                // An empty type, or exactly the literal "正片", skips the tip.
                if (!TextUtils.isEmpty(videoType) && !"正片".equals(videoType)) {
                    String videoId = DetailUtil.getVideoId2(fragment);
                    String opId = DetailUtil.getOpVideoId(fragment);
                    String nextPlayInfo = DetailUtil.getPlayingVideoKey(fragment);
                    boolean hasPlay = TLogReporter.getSession(fragment.getActivity()).hasVideoBeforeIndex(videoId, opId, 3);

                    DebugConfig.isDebug();

                    // The playing key becomes the tip text after the prefix, so key "X" gives
                    // "正在播放: X".
                    if (!hasPlay && !TextUtils.isEmpty(nextPlayInfo)) {
                        TipsBuilder builder = new TipsBuilder();
                        builder.playerContext = fragment.playerContext;
                        builder.text = MiscUtils.concat("正在播放: ", nextPlayInfo);
                        builder.durationMillis = 29000;
                        builder.tipsKey = "83";
                        builder.isVipTips = false;
                        builder.showTimeMillis = 7000;
                        builder.enableCloseButton = false;

                        TipsViewBase holder = builder.build();
                        // Syncs the new tip with the player's current screen state before it is
                        // stored on the fragment.
                        holder.onScreenModeChanged(ModeManager.getCurrentScreenState(fragment.playerContext), false);
                        nextPlayInfoTips = holder;
                    }
                }
            }
        }
        fragment.playInfoTips = nextPlayInfoTips;
    }
}
