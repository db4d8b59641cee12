/*
 * Maps an animation's time fraction to progress along a cubic Bézier curve running from (0,0) to
 * (1,1), with the two inner control points held in the public fields. getInterpolation searches
 * for the curve parameter whose x matches the input, then returns y at that parameter.
 */
package com.hihonor.uikit.hwcommon.anim;

import android.view.animation.Interpolator;

/**
 * 三次贝塞尔曲线插值器
 */

public class HwCubicBezierInterpolator implements Interpolator {
    public float mControlPoint1x;
    public float mControlPoint1y;
    public float mControlPoint2x;
    public float mControlPoint2y;

    public HwCubicBezierInterpolator(float controlPoint1x, float controlPoint1y, float controlPoint2x, float controlPoint2y) {
        this.mControlPoint1x = controlPoint1x;
        this.mControlPoint1y = controlPoint1y;
        this.mControlPoint2x = controlPoint2x;
        this.mControlPoint2y = controlPoint2y;
    }

    @Override
    public float getInterpolation(float input) {
        long leftIndex = 0L;
        long rightIndex = 4000L;

        // binary search over 4000 steps of t for the point whose x matches the input
        while (leftIndex <= rightIndex) {
            // Addition binds tighter than the shift, so this is (left + right) / 2; the first
            // probe is index 2000, t = 0.5.
            long middleIndex = leftIndex + rightIndex >>> 1;
            float t = middleIndex * 2.5E-4F;
            float oneMinusT = 1.0F - t;
            float threeOneMinusT = oneMinusT * 3.0F;
            float firstTerm = oneMinusT * threeOneMinusT * t * this.mControlPoint1x;
            // x(t) = 3(1-t)^2·t·x1 + 3(1-t)·t^2·x2 + t^3; the search relies on it rising with t,
            // which holds when both control x values lie in [0, 1].
            float xValue = t * t * t + (threeOneMinusT * t * t * this.mControlPoint2x + firstTerm);
            if (xValue < input) {
                leftIndex = middleIndex + 1L;
                continue;
            }
            // Reached only when x equals the input (or on NaN): that index is kept.
            if (!(xValue > input)) {
                leftIndex = middleIndex;
                break;
            }
            rightIndex = middleIndex - 1L;
        }

        // Without an exact match, leftIndex ends as the first index whose x exceeds the input.
        float t = leftIndex * 2.5E-4F;
        float oneMinusT = 1.0F - t;
        float threeOneMinusT = 3.0F * oneMinusT;
        float firstTerm = oneMinusT * threeOneMinusT * t * this.mControlPoint1y;
        return t * t * t + (threeOneMinusT * t * t * this.mControlPoint2y + firstTerm);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("HwCubicBezierInterpolator");
        stringBuilder.append("  mControlPoint1x = ").append(this.mControlPoint1x);
        stringBuilder.append(", mControlPoint1y = ").append(this.mControlPoint1y);
        stringBuilder.append(", mControlPoint2x = ").append(this.mControlPoint2x);
        stringBuilder.append(", mControlPoint2y = ").append(this.mControlPoint2y);
        return stringBuilder.toString();
    }
}
