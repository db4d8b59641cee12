/*
 * Callback interface invoked once an animation played by AnimationPlayer has ended.
 */
package emoji.anim;

/**
 *  描述: 动画播放完毕回调
 */
public interface AnimationCallback {
    void onAnimationFinished();
}
