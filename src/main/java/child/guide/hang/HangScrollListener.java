/*
 * Slides the pendant as the list scrolls: scrolling down moves it out by slideDistance and fades
 * it to half opacity, and scrolling up brings it back at full opacity. Each direction reuses its
 * own AnimatorSet on HangView. The animator listeners set slideState, which keeps a slide from
 * starting twice or out of order.
 */
package child.guide.hang;

import android.animation.ObjectAnimator;

import androidx.recyclerview.widget.RecyclerView;

import app.feature.child.guide.scroll.ScrollListenerBase;

/**
 * 吊坠滑动事件监听
 */
public class HangScrollListener extends ScrollListenerBase {

    public final HangView hangView;

    /**
     * 吊坠滑动监听器构造器
     * @param hangView 吊坠
     */
    public HangScrollListener(HangView hangView) {
        this.hangView = hangView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // A scroll toward the top by more than 5 pixels runs only while the pendant is out
        // (slideState equals targetState, which is 1) and no slide-in is running.
        if (dy < -5) {
            HangView hangView = this.hangView;
            if (hangView.hideAnimator.isRunning() || hangView.targetState != hangView.slideState) {
                return;
            }

            /* 列表向上滚动 */

            // 吊坠进入内部移动动画
            ObjectAnimator hide1 = ObjectAnimator.ofFloat(hangView, "translationX", 0.0F);

            // 吊坠恢复不透明动画
            ObjectAnimator alpha1 = ObjectAnimator.ofFloat(hangView, "alpha", 0.5F, 1.0F);

            // 组合动画
            hangView.hideAnimator.play(hide1).with(alpha1);
            hangView.hideAnimator.setDuration(500L);
            // Old listeners are dropped so only one HideAnimatorListener updates slideState for
            // each run.
            hangView.hideAnimator.removeAllListeners();
            hangView.hideAnimator.addListener(new HideAnimatorListener(hangView));
            hangView.hideAnimator.start();
            return;
        }

        // A scroll down by more than 1 pixel slides the pendant out only while it is in
        // (slideState 0) and the slide-out set is idle; ShowAnimatorListener sets slideState to 1
        // at the start, which blocks repeats.
        if (dy > 1) {
            HangView hangView = this.hangView;
            if (hangView.showAnimator.isRunning() || hangView.slideState != 0) {
                return;
            }

            /* 列表向下滚动 */

            // 吊坠移向外部的位移动画
            ObjectAnimator show1 = ObjectAnimator.ofFloat(hangView, "translationX", 0.0F, hangView.slideDistance);

            // 吊坠变淡动画
            ObjectAnimator alpha1 = ObjectAnimator.ofFloat(hangView, "alpha", 1.0F, 0.5F);

            // 组合动画
            hangView.showAnimator.play(show1).with(alpha1);
            hangView.showAnimator.setDuration(500L);
            hangView.showAnimator.removeAllListeners();
            hangView.showAnimator.addListener(new ShowAnimatorListener(hangView));
            hangView.showAnimator.start();
        }
    }

    @Override
    public String getName() {
        // Returns a fixed identifier string.
        return "com.youku.phone.child.guide.hang.HangView$InnerScrollListener";
    }
}
