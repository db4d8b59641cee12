/*
 * Failure handler for the spokesman avatar image of the left-bottom VIP tips. onHappen writes the
 * avatar URL from the config to tlog. It then hides the avatar, its background and the spacer, and
 * asks the view to recompute its leading icon.
 */
package player.tips.leftbottom.vip;

import android.view.View;

import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;
import app.common.helpers.MiscUtils;
import tlog.report.TLogReporter;

import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsUiConfig;
import com.youku.player2.plugin.tipsview.leftbottom.vip.LeftBottomVipTipsView;

public class SpokesmanAvatarErrorHandler implements b_2<a_2> {
    public final LeftBottomVipTipsView view;
    public final LeftBottomInfoTipsUiConfig config;

    public SpokesmanAvatarErrorHandler(LeftBottomVipTipsView view, LeftBottomInfoTipsUiConfig config) {
        this.view = view;
        this.config = config;
    }

    @Override
    public boolean onHappen(a_2 event) {
        // 取得当前错误的 URL，记录到 tlog 中
        TLogReporter.getInstance().reportTLog("播放器插件", "LeftBottomVipTipsView", MiscUtils.newMessageBuilder("左下角tips代言人头像加载失败").append(config.getSpokesmanAvatar()).toString());
        // All four views must be present; if any one is null, only the log line is written.
        if (view.spokesmanAvatar != null && view.spokesmanBg != null && view.spokesmanSpacer != null && view.preIcon != null) {
            // 加载失败时隐藏代言人相关控件，并刷新前置图标
            view.spokesmanAvatar.setVisibility(View.GONE);
            view.spokesmanBg.setVisibility(View.GONE);
            view.spokesmanSpacer.setVisibility(View.GONE);

            view.updatePreIconVisibility();
        }
        // Returns false whether or not the views were hidden.
        return false;
    }
}
