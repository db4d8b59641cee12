package com.youku.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;

/**
 * Error view shown inside a card: an icon above a message. Subclasses may build their own
 * layout in {@link #initView}, filling errorImage and errorText.
 */
public class YKCardErrorView extends YKErrorView {

    public ImageView errorImage;

    public TextView errorText;

    public YKCardErrorView(Context context) {
        super(context);
        initView(context, null);
    }

    public YKCardErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /** Builds the icon and the message, centered one above the other. */
    public void initView(Context context, AttributeSet attrs) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        errorImage = new ImageView(context);
        errorText = new TextView(context);
        errorText.setGravity(Gravity.CENTER);
        content.addView(errorImage);
        content.addView(errorText);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(content, params);
    }

    @Override
    public void showError(String errorMessage, int errorType) {
        iconView = errorImage;
        messageView = errorText;
        super.showError(errorMessage, errorType);
    }

    /** No network (1) and the failure types (3 to 5) have their own icons; everything else shows empty. */
    @Override
    public int getIconResource(int errorType) {
        switch (errorType) {
            case 1:
                return R.drawable.ykn_error_net;
            case 3:
            case 4:
            case 5:
                return R.drawable.ykn_error_exception;
            default:
                return R.drawable.ykn_error_empty;
        }
    }
}
