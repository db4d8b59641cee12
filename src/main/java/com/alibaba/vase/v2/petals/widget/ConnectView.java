/*
 * A LinearLayout that inflates an icon-and-title layout into itself, centers it vertically and
 * styles the title from XML attributes. Without attributes, the text color falls back to -1 and
 * the size to 13dp. After construction, the setters swap the icon (by resource id or image URL),
 * the text and the text color.
 */
package com.alibaba.vase.v2.petals.widget;

import android.content.Context;
import android.content.res.TypedArray;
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
    public TUrlImageView iconView;
    public int textColor;
    public float textSize;
    public TextView titleView;

    public int iconResId;

    public ConnectView(Context context) {
        this(context, null, -1);
    }

    public ConnectView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public ConnectView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initAttributes(attributeSet, i);
    }

    /**
     * Runs from every constructor, because the one- and two-argument constructors chain to the
     * three-argument one.
     */
    public final void initAttributes(AttributeSet attributeSet, int i) {
        setGravity(Gravity.CENTER_VERTICAL);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.ConnectView, i, 0);
            this.textColor = obtainStyledAttributes.getColor(R.styleable.ConnectView_cv_text_color, -1);
            // The fallback is 13dp converted to pixels, the same as in the no-attribute branch.
            this.textSize = obtainStyledAttributes.getDimension(R.styleable.ConnectView_cv_text_size, ViewUtils.dpToPx(getContext(), 13.0f));
            // Without the attribute the id is -1; in the no-attributes branch it keeps the field
            // default 0. Both fail the > 0 check below, so no icon is set.
            this.iconResId = obtainStyledAttributes.getResourceId(R.styleable.ConnectView_cv_icon_src, -1);
            obtainStyledAttributes.recycle();
        } else {
            this.textColor = -1;
            this.textSize = ViewUtils.dpToPx(getContext(), 13.0f);
        }
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the children that were just added.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.vase_feed_upgc_connect_view, this, true);
        this.titleView = (TextView) inflate.findViewById(R.id.connect_title);
        this.iconView = (TUrlImageView) inflate.findViewById(R.id.connect_icon);
        this.titleView.setTextColor(this.textColor);
        // The size is already in pixels, so it is passed as PX; with the default unit (sp) the
        // value would be scaled a second time.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        int iconResId = this.iconResId;
        if (iconResId > 0) {
            this.iconView.setImageResource(iconResId);
        }
    }

    public void setConnectIcon(int i) {
        this.iconView.setImageResource(i);
    }

    public void setConnectTextColor(int i) {
        this.titleView.setTextColor(i);
    }

    public void setConnectText(String str) {
        this.titleView.setText(str);
    }

    public void setConnectIcon(String str) {
        this.iconView.setImageUrl(str);
    }
}
