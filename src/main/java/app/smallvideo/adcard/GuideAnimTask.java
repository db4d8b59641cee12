/*
 * Runnable that the guide presenter posts when playback reaches the first guide node; it puts the
 * card in its option state and plays the double-option guide animation if the holder allows.
 */
package app.smallvideo.adcard;

import android.view.View;

import app.smallvideo.seriescard.InteractiveNodeHolder;

public class GuideAnimTask implements Runnable {

    public final InteractiveGuidePresenter2 host;

    public GuideAnimTask(InteractiveGuidePresenter2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.cardView == null) {
            return;
        }
        InteractiveNodeHolder holder = host.cardView;
        holder.show();
        holder.nodeLayout.setVisibility(View.VISIBLE);
        holder.endLayout.setVisibility(View.GONE);
        holder.nodeLayoutMedium.setVisibility(View.VISIBLE);
        // bindData leaves this layout unclickable, so it only takes taps once this task has run.
        holder.nodeLayoutMedium.setClickable(true);
        if (holder.shouldPlayGuideAnim()) {
            holder.doubleOptionsAnim.setVisibility(View.VISIBLE);
            holder.doubleOptionsAnim.playAnimation();
            holder.oneOptionAnim.setVisibility(View.GONE);
            holder.oneOptionAnim.cancelAnimation();
        }
    }
}
