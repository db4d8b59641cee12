/*
 * Plays a one-shot animation at each press and keeps a bottom view lifted above the message rows.
 * On each touch it checks the controller's presenter, then creates and attaches the animation view
 * on first use. It then recomputes the bottom view's margin from the measured heights of the
 * message rows, and on a press it moves and starts the animation. It reads and writes fields of
 * the shared SpaceUiController, so the view it creates is the same one other code sees in
 * loadingAnimation. It never consumes the touch.
 */
package app.elralor.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.virtuallover.SpacePresenter;

import app.fold.util.DisplayUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AnimationTouchListener implements View.OnTouchListener {
    public final SpaceUiController page;

    public AnimationTouchListener(SpaceUiController spaceUiController) {
        this.page = spaceUiController;
    }

    public final boolean onTouch(View view, final MotionEvent motionEvent) {
        SpaceUiController spaceUiController;
        SpaceUiController spaceUiController2 = this.page;
        SpacePresenter spacePresenter = spaceUiController2.presenter;
        // Nothing happens when there is no presenter or a chat is in progress; the touch still
        // passes on because false is returned below.
        if (spacePresenter != null && !spacePresenter.inChatStatus) {
            // The view is created once and cached on the controller, so later touches reuse it
            // instead of adding another view to the layout.
            if (spaceUiController2.loadingAnimation == null) {
                LottieAnimationView lottieAnimationView = new LottieAnimationView(this.page.activity);
                spaceUiController = this.page;
                // A repeat count of 0 plays the animation a single time for each playAnimation
                // call.
                lottieAnimationView.setRepeatCount(0);
                // The view is a fixed 130 dp square; the same 130 dp is halved below to centre it
                // horizontally on the touch.
                lottieAnimationView.setLayoutParams(new ViewGroup.MarginLayoutParams(DisplayUtils.dpToPx(spaceUiController.activity, 130.0f), DisplayUtils.dpToPx(spaceUiController.activity, 130.0f)));
                spaceUiController.loadingAnimation = lottieAnimationView;
                LottieAnimationView lottieAnimationView2 = this.page.loadingAnimation;
                if (lottieAnimationView2 != null) {
                    lottieAnimationView2.setAnimationFromUrl("https://cdn.example/eva-assets/4fbf8b495f78a1b01b27b8d6779d4404/0.0.1/tmp/ebf7acf/ebf7acf.json");
                }
                SpaceUiController spaceUiController3 = this.page;
                // The view is attached to the activity's content root so setX and setY can place
                // it anywhere over the screen.
                View findViewById = spaceUiController3.activity.findViewById(android.R.id.content);
                Intrinsics.checkNotNullExpressionValue(findViewById, "activity.findViewById(android.R.id.content)");
                ((ViewGroup) findViewById).addView(spaceUiController3.loadingAnimation);
            }
            SpaceUiController spaceUiController4 = this.page;
            ViewGroup viewGroup = spaceUiController4.messageList;
            if (viewGroup != null) {
                // Sums each row's measured height plus one dim_7 spacing per row. For example,
                // rows of 100, 120 and 80 px with dim_7 at 14 px give 342. A null child adds 0
                // height but still adds the spacing, and heights come from the last layout pass.
                int childCount = viewGroup.getChildCount();
                // Serves as the child index in the loop, then holds the summed height of all rows
                int height = 0;
                if (childCount > 0) {
                    int total = 0;
                    do {
                        int next = height + 1;
                        View childAt = viewGroup.getChildAt(height);
                        total += (childAt != null ? childAt.getMeasuredHeight() : 0) + spaceUiController4.activity.getResources().getDimensionPixelOffset(R.dimen.dim_7);
                        height = next;
                    } while (height < childCount);
                    height = total;
                }
                Intrinsics.stringPlus("updateAnimationClickView() called with: height = ", height);
                View view2 = spaceUiController4.bottomView;
                ViewGroup.MarginLayoutParams marginLayoutParams = null;
                ViewGroup.LayoutParams layoutParams3 = view2 != null ? view2.getLayoutParams() : null;
                if (layoutParams3 instanceof ViewGroup.MarginLayoutParams) {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams3;
                }
                if (marginLayoutParams != null) {
                    // The margin is capped at 200 dp, so a long list never pushes the bottom view
                    // higher than that; with no rows the margin drops to 0.
                    marginLayoutParams.bottomMargin = Math.min(height, DisplayUtils.dpToPx(spaceUiController4.activity, 200.0f));
                }
                if (view2 != null) {
                    view2.setLayoutParams(marginLayoutParams);
                }
            }
            // Only the initial press moves and starts the animation; move and up events just
            // refresh the margin above.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                LottieAnimationView lottieAnimationView3 = spaceUiController4.loadingAnimation;
                if (lottieAnimationView3 != null) {
                    // Shifts left by half the 130 dp width so the animation is centred on the
                    // event's x, with its top edge at the event's y.
                    lottieAnimationView3.setX(motionEvent.getX() - DisplayUtils.dpToPx(spaceUiController4.activity, 130.0f) / 2);
                    lottieAnimationView3.setY(motionEvent.getY());
                    lottieAnimationView3.playAnimation();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
