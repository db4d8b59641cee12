/*
 * Turns the plugin's left-bottom tip into a short tip when the tips manager shows it. It reads the
 * plugin's shared upsData, tipsView and playerContext, hides the presenter and detaches its
 * listener, then shows the presenter again with only the trial note in red and no close button.
 */
package c.q0.n4.p0.talkbacktips;

import android.text.Html;

import app.common.helpers.MiscUtils;
import app.player.util3.PlayerUtils;
import player.tips.leftbottom.LeftBottomPositionConfig;
import player.tips.leftbottom.callback.LeftBottomTipsCallback;

import com.youku.player2.plugin.tipsview.TipsConfig;

public class TalkbackTipsListener implements LeftBottomTipsCallback {
    public final TalkbackTipsPlugin plugin;

    public TalkbackTipsListener(TalkbackTipsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onTipsShow() {
        // Both plugin fields are set to null by the plugin on each new request, so a callback that
        // arrives after a reset does nothing.
        if (plugin.upsData == null || plugin.tipsView == null) {
            return;
        }

        // 先隐藏
        plugin.logDebug("视频起播，展示左下角短提示");
        plugin.tipsView.hide();
        plugin.tipsView.listener = null;

        // 然后展示为短提示
        StringBuilder sb = MiscUtils.newBuilder("<font color=");
        // The markup is the font-tag opening, the colour, the note text and the closing tag, with
        // no trial-minutes prefix, unlike the long tip the plugin builds.
        String html = MiscUtils.appendToString(sb.append("#F84637").append(">"), plugin.upsData.note, "</font>");

        plugin.tipsView.setSpannableText(Html.fromHtml(html));
        plugin.tipsView.setCloseButtonEnabled(false);

        // 显示浮层
        LeftBottomPositionConfig config = new LeftBottomPositionConfig();
        config.displayTime = 40 * 1000;
        // This is the same id the plugin uses for its long tip, so both tips are shown under one
        // key.
        config.id = "key_talkback";
        config.view = plugin.tipsView;
        config.frequencyType = TipsConfig.FrequencyType.NO_LIMIT;
        config.setDisplayTime(TipsConfig.DEFAULT_HIDE_DELAY);
        PlayerUtils.showLeftBottomTips(plugin.playerContext, config);
    }

    @Override
    public void onTipsHide() {
        
    }

}
