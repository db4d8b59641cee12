package app.danmaku.touch;

import android.view.View;

import c.y.a.c_2;

import com.youku.danmaku.interact.plugin.interact.VoteUpDownPanel;

/**
 * Playback callback of the panel's like animation: when it finishes, the animation view is hidden,
 * the like icon comes back and the like click is passed to the panel's listener.
 */
public class LikeAnimCallback implements c_2 {
    public final VoteUpDownPanel panel;
    public final View view;
    public final int type;

    public LikeAnimCallback(VoteUpDownPanel panel, View view, int type) {
        this.panel = panel;
        this.view = view;
        this.type = type;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
        panel.likeSvgaView.setVisibility(View.GONE);
        panel.updateLikeIcon();
        if (panel.clickListener != null) {
            panel.clickListener.onPanelItemClick(view, type);
        }
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
