package app.danmaku.holder;

import android.view.View;

import com.youku.danmakunew.ui.DanmakuStyleTypeGuideView;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import app.common.helpers.MiscUtils;

/**
 * Holds the danmaku setting panel of a player and shows the danmaku style type guide over it.
 * While the guide is shown the setting panel is hidden and playback is paused; closing the guide
 * (DanmakuStyleTypeGuideView.closeGuide, through GuideCloseListener) undoes both.
 */
public class DanmakuHolder {

    public final AbsPlugin plugin;
    public final PlayerContext playerContext;
    /** The danmaku setting panel, hidden while the guide is shown. */
    public View settingView;
    /** Set when showing the guide paused playback; the guide's close resumes it. */
    public boolean pausedForGuide;

    public DanmakuHolder(AbsPlugin plugin, View settingView) {
        this.plugin = plugin;
        this.playerContext = plugin.getPlayerContext();
        this.settingView = settingView;
    }

    /** Shows {@code guideView} in place of the setting panel and pauses a playing video. */
    public void showStyleTypeGuide(DanmakuStyleTypeGuideView guideView) {
        guideView.setOnCloseClickListener(new GuideCloseListener(this, guideView));
        if (settingView != null) {
            settingView.setVisibility(View.GONE);
        }
        guideView.setVisibility(View.VISIBLE);
        if (playerContext.getPlayer() != null && playerContext.getPlayer().isPlaying()) {
            playerContext.getPlayer().pause();
            pausedForGuide = true;
            MiscUtils.postEvent("kubus://screen/notification/orientation_disable",
                    playerContext.getEventBus());
        }
    }

    /**
     * Close listener of the guide: {@code val$a} is the guide view to hide, {@code this$0} the
     * holder whose setting panel comes back (see DanmakuStyleTypeGuideView.closeGuide).
     */
    public static class GuideCloseListener implements DanmakuStyleTypeGuideView.CloseClickListener {
        public final DanmakuHolder this$0;
        public final View val$a;

        public GuideCloseListener(DanmakuHolder holder, View guideView) {
            this.this$0 = holder;
            this.val$a = guideView;
        }
    }
}
