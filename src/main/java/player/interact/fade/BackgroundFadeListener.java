/*
 * Shows a black backdrop behind a layout only while an animation runs: black when it starts, and
 * transparent again when it ends or is cancelled. The InteractScreenPlugin argument is not kept.
 */
package player.interact.fade;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.youku.player2.plugin.interactscreen.InteractScreenPlugin;

public class BackgroundFadeListener extends AnimatorListenerAdapter {
    public final FrameLayout layout;

    public BackgroundFadeListener(InteractScreenPlugin result, FrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled animation also resets the background, so an interrupted fade does not leave
        // it black.
        layout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        layout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAnimationStart(Animator animation,boolean isReverse) {
        layout.setBackgroundColor(Color.BLACK);
    }
}
