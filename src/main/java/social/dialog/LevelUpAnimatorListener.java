/*
 * Drives the level-up panel's grow-in animation. On each frame it sizes the dialog's back image to
 * the animated fraction of the panel size. Once the fraction reaches 0.8, it reveals the title,
 * description and action views and starts the Lottie animation. The dialog's shown flag limits
 * that reveal to once per run, and UserLevelUpDialog.onShow resets the flag before starting each
 * 0-to-1 animator.
 */
package social.dialog;

import android.animation.ValueAnimator;
import android.view.View;

import app.unic.util.CollectionUtils;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.resource.widget.YKIconFontTextView;

public class LevelUpAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final UserLevelUpDialog dialog;

    public LevelUpAnimatorListener(UserLevelUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // At value 0.5 the image gets half the panel's pixel width and height; the int cast
        // truncates toward zero.
        int curWidth = (int)(dialog.panelWidth * value);
        int curHeight = (int)(dialog.panelHeight * value);

        CollectionUtils.setViewSize(dialog.backImage, curWidth, curHeight);
        if (!dialog.shown && value >= 0.8f) {
            dialog.shown = true;

            YKIconFontTextView actionView = dialog.actionView;
            YKIconFontTextView levelDescView = dialog.levelDescView;
            YKIconFontTextView titleView = dialog.titleView;

            DebugModule.setViewVisibility(View.VISIBLE, actionView);
            DebugModule.setViewVisibility(View.VISIBLE, levelDescView);
            DebugModule.setViewVisibility(View.VISIBLE, titleView);

            dialog.lottieView.playAnimation();
            dialog.lottieView.addAnimatorListener(new LevelUpLottieListener(dialog));
        }
    }

}
