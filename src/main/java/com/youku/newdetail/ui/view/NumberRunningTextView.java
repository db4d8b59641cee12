package com.youku.newdetail.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tab's count. A plain whole number can be shown running up from zero; any other text (such as
 * a count already formatted with a unit) is shown as it is.
 */
public class NumberRunningTextView extends TextView {

    private static final long RUN_DURATION = 500L;

    /** The text last handed in to show. */
    private String preStr = "";
    /** Whether the next setContent runs the number up. */
    public boolean needAnimal;
    /** The number last shown (0 when the text was no plain number). */
    public long currentNumber;
    private ValueAnimator animator;

    public NumberRunningTextView(Context context) {
        super(context);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getPreStr() {
        return preStr;
    }

    public void setPreStr(String preStr) {
        this.preStr = preStr == null ? "" : preStr;
    }

    public void setNeedAnimal(boolean needAnimal) {
        this.needAnimal = needAnimal;
    }

    /** Stops a running count; the text stays where it is. */
    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** Shows content at once, without running. */
    public void showNumber(String content, long number) {
        reset();
        currentNumber = number;
        setText(content);
    }

    /**
     * Shows content and keeps it as the pre string. A plain whole number runs up from zero when
     * animate is set; anything else is shown at once.
     */
    public void setContent(final String content, boolean animate) {
        setPreStr(content);
        final long target = parseNumber(content);
        if (!animate || target <= 0) {
            showNumber(content, Math.max(target, 0));
            return;
        }
        reset();
        currentNumber = target;
        final ValueAnimator running = ValueAnimator.ofFloat(0f, 1f);
        running.setDuration(RUN_DURATION);
        running.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // The last frame shows the text itself rather than a computed number.
                setText(fraction >= 1f ? content : String.valueOf((long) (target * fraction)));
            }
        });
        animator = running;
        running.start();
    }

    /** The text as a whole number, or -1 when it is not one. */
    private static long parseNumber(String text) {
        if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text) || text.length() > 18) {
            return -1;
        }
        return Long.parseLong(text);
    }
}
