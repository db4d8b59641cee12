package c.q0.n4.p0.talkbacktips;

import app.player.helpers.PlayerUtHelper;

import com.youku.oneplayer.ModeManager;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;

/**
 * Handles taps on the left-bottom tip. A logged-out user is sent to login with the plugin's
 * waitingLogin set, so the plugin's login-change handler replays the video. A logged-in user is
 * sent to the auth page. Each tap that gets past the activity check is then reported.
 */
public class TipsClickListener implements LeftBottomInfoTipsView.OnTipsClickListener {
    public final TalkbackTipsPlugin plugin;

    public TipsClickListener(TalkbackTipsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onItemClick(int pos) {
        // Without an activity there is nothing to launch login on, so the tap is ignored and not
        // reported.
        if (plugin.mPlayerContext == null
                || plugin.mPlayerContext.getActivity() == null) {
            return;
        }
        if (!Passport.isLogin()) {
            plugin.logDebug("点击左下角提示，未登录，拉起登录页面");
            plugin.waitingLogin = true;
            Passport.startLogin(plugin.mPlayerContext.getActivity());
        } else {
            plugin.logDebug("点击左下角提示，未认证，拉起认证页面");
            plugin.openAuthPage();
        }

        // 点击上报
        if (plugin.mPlayerContext != null) {
            HashMap<String, String> params = new HashMap<>(3);
            plugin.fillReportParams(params);
            // The click report carries the same ids as the exposure report and picks the
            // fullscreen or small-player spm by mode.
            PlayerUtHelper.trackWithSpm("wzaguide", params,
                    ModeManager.isFullScreen(plugin.mPlayerContext)
                            ? "fullplayer.wzaguide"
                            : "smallplayer.wzaguide");
        }
    }

    @Override
    public void onCloseClick() {
    }
}
