/*
 * Handles the enable button of the HBR panel, using the frame rate that HbrOptionClickListener
 * last stored in panel.currentFps. The handler first dismisses the panel, restores orientation
 * switching and asks for the quality view to be hidden. It then applies the rate and reports the
 * choice. For guide tracking it picks the first true flag among isLimitTime, isZalvaVo and
 * isMovie, and falls back to a non-VIP id; only the isMovie and fallback branches pass panel.spm.
 * It ends by storing a flag that the user has made a choice.
 */
package app.player.hbr;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;

import com.youku.kubus.Event;
import com.youku.oneplayer.plugin.AbsPlugin;

import app.base.api.config.LoginHelper;
import tlog.report.TLogReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理开启’帧享‘按钮的点击事件
 */
public class HbrEnableClickListener implements View.OnClickListener {

    @SuppressWarnings("CanBeFinal")
    private final HbrPluginView panel;

    private final HbrPlugin plugin;

    public HbrEnableClickListener(HbrPluginView view, HbrPlugin hbrPlugin) {
        panel = view;
        plugin = hbrPlugin;
    }

    /**
     * Dismisses the panel first, then applies panel.currentFps and records the choice. Guide
     * tracking checks limitFreeMode, then vipMode, then filmPassMode. Only the last two branches
     * pass sourceTag.
     */
    @Override
    public void onClick(View view) {

        // 隐藏提示视图
        panel.hbrInfoView.setVisibility(View.GONE);

        // 隐藏panel
        panel.hide();

        // The null check only guards the orientation event; later steps read basePlugin without
        // it.
        if (panel.basePlugin != null) {

            // 恢复屏幕方向切换
            MiscUtils.postEvent("kubus://screen/notification/orientation_enable",
                    panel.basePlugin.getPlayerContext().getEventBus());
        }

        // Playback resumes and the quality view is hidden only when the base plugin is an
        // HbrPlugin.
        if (panel.basePlugin instanceof HbrPlugin) {

            ((HbrPlugin) panel.basePlugin).ensurePlaying();

            // 隐藏清晰度视图
            AbsPlugin qualityPlugin = (HbrPlugin) panel.basePlugin;
            // The verbose log is built only when debug logging is on.
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("HBRPlugin", "hideQualityView");
            }
            MiscUtils.postEvent("kubus://cover/request/request_quality_view_hide",
                    qualityPlugin.mPlayerContext.getEventBus());
        }

        // When the video info's currentStreamType is 57, the plugin switches fps itself, and only if HBR is
        // enabled. Otherwise the fps goes out as an open_hbr event.
        if (panel.basePlugin.getPlayerContext().getPlayer().getVideoInfo().currentStreamType != 57) {

            // Outside stream type 57, the rate goes out as an open_hbr event instead of a direct
            // switch.
            final Event event = new Event("kubus://player/notification/open_hbr");
            final Map<String, String> map = new HashMap<>();
            // The rate travels as decimal text, so currentFps 120 becomes the entry fps → "120".
            map.put("fps", String.valueOf(panel.currentFps));
            event.data = map;

            panel.basePlugin.getPlayerContext().getEventBus().post(event);

        } else if (panel.basePlugin instanceof HbrPlugin
                && plugin != null  && plugin.isHbrEnabled()
        ){
            // On stream type 57, the plugin switches the rate itself, and only when HBR is
            // enabled.
            HbrPlugin hbrPlugin = (HbrPlugin) panel.basePlugin;
            // The tip flag is set before switchFps is called, so it is already true during that
            // call.
            hbrPlugin.pendingSwitchTip = true;
            hbrPlugin.switchFps(panel.currentFps, 1);
        }

        // 上报：帧享使用说明气泡：开启帧享按钮
        if (panel.basePlugin instanceof HbrPlugin
                && plugin != null  && plugin.isHbrEnabled()
        ) {
            ((HbrPlugin) panel.basePlugin).reportZhenxiangExplain(true, panel.currentFps);
        }

        // 上报：各种场景下开通帧享弹窗开通
        if (panel.isLimitTime) {
            ((HbrPlugin) panel.basePlugin).trackGuideEvent(
                    "fullplayer.zhenxiang_explain_switch_xianmian",
                    "zhenxiang_explain_switch_xianmian",
                    "");
        }
        else if (panel.isZalvaVo) {
            ((HbrPlugin) panel.basePlugin).trackGuideEvent(
                    "fullplayer.zhenxiang_explain_switch",
                    "zhenxiang_explain_switch",
                    "");
        }
        else if (panel.isMovie) {
            ((HbrPlugin) panel.basePlugin).trackGuideEvent(
                    "fullplayer.zhenxiang_explain_switch_nondyt",
                    "zhenxiang_explain_switch_nondyt",
                    panel.spm);
        }
        else {
            ((HbrPlugin) panel.basePlugin).trackGuideEvent(
                    "fullplayer.zhenxiang_explain_switch_nonvip",
                    "zhenxiang_explain_switch_nonvip",
                    panel.spm);
        }
        // 记录用户已做出选择
        LoginHelper.putBoolean("hbr_tip_show_id", "hbr_tip_show_user_choose_key", true);
        // This runs on every click after the choice flag is stored, whichever rate path was taken
        // above.
        TLogReporter.getInstance().reportTLog("播放器插件", "点击开启帧享按钮", "使用用户选择的帧享fps进行播放");
    }
}
