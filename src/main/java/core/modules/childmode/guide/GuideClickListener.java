package core.modules.childmode.guide;

import android.view.View;

import app.player2.Player;

/**
 * A tap on the guide (outside the skip button) pauses the guide video, or resumes it when paused;
 * the page below gets no touches while the guide shows.
 */
public class GuideClickListener implements View.OnClickListener {
    public final ChildGuideHelper guideHelper;

    public GuideClickListener(ChildGuideHelper guideHelper) {
        this.guideHelper = guideHelper;
    }

    @Override
    public void onClick(View v) {
        GuidePlayerHolder holder = guideHelper.playerHolder;
        Player player = holder != null && holder.playerContext != null ? holder.playerContext.getPlayer() : null;
        if (player == null) {
            return;
        }
        // 6 is playing and 9 paused, as the page's resume and pause handling reads them.
        if (player.getCurrentState() == 6) {
            player.pause();
        } else if (player.getCurrentState() == 9) {
            player.start();
        }
    }
}
