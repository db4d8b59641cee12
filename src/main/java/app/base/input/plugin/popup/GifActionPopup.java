package app.base.input.plugin.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

/**
 * Bubble over a gif of the input's picture panel: a preview of the gif and three operations,
 * collect (0), pin (1) and delete (2). A tap on one tells actionListener
 * "CollectBubble://operate_click" with the operation in arg1 and closes the bubble.
 */
public class GifActionPopup extends PopupWindow implements View.OnClickListener {
    public static final String ACTION_OPERATE_CLICK = "CollectBubble://operate_click";

    public final TUrlImageView previewView;
    public final LinearLayout contentView;
    public final TextView addText;
    public final TextView topText;
    public final TextView deleteText;
    /** Corner radius (px) and width (px) of the bubble's background. */
    public final int radius;
    public final int width;
    public ActionListener actionListener;

    private final Context context;

    public GifActionPopup(Context context) {
        super(context);
        this.context = context;
        this.radius = dp(8);
        this.width = dp(66);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(4);
        contentView.setPadding(padding, padding, padding, padding);
        previewView = new TUrlImageView(context);
        contentView.addView(previewView, new LinearLayout.LayoutParams(dp(40), dp(40)));
        addText = addOperation("\u6536\u85cf");
        topText = addOperation("\u7f6e\u9876");
        deleteText = addOperation("\u5220\u9664");
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(false);
    }

    private TextView addOperation(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(this);
        contentView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(22)));
        return view;
    }

    @Override
    public void onClick(View v) {
        int operation = v == addText ? 0 : v == topText ? 1 : v == deleteText ? 2 : -1;
        if (operation < 0 || !v.isEnabled()) {
            return;
        }
        if (actionListener != null) {
            actionListener.onAction(ActionEvent.obtainEmptyEvent(ACTION_OPERATE_CLICK, operation));
        }
        dismiss();
    }

    /**
     * Shows the bubble of widthDp x heightDp centred above anchor, xOff px to the side and yOff px
     * above its top.
     */
    public void show(View anchor, int xOff, int yOff, int widthDp, int heightDp) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        int w = dp(widthDp);
        // The bubble is heightDp tall, or as tall as its operations when they need more.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        int h = Math.max(dp(heightDp), contentView.getMeasuredHeight());
        setWidth(w);
        setHeight(h);
        int x = (anchor.getWidth() - w) / 2 + xOff;
        int y = -(anchor.getHeight() + h + yOff);
        showAsDropDown(anchor, x, y);
    }

    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
