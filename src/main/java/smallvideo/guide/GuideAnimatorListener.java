/*
 * Listens to the back guide's fade-in. When the fade starts, it sets state 3, caps the
 * RecyclerView's fling speed through reflection, records backswipeup and scrolls to position 1.
 * When the fade ends, it clears topGuideAnimator and schedules GuideRetryRunnable 3 seconds later.
 */
package smallvideo.guide;

import android.animation.Animator;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

public class GuideAnimatorListener implements Animator.AnimatorListener {
    public final ContinuousGuideHelper helper;
    public final RecyclerView recycler;
    public final ViewGroup group;

    public GuideAnimatorListener(ContinuousGuideHelper helper, RecyclerView recycler, ViewGroup group) {
        this.helper = helper;
        this.recycler = recycler;
        this.group = group;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.group.postDelayed(new GuideRetryRunnable(this), 3000L);
        this.helper.topGuideAnimator = null;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.helper.setGuideState(3);
        RecyclerView recyclerView = this.recycler;
        if (recyclerView != null) {
            if (recyclerView != null) {
                // getDeclaredField sees only fields declared on the exact runtime class, so a
                // RecyclerView subclass fails here; the error is printed and the scroll still
                // happens.
                try {
                    // slow down flinging while the back guide scrolls the list
                    Field declaredField = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
                    declaredField.setAccessible(true);
                    declaredField.set(recyclerView, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.helper.currentItem != null) {
                this.helper.lastGuideAction = "backswipeup";
            }
            this.recycler.smoothScrollToPosition(1);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
