/*
 * Expands the floating window on click. It hides the control bar and reads the
 * gestureNavTransition switch from the remote config center, with default "1". When the switch is
 * "1", it enlarges the window by 5/3 and animates the texture scale and the window's x toward 0
 * over 400 ms. Any other value hands the expansion to the controller callback's onExpand.
 */
package app.tinywindow.gesture;

import static app.tinywindow.gesture.TinyWindowManager.controlView;
import static app.tinywindow.gesture.TinyWindowManager.floatView;
import static app.tinywindow.gesture.TinyWindowManager.host;
import static app.tinywindow.gesture.TinyWindowManager.layoutParams;
import static app.tinywindow.gesture.TinyWindowManager.textureView;
import static app.tinywindow.gesture.TinyWindowManager.windowManager;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;

import app.config.remote.core.ConfigCenter;
import app.tinywindow.AppConfigManager;
import app.util3.Logger2;

import com.youku.tinywindow.floatwindow.GestureWindowService;

public final class TransitionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (controlView != null) {
            controlView.setVisibility(View.GONE);
        }
        Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "middle_play_config",
                "gestureNavTransition", "1");
        // A missing ConfigCenter instance is treated like the default "1", so the animated path
        // runs.
        String value = ConfigCenter.getInstance() == null ? "1" :
                ConfigCenter.getInstance().getConfig("middle_play_config",
                        "gestureNavTransition", "1");

        // 开关
        if ("1".equals(value)) {
            //放大窗口
            layoutParams.width = (int) (layoutParams.width * 5 / 3.0f);
            layoutParams.height = (int) (layoutParams.height * 5 / 3.0f);
            // FLAG_LAYOUT_NO_LIMITS lets the enlarged window extend beyond the screen bounds.
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            // Pivot (0, 0) makes the scaled texture grow right and down from its top-left corner,
            // matching the 5/3 window enlargement.
            textureView.setPivotX(0f);
            textureView.setPivotY(0f);
            windowManager.updateViewLayout(floatView, layoutParams);

            // 大屏幕位置
            ValueAnimator animatorX = ValueAnimator.ofInt(layoutParams.x, 0);
            animatorX.addUpdateListener(new ChatListPanel());


            ObjectAnimator scaleX = ObjectAnimator.ofFloat(textureView, "scaleX", 1.0f, 5 / 3.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(textureView, "scaleY", 1.0f, 5 / 3.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorX, scaleX, scaleY);
            animatorSet.addListener(new TransitionAnimatorListener());
            animatorSet.setDuration(400);
            animatorSet.start();
        } else {
            // Only the non-animated path reaches the controller; it needs a registered host whose
            // controller has an attached callback.
            if (host != null) {
                GestureWindowController controller = ((GestureWindowService) host).controller;
                if (controller != null && controller.callback != null) {
                    ((AppConfigManager) controller.callback).onExpand();
                }
            }
        }
    }
}
