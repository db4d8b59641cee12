/*
 * Posted runnable that finishes a faded-out hint: if the host now shows a different card than the
 * one carrying the hint, that card is released when it is a FullItemCard and forgotten; the
 * presenter is then always detached.
 */
package app.immersion.pullguide;

import com.youku.onefeed.player.plugin.fullimmr.FullItemCard;

public class GuideDismissTask implements Runnable {
    public final PullUpGuide guide;

    public GuideDismissTask(PullUpGuide guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        if (this.guide.currentCard != null && this.guide.host.currentCard != this.guide.currentCard) {
            if (this.guide.currentCard instanceof FullItemCard) {
                ((FullItemCard) this.guide.currentCard).release();
            }
            this.guide.currentCard = null;
        }
        this.guide.detach();
    }
}
