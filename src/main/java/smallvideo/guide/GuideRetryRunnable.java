/*
 * Runs 3 seconds after the back guide's fade-in ends and fades the guide out through
 * dismissBackGuide, unless a fade exists or the view is already tagged as leaving.
 */
package smallvideo.guide;

import com.hihonor.youku.video.R;

public class GuideRetryRunnable implements Runnable {
    public final GuideAnimatorListener outer;

    public GuideRetryRunnable(GuideAnimatorListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (this.outer.helper.guideFadeAnimator == null && this.outer.group != null && this.outer.group.getTag(R.id.svf_guide_view_tag) == null) {
            ContinuousGuideHelper.dismissBackGuide(this.outer.helper, this.outer.group);
        }
    }
}
