/*
 * On animation end, reloads the scale loop animation resource and starts it on the held view. This
 * is the same sequence ScaleLoopListener uses, and a null view or context skips it.
 */
package danmu.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.hihonor.youku.video.R;

/**
 * 缩放循环重启动画监听器
 */
public final class ScaleLoopRestartListener implements Animation.AnimationListener {
    public final Context context;
    public final View view;

    public ScaleLoopRestartListener(Context ctx, View v) {
        this.context = ctx;
        this.view = v;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view != null && context != null) {
            // The old animation is cleared before the new instance is started. The loaded
            // animation gets no listener here, so any further restart depends on who listens to
            // it.
            view.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.hotspot_danmu_scale_loop_ani);
            view.startAnimation(anim);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // 空实现
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 空实现
    }
}
