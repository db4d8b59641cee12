package app.core.emoji.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

import app.core.display.util.CornerUtils;

/**
 * The bubble a long press on a picture opens: one action (the builder's title, e.g. "add to my
 * emoji") on a rounded background. A tap on it tells the builder's listener {@link #ACTION_CLICK}
 * and closes the bubble. It shows above the picture, or below it when there is no room above
 * inside the given container.
 */
public class ImageActionPopup extends PopupWindow implements View.OnClickListener {
    public static final String ACTION_CLICK = "ImageActionPopup://click";

    public final Context context;
    public final Builder builder;
    public final TextView titleView;

    public static Builder builder() {
        return new Builder();
    }

    /** The look and the listener of the bubble. */
    public static class Builder {
        public int backgroundColor = Color.WHITE;
        public String title;
        public int textColor = Color.BLACK;
        /** Colour of the bubble's 1px border. */
        public int separatorColor = Color.TRANSPARENT;
        /** Padding (px) around the action. */
        public int padding;
        public ActionListener listener;
    }

    public ImageActionPopup(Context context, Builder builder) {
        super(context);
        this.context = context;
        this.builder = builder == null ? new Builder() : builder;
        titleView = new TextView(context);
        titleView.setText(this.builder.title);
        titleView.setTextColor(this.builder.textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        titleView.setGravity(Gravity.CENTER);
        int h = CornerUtils.dp(12) + this.builder.padding;
        int v = CornerUtils.dp(8) + this.builder.padding;
        titleView.setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setColor(this.builder.backgroundColor);
        background.setCornerRadius(CornerUtils.dp(6));
        background.setStroke(1, this.builder.separatorColor);
        titleView.setBackground(background);
        titleView.setOnClickListener(this);
        setContentView(titleView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        if (builder.listener != null) {
            builder.listener.onAction(ActionEvent.obtainEmptyEvent(ACTION_CLICK));
        }
        dismiss();
    }

    /**
     * The view the bubble must stay inside: preferred when given, else the content view of the
     * window that shows v (its root view when it has none).
     */
    public View findAnchor(View v, View preferred) {
        if (preferred != null) {
            return preferred;
        }
        if (v == null) {
            return null;
        }
        View current = v;
        while (current != null) {
            if (current.getId() == android.R.id.content) {
                return current;
            }
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return v.getRootView();
    }

    /**
     * Shows the bubble centred over anchor, verticalPadding px above it; when that would leave
     * container, it shows the same distance below the anchor.
     */
    public void show(View anchor, View container, int verticalPadding) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        titleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = titleView.getMeasuredWidth();
        int popupHeight = titleView.getMeasuredHeight();
        int[] anchorPos = new int[2];
        anchor.getLocationOnScreen(anchorPos);
        int top = 0;
        if (container != null) {
            Rect bounds = new Rect();
            if (container.getGlobalVisibleRect(bounds)) {
                top = bounds.top;
            } else {
                int[] containerPos = new int[2];
                container.getLocationOnScreen(containerPos);
                top = containerPos[1];
            }
        }
        int x = anchorPos[0] + (anchor.getWidth() - popupWidth) / 2;
        int y = anchorPos[1] - popupHeight - verticalPadding;
        if (y < top) {
            y = anchorPos[1] + anchor.getHeight() + verticalPadding;
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), y);
    }
}
