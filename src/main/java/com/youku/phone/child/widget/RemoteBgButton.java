package com.youku.phone.child.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * A button whose background is an image loaded from a url, with its label centred on top.
 */
public class RemoteBgButton extends FrameLayout {
    public final TUrlImageView bgView;
    public final TextView textView;

    public RemoteBgButton(Context context) {
        this(context, null);
    }

    public RemoteBgButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemoteBgButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgView = new TUrlImageView(context);
        bgView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(bgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /** Loads the background image; a null or empty url leaves the background empty. */
    public void setBgImg(String url) {
        bgView.setImageUrl(url);
    }
}
