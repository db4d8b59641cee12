package app.core.widget.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.widget.model.MaterialResult;

/**
 * A tip bubble over a view: a rounded text bubble with a tail pointing down at the anchor, shown
 * after preShowTime ms and gone after showTime ms. innerViewSize describes the tail, so callers can
 * shift the bubble to put the tail over the anchor's middle.
 */
public class NlsEngine extends PopupWindow {
    public final Context context;
    public final Builder builder;
    public final MaterialResult innerViewSize = new MaterialResult();
    public final TextView textView;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** What the bubble shows and for how long. */
    public static class Builder {
        public int backgroundColor = 0xCC000000;
        public int txtColor = Color.WHITE;
        public int gravity = Gravity.START;
        /** Distance (px) of the tail from the bubble's gravity edge. */
        public int margin;
        public CharSequence txt;
        public long showTime = 3000L;
        public long preShowTime;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public NlsEngine(Context context, Builder builder) {
        super(context);
        this.context = context;
        this.builder = builder;
        innerViewSize.angle = 90;
        innerViewSize.height = dp(5);
        innerViewSize.x = builder.margin;
        innerViewSize.gravity = builder.gravity;
        innerViewSize.offset = 0;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        textView = new TextView(context);
        textView.setText(builder.txt);
        textView.setTextColor(builder.txtColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        int padding = dp(8);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        android.graphics.drawable.GradientDrawable bubble = new android.graphics.drawable.GradientDrawable();
        bubble.setColor(builder.backgroundColor);
        bubble.setCornerRadius(dp(4));
        textView.setBackground(bubble);
        content.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(new TailView(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                innerViewSize.height));
        setContentView(content);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(false);
    }

    /**
     * Shows the bubble above anchor, xOff px to the side and yOff px higher, once preShowTime has
     * passed, and hides it after showTime; marginTopDp/marginBottomDp (dp) space it from the anchor.
     */
    public void show(final View anchor, final int xOff, final int yOff, final int marginTopDp, final int marginBottomDp) {
        if (anchor == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (anchor.getWindowToken() == null) {
                    return;
                }
                getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int height = getContentView().getMeasuredHeight() + dp(marginTopDp) - dp(marginBottomDp);
                showAsDropDown(anchor, xOff, -(anchor.getHeight() + height + yOff));
                if (builder.showTime > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                    }, builder.showTime);
                }
            }
        }, Math.max(0L, builder.preShowTime));
    }

    public int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The tail: a triangle of the bubble's colour at innerViewSize.x from the gravity edge. */
    public class TailView extends View {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public TailView(Context context) {
            super(context);
            paint.setColor(builder.backgroundColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int h = getHeight();
            float half = (float) (Math.tan(Math.toRadians(innerViewSize.angle / 2.0)) * h);
            float tip = innerViewSize.gravity == Gravity.START ? innerViewSize.x + half : getWidth() - innerViewSize.x - half;
            Path path = new Path();
            path.moveTo(tip - half, 0);
            path.lineTo(tip + half, 0);
            path.lineTo(tip, h);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
