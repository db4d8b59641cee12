/*
 * Provides a two-child ViewSwitcher for hint text that swaps its children with a vertical slide
 * and a fade. Both constructors install a forward FlipAnimation for the entering child and another
 * for the leaving one, each 495 ms long with a Bezier interpolator, and setDuration can change
 * both later. The text and highlight setters assume each child is a LinearLayout whose first child
 * is a TextView; if not, the exception is caught and printed. setNextText writes into the hidden
 * child and then calls showNext, which is what plays the two animations.
 */
package com.youku.vip.ui.component.userinfo;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.animation.interpolator.BezierInterpolator;
import vip.action.VipActionHelper;

import com.hihonor.youku.video.R;

public class UserInfoTextSwitcher extends ViewSwitcher {

    public ViewFactory factory;
    public int smallTextSize = getResources().getDimensionPixelSize(R.dimen.font_size_small1);

    public UserInfoTextSwitcher(Context context) {
        super(context);
        FlipAnimation inAnimation = createFlipAnimation(true, true);
        FlipAnimation outAnimation = createFlipAnimation(false, true);
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    public UserInfoTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        FlipAnimation inAnimation = createFlipAnimation(true, true);
        FlipAnimation outAnimation = createFlipAnimation(false, true);
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    /**
     * Default length for both animations until setDuration changes them.
     */
    public int getDefaultDuration() {
        return 495;
    }

    public final FlipAnimation createFlipAnimation(boolean isIn, boolean isForward) {
        FlipAnimation animation = new FlipAnimation(isIn, isForward);
        animation.setDuration(getDefaultDuration());
        // With fillAfter off, the transform is dropped once the animation ends and the child is
        // drawn at its layout position.
        animation.setFillAfter(false);
        animation.setInterpolator(new BezierInterpolator());
        return animation;
    }

    public void setDuration(int duration) {
        if (getInAnimation() != null) {
            getInAnimation().setDuration(duration);
        }

        if (getOutAnimation() != null) {
            getOutAnimation().setDuration(duration);
        }
    }

    public void setCurrentText(String text) {
        try {
            LinearLayout linearLayout = (LinearLayout) getCurrentView();
            TextView textView = (TextView) linearLayout.getChildAt(0);
            textView.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCurrentHintHighlight(boolean highlight) {
        // Only true changes anything; false leaves the current color unchanged.
        if (highlight) {
            try {
                LinearLayout linearLayout = (LinearLayout) getCurrentView();
                TextView textView = (TextView) linearLayout.getChildAt(0);

                if (null != textView) {
                    textView.setTextColor(VipActionHelper.parseColorOrDefault("#A0A3B7"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void setNextText(String text) {
        try {
            LinearLayout linearLayout = (LinearLayout) getNextView();
            TextView textView = (TextView) linearLayout.getChildAt(0);
            textView.setText(text);
            // showNext plays the in animation on the newly filled child and the out animation on
            // the one leaving.
            showNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNextHintHighlight(boolean highlight) {
        if (highlight) {
            try {
                LinearLayout linearLayout = (LinearLayout) getNextView();
                TextView textView = (TextView) linearLayout.getChildAt(0);

                if (null != textView) {
                    textView.setTextColor(VipActionHelper.parseColorOrDefault("#A0A3B7"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Resizes the switcher and only its current child; the hidden child keeps its old width. The
     * switcher's parent must use LinearLayout params, otherwise the cast fails and the exception
     * is caught.
     */
    public void setWidth(int width) {
        try {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            layoutParams.width = width;
            setLayoutParams(layoutParams);

            LinearLayout linearLayout = (LinearLayout) getCurrentView();
            LinearLayout.LayoutParams innerLayoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            innerLayoutParams.width = width;
            linearLayout.setLayoutParams(innerLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public class FlipAnimation extends Animation {
        public final boolean isIn;
        public final boolean isForward;
        public Camera camera;
        public float pivotY;
        public float pivotX;

        public FlipAnimation(boolean pIsIn, boolean pIsForward) {
            this.isIn = pIsIn;
            this.isForward = pIsForward;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            float centerX = pivotX;
            float centerY = pivotY;
            Camera camera = this.camera;

            final int rotationAngle = isForward ? 1 : -1;
            final Matrix matrix = transformation.getMatrix();
            // save and restore keep the shared camera's state from carrying over into the next
            // frame.
            camera.save();


            if (isIn && isForward) {
                transformation.setAlpha(interpolatedTime);
            } else if (!isIn && isForward) {
                transformation.setAlpha(1 - interpolatedTime);
            }


            // The offset is a full switcher height (pivotY). With a height of 40, the entering
            // child moves from -40 to 0 and the leaving child moves from 0 to 40, times the
            // direction sign.
            if (isIn) {
                camera.translate(0, rotationAngle * this.pivotY * (interpolatedTime - 1), 0);
            } else {
                camera.translate(0, rotationAngle * this.pivotY * interpolatedTime, 0);
            }

            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            this.camera = new Camera();
            this.pivotY = UserInfoTextSwitcher.this.getHeight();
            this.pivotX = UserInfoTextSwitcher.this.getWidth();
        }
    }
}
