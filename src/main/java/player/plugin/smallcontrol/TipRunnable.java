package player.plugin.smallcontrol;

import android.view.View;
import android.view.ViewGroup;

/**
 * Once the small controls are laid out, moves the immersive-flow tip onto the page's content
 * overlay (so the controls' bounds do not clip it), right above the immersive-flow button with
 * its right edge at the button's right edge.
 */
public class TipRunnable implements Runnable {
    public final SmallScreenControlsPlugin controls;
    /** Width of the tip's text in px. */
    public final int textWidth;

    public TipRunnable(SmallScreenControlsPlugin controls, int textWidth) {
        this.controls = controls;
        this.textWidth = textWidth;
    }

    @Override
    public void run() {
        View tip = controls.tipView;
        View button = controls.immrFlowButton;
        if (tip == null || button == null || controls.plugin == null || controls.plugin.getPlayerContext() == null
                || controls.plugin.getPlayerContext().getActivity() == null) {
            return;
        }
        ViewGroup content = (ViewGroup) controls.plugin.getPlayerContext().getActivity().getWindow()
                .getDecorView().findViewById(android.R.id.content);
        if (content == null || !tip.isAttachedToWindow()) {
            return;
        }
        int width = Math.max(tip.getWidth(), textWidth + tip.getPaddingLeft() + tip.getPaddingRight());
        int height = tip.getHeight();
        int[] buttonLocation = new int[2];
        int[] contentLocation = new int[2];
        button.getLocationInWindow(buttonLocation);
        content.getLocationInWindow(contentLocation);
        int right = buttonLocation[0] - contentLocation[0] + button.getWidth();
        int bottom = buttonLocation[1] - contentLocation[1];
        controls.bottomLayout2.removeView(tip);
        tip.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        tip.layout(right - width, bottom - height, right, bottom);
        content.getOverlay().add(tip);
    }
}
