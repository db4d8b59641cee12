package app.player.helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A one-line tip bubble shown next to a player control: a PopupWindow holding a text on a
 * rounded, partly transparent black background. init builds it; showTip places it at the anchor;
 * hideTip and reset take it away.
 */
public class ControlShowStatus {
    /** Position: above the anchor. */
    public static final int POSITION_ABOVE = 1;
    /** Position: below the anchor. */
    public static final int POSITION_BELOW = 2;

    private final Context context;
    private PopupWindow popup;
    private TextView textView;

    public ControlShowStatus(Context context) {
        this.context = context;
    }

    /** Builds the bubble; showTip calls it too when it has not run. */
    public void init() {
        if (popup != null || context == null) {
            return;
        }
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setSingleLine(true);
        int padH = dp(10);
        int padV = dp(6);
        textView.setPadding(padH, padV, padH, padV);
        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(false);
        popup.setTouchable(false);
        popup.setOutsideTouchable(false);
    }

    /**
     * Shows text at the anchor: below it for POSITION_BELOW, above it otherwise, centred on it.
     * bgAlpha is the black background's opacity (0..1); left/top move the bubble right/down and
     * right/bottom move it left/up, in pixels.
     */
    public void showTip(View anchor, int position, CharSequence text, int textColor, float bgAlpha,
                        int left, int top, int right, int bottom) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        init();
        if (popup == null) {
            return;
        }
        textView.setText(text);
        textView.setTextColor(textColor);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(Math.round(Math.max(0f, Math.min(1f, bgAlpha)) * 255), 0, 0, 0));
        background.setCornerRadius(dp(4));
        textView.setBackground(background);
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = textView.getMeasuredWidth();
        int height = textView.getMeasuredHeight();

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + (anchor.getWidth() - width) / 2 + left - right;
        int y = (position == POSITION_BELOW ? location[1] + anchor.getHeight() : location[1] - height) + top - bottom;
        if (popup.isShowing()) {
            popup.update(x, y, -1, -1);
        } else {
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
    }

    public void showTips(View anchor, int position, CharSequence text, int textColor, float bgAlpha,
                         int left, int top, int right, int bottom) {
        showTip(anchor, position, text, textColor, bgAlpha, left, top, right, bottom);
    }

    public void hideTip() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /** Hides the bubble and drops it; the next showTip builds it again. */
    public void reset() {
        hideTip();
        popup = null;
        textView = null;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
