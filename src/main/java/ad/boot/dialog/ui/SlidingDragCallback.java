/*
 * ViewDragHelper callback that drives dragging of a SlidingLayout's child. At capture it records
 * where the child sits. While dragging it clamps both offsets and stores them in the layout. On
 * release it decides whether the slide counts, by distance or, when the full screen is clickable,
 * unconditionally. A slide that counts sets slideTriggered and fires onSlideChanged(1). After
 * that, tryCaptureView refuses further drags; a slide that does not count settles the child back
 * at the recorded spot.
 */
package ad.boot.dialog.ui;

import android.content.Context;
import android.view.View;

import app.core.ads.AdConfig;
import ad.weex.util.AdHelper;
import com.youku.xadsdk.bootad.view.component.SlidingLayout;

public class SlidingDragCallback extends androidx.customview.widget.ViewDragHelper.Callback {

    public final SlidingLayout layout;
    public final Context context;

    public SlidingDragCallback(SlidingLayout slidingLayout, Context context) {
        this.layout = slidingLayout;
        this.context = context;
    }

    @Override
    public int clampViewPositionHorizontal(View view, int left, int dx) {
        int mMinMoveLimit = this.layout.DEFAULT_FLAG;

        // Every input ends as 0: a left of -20 and a left of 35 both become 0.
        if (left < 0) {
            left = 0;
        } else {
            if (left > 0) {
                left = 0;
            }
        }

        // The horizontal offset is stored in touchStartY, which onViewReleased checks for
        // direction 1.
        this.layout.touchStartY = left;
        return left;
    }

    @Override
    public int clampViewPositionVertical(View view, int top, int dy) {
        int mMinMoveLimit = this.layout.DEFAULT_FLAG;

        // Same clamp as the horizontal case: any top value ends as 0.
        if (top < 0) {
            top = 0;
        } else {
            if (top > 0) {
                top = 0;
            }
        }

        // The vertical offset is stored in touchStartX, which onViewReleased checks for direction
        // 2.
        this.layout.touchStartX = top;
        return top;
    }

    @Override
    public int getViewHorizontalDragRange(View view) {
        // Width left over for the child inside the layout, e.g. a 1080 px layout and a 900 px
        // child give 180.
        int range = this.layout.getMeasuredWidth() - view.getMeasuredWidth();

        if (AdConfig.DEBUG) {
            return range;
        }

        return range;
    }

    @Override
    public void onViewReleased(View view, float xvel, float yvel) {
        if (AdConfig.DEBUG) {
            String tag = "onViewReleased: releasedChild = " + view + ", xvel = " + xvel + ", yvel = " + yvel
                    + ", mSlideOnce = " + this.layout.slideTriggered;
        }
        this.layout.invalidate();
        SlidingLayout slidingLayout = this.layout;
        boolean slideTriggered = slidingLayout.slideTriggered;
        // Once a slide has triggered, later releases do nothing until slideTriggered is cleared.
        if (!slideTriggered) {
            // When the full screen is not clickable, the drag distance decides; otherwise the
            // branch below triggers on any release.
            if (!slidingLayout.fullScreenClickAble) {
                // Without a callback or a context, the release is ignored and the child is not
                // settled back either.
                if (slidingLayout.callback != null && this.context != null) {
                    int direction = slidingLayout.slideDirection;
                    if (direction == 1) {
                        // dp2px converts 50 dp to pixels for this screen, so the threshold scales
                        // with density.
                        if (Math.abs(slidingLayout.touchStartY) >= AdHelper.dp2px(this.context, 50.0F)) {
                            slidingLayout.slideTriggered = true;
                            slidingLayout.callback.onSlideChanged(1);
                        } else {
                            // Too short a drag: animate the child back to the position
                            // tryCaptureView recorded; invalidate keeps the settle animation
                            // drawing.
                            slidingLayout.viewDragHelper.settleCapturedViewAt(slidingLayout.lastX, slidingLayout.lastY);
                            this.layout.invalidate();
                        }
                    } else if (direction == 2) {
                        if (Math.abs(slidingLayout.touchStartX) >= AdHelper.dp2px(this.context, 50.0F)) {
                            slidingLayout.slideTriggered = true;
                            slidingLayout.callback.onSlideChanged(1);
                        } else {
                            slidingLayout.viewDragHelper.settleCapturedViewAt(slidingLayout.lastX, slidingLayout.lastY);
                            this.layout.invalidate();
                        }
                    } else {
                        // Directions other than 1 and 2 never trigger a slide and always settle
                        // back.
                        slidingLayout.viewDragHelper.settleCapturedViewAt(slidingLayout.lastX, slidingLayout.lastY);
                        this.layout.invalidate();
                    }
                }
            } else if (!slideTriggered) {
                // With the full screen clickable, any release counts as a slide without checking
                // distance.
                slidingLayout.slideTriggered = true;
                SlidingLayout.SlideCallback slideCallback = slidingLayout.callback;
                if (slideCallback != null) {
                    slideCallback.onSlideChanged(1);
                }
            }
        }
    }

    @Override
    public int getViewVerticalDragRange(View view) {
        // Height left over for the child, worked out like the horizontal range.
        int range = this.layout.getMeasuredHeight() - view.getMeasuredHeight();

        if (AdConfig.DEBUG) {
            return range;
        }
        return range;
    }

    @Override
    public void onViewCaptured(View view, int pointerId) {
        if (AdConfig.DEBUG) {
            String tag = "onViewCaptured: capturedChild = " + view + ", activePointerId = " + pointerId;
        }
        // Each capture calls onSlideCompleted before any release is judged.
        SlidingLayout.SlideCallback slideCallback = this.layout.callback;
        if (slideCallback != null) {
            slideCallback.onSlideCompleted();
        }
    }

    @Override
    public boolean tryCaptureView(View view, int pointerId) {
        if (AdConfig.DEBUG) {
            String tag = "tryCaptureView: child = " + view + ", pointerId = " + pointerId
                    + ", mSlideOnce = " + this.layout.slideTriggered;
        }

        // The child's position at capture is the spot that settleCapturedViewAt later returns it
        // to.
        if (view != null) {
            this.layout.lastX = view.getLeft();
            this.layout.lastY = view.getTop();
        }
        // Capture is refused once a slide has triggered, so the child cannot be dragged again.
        return !this.layout.slideTriggered;
    }
}
