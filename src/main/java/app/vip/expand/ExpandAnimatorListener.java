/*
 * Animation update listener that grows or shrinks an expandable text view's visible length between
 * its collapsed and full lengths, then re-renders the text on every frame.
 */
package app.vip.expand;

import android.animation.ValueAnimator;

import com.youku.vip.dsp.widget.ExpandableTextView;

public class ExpandAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExpandableTextView view;
    public final boolean expand;

    public ExpandAnimatorListener(ExpandableTextView tv, boolean expand2) {
        view = tv;
        expand = expand2;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        if (expand) {
            // Example: collapsed 20, full 100, animated value 0.5 gives 20 + (int)(80 * 0.5) = 60
            // visible characters.
            view.visibleLength = view.collapsedLength + ((int) (((float) (view.fullLength - view.collapsedLength)) * value));
        } else if (view.collapsible) {
            // Collapsing runs the fraction backwards: value 0.25 gives 20 + (int)(80 * 0.75) = 80;
            // a non-collapsible view keeps its length, but its text is still refreshed below.
            view.visibleLength = view.collapsedLength + ((int) (((float) (view.fullLength - view.collapsedLength)) * (1.0f - value)));
        }
        // 更新文本
        view.setText(view.getDisplayText(view.fullText));
    }
}
