// Stand-in for the ad animation SDK's context (com.alimm.anim): how much the animation, designed at
// one size, is scaled to the view it plays in.
package com.alimm.anim;

public class AnimationContext {
    private float animationScaleX = 1f;
    private float animationScaleY = 1f;

    public AnimationContext() {
    }

    public AnimationContext(float scaleX, float scaleY) {
        this.animationScaleX = scaleX;
        this.animationScaleY = scaleY;
    }

    public float getAnimationScaleX() {
        return animationScaleX;
    }

    public float getAnimationScaleY() {
        return animationScaleY;
    }

    public void setAnimationScale(float scaleX, float scaleY) {
        this.animationScaleX = scaleX;
        this.animationScaleY = scaleY;
    }
}
