package support.app.comment.ui.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The bubble shown over the praise button after a first like: an avatar, a message and a
 * secondary line in a rounded bubble with an optional arrow ("angle") pointing down at the button.
 * It closes by itself after its duration. The card keeps the bubble on screen in {@link #current}
 * so a new one can replace it.
 */
public class PraiseBubblePopup extends PopupWindow {
    /** Messages used when the remote config gives none. */
    public static String[] defaultMessages = new String[]{"谢谢你的小心心", "感谢酷友支持", "你的赞很给力"};
    /** The second line, picked at random. */
    public static String[] secondaryTexts = new String[]{"点赞成功", "已为你点亮"};
    /** The bubble on screen, or null. */
    public static PraiseBubblePopup current;

    /** Delay in ms between posting and showing the bubble. */
    public long showDelay = 100;
    public final long duration;
    public final RelativeLayout rootLayout;
    /** The bubble within the root; its layout params place it (centred by default). */
    public final LinearLayout contentLayout;
    public final BubbleView bubbleView;
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public PraiseBubblePopup(Context context, long duration, String message, String secondaryText, String avatar) {
        super(context);
        this.duration = duration;
        rootLayout = new RelativeLayout(context);
        bubbleView = new BubbleView(context);
        contentLayout = bubbleView;
        int pad = dp(context, 10);
        bubbleView.setPadding(pad, pad / 2, pad, pad / 2 + bubbleView.angleHeight);
        bubbleView.setGravity(Gravity.CENTER_VERTICAL);
        if (!TextUtils.isEmpty(avatar)) {
            TUrlImageView avatarView = new TUrlImageView(context);
            avatarView.setImageUrl(avatar);
            int size = dp(context, 24);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(size, size);
            avatarParams.rightMargin = dp(context, 6);
            bubbleView.addView(avatarView, avatarParams);
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(newText(context, message, 13));
        if (!TextUtils.isEmpty(secondaryText)) {
            texts.addView(newText(context, secondaryText, 11));
        }
        bubbleView.addView(texts);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(bubbleView, params);
        setContentView(rootLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(false);
        // Measured at once so callers can place the bubble by its height before it shows.
        rootLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setHeight(rootLayout.getMeasuredHeight());
    }

    /** Shows the bubble below the anchor with the offsets and gravity, and schedules its closing. */
    public void showAt(View anchor, int xOffset, int yOffset, int gravity) {
        showAsDropDown(anchor, xOffset, yOffset, gravity);
        rootLayout.postDelayed(dismissTask, duration);
    }

    /** Shows the bubble in the middle of the screen when there is no anchor. */
    public void showDefault() {
        View decor = rootLayout.getContext() instanceof android.app.Activity
                ? ((android.app.Activity) rootLayout.getContext()).getWindow().getDecorView() : null;
        if (decor == null || decor.getWindowToken() == null) {
            return;
        }
        showAtLocation(decor, Gravity.CENTER, 0, 0);
        rootLayout.postDelayed(dismissTask, duration);
    }

    @Override
    public void dismiss() {
        rootLayout.removeCallbacks(dismissTask);
        if (current == this) {
            current = null;
        }
        if (isShowing()) {
            super.dismiss();
        }
    }

    private static TextView newText(Context context, String text, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setSingleLine(true);
        return view;
    }

    static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** A dark rounded bubble; with the angle shown, a small arrow points down from its right side. */
    public static class BubbleView extends LinearLayout {
        public final int angleHeight;
        private final Paint anglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path anglePath = new Path();
        private final GradientDrawable body = new GradientDrawable();
        private boolean showAngle;

        public BubbleView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            angleHeight = dp(context, 6);
            int color = 0xCC000000;
            anglePaint.setColor(color);
            body.setColor(color);
            body.setCornerRadius(dp(context, 8));
        }

        public void setShowAngle(boolean showAngle) {
            this.showAngle = showAngle;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int bottom = getHeight() - angleHeight;
            body.setBounds(0, 0, getWidth(), bottom);
            body.draw(canvas);
            if (showAngle) {
                float tip = getWidth() - angleHeight * 3f;
                anglePath.reset();
                anglePath.moveTo(tip - angleHeight, bottom);
                anglePath.lineTo(tip + angleHeight, bottom);
                anglePath.lineTo(tip, bottom + angleHeight);
                anglePath.close();
                canvas.drawPath(anglePath, anglePaint);
            }
            super.onDraw(canvas);
        }
    }
}
