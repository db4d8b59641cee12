/*
 * Bezier easing that also drives the hole size of the view's mask.
 */
package app.live.control.fpsswitch;

import app.animation.interpolator.BezierInterpolator;

import com.youku.live.dago.oneplayback.widget.CenterHoleFrameLayout;

public class MaskInterpolator extends BezierInterpolator {

    public final FpsSwitchViewImpl view;

    // 插值时同步更新遮罩镂空进度
    public MaskInterpolator(FpsSwitchViewImpl view, float mX1, float mY1, float mX2, float mY2) {
        super(mX1, mY1, mX2, mY2);
        this.view = view;
    }

    @Override
    public float getInterpolation(float input) {
        // The eased output, running from 0 at the start to 1 at the end, is used directly as hole
        // progress, so the hole reaches full size when the fade ends.
        float output = super.getInterpolation(input);
        CenterHoleFrameLayout maskView = view.maskView;
        if (maskView != null) {
            maskView.setHoleProgress(output);
        }

        return output;
    }
}
