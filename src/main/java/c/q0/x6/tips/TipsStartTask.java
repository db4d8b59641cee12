/*
 * Decides whether tips may appear. A missing builder or view, or an exceeded show limit when
 * checking is on, dismisses them; otherwise showing is posted to the view's message queue.
 */
package c.q0.x6.tips;

import com.youku.vip.tips.BottomTips;

public class TipsStartTask implements Runnable {

    public final BottomTips tips;

    public TipsStartTask(final BottomTips.Builder builder, final BottomTips tips) {
        this.tips = tips;
    }

    @Override
    public void run() {
        try {
            if (tips.builder == null || tips.tipsView == null ||
                    (tips.builder.checkShowLimit && !tips.canShow()) ) {
                tips.dismiss();
                return;
            }

            tips.tipsView.post(new TipsShowTask(tips));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
