package app.detail.select;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The "thanks for liking" popup of the detail page's like button: one line of text on a rounded
 * background, shown over anchorView (the window's decor view) by its caller and closed by
 * dismissRunnable (which the caller posts on handler).
 */
public class LikeFeedbackPopup {
    public final View anchorView;
    public final FrameLayout contentView;
    public final TextView textView;
    public final GradientDrawable backgroundDrawable;
    public final PopupWindow popupWindow;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupWindow.isShowing()) {
                try {
                    popupWindow.dismiss();
                } catch (Exception e) {
                    // the window may be gone with its activity
                }
            }
        }
    };

    public LikeFeedbackPopup(Context context, View anchorView) {
        this.anchorView = anchorView;
        float density = context.getResources().getDisplayMetrics().density;
        contentView = new FrameLayout(context);
        int paddingH = Math.round(16 * density);
        int paddingV = Math.round(10 * density);
        contentView.setPadding(paddingH, paddingV, paddingH, paddingV);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        contentView.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setCornerRadius(8 * density);
        contentView.setBackground(backgroundDrawable);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(false);
    }
}
