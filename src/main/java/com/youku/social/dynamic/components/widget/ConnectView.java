/*
 * Row of an icon and a title. When the view is inflated from XML, its text color, text size and
 * icon come from ConnectViewStyle attributes; otherwise it uses white text at 13 dp. After
 * construction, the setters change the icon by url or resource id, and the title's text and color,
 * directly on the child views.
 */
package com.youku.social.dynamic.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log3.ViewUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ConnectView extends LinearLayout {

    public int textColor;
    public float textSize;
    public int iconResId;
    public TextView titleView;
    public TUrlImageView iconView;

    public ConnectView(Context context) {
        this(context, null, -1);
    }

    public ConnectView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ConnectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs, defStyleAttr);
    }

    public final void initViews(AttributeSet attrs, int defStyleAttr) {
        setGravity(Gravity.CENTER_VERTICAL);
        // Without attributes, the size is 13 dp converted to pixels. With attributes, the fallback
        // passed to getDimension is also 13 dp converted to pixels. Either way, textSize ends up in
        // pixels.
        if (null == attrs) {
            textColor = Color.WHITE;
            textSize = ViewUtils.dp2px(getContext(), 13.0F);
        } else {
            // get attributes
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ConnectViewStyle,
                    defStyleAttr, 0);
            textColor = typedArray.getColor(R.styleable.ConnectViewStyle_cv_text_color, Color.WHITE);
            textSize = typedArray.getDimension(R.styleable.ConnectViewStyle_cv_text_size,
                    ViewUtils.dp2px(getContext(), 13.0F));
            // A missing icon attribute yields -1, and without attributes the field stays 0. Both
            // fail the > 0 check below, so the icon view keeps whatever the layout gives it.
            iconResId = typedArray.getResourceId(R.styleable.ConnectViewStyle_cv_icon_src, -1);
            typedArray.recycle();
        }

        // With attachToRoot true, inflate returns this view, so the lookups below search this
        // view's children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.social_dynamic_feed_connect_view, this, true);
        titleView = view.findViewById(R.id.connect_title);
        iconView = view.findViewById(R.id.connect_icon);

        titleView.setTextColor(textColor);
        // The size is already in pixels, so PX units stop TextView from scaling it again.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        if (iconResId > 0) {
            iconView.setImageResource(iconResId);
        }
    }

    /**
     * Set the url of the connect icon.
     */
    public void setConnectIcon(String url) {
        iconView.setImageUrl(url);
    }

    /**
     * Set the resource id of the connect icon.
     */
    public void setConnectIcon(int path) {
        iconView.setImageResource(path);
    }

    /**
     * Set the connect words.
     */
    public void setConnectText(String msg) {
        titleView.setText(msg);
    }

    /**
     * Set the connect text's color.
     */
    public void setConnectTextColor(int color) {
        // Only the TextView changes; the textColor field keeps the value read at construction.
        titleView.setTextColor(color);
    }
}
