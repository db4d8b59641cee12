/*
 * Builds the bubble's body from the nav_bar_msg layout and fills it from a BubbleBean with
 * background and text colors, text and an optional remote picture. Each color string is resolved
 * as a theme color key first and parsed otherwise; any failure leaves the layout's own color.
 */
package com.youku.homebottomnav.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.homebottomnav.entity.BubbleBean;

public class PopView extends FrameLayout {

    public View contentLayout;

    public TextView textView;

    public BubbleBean bubble;

    public View getContentLayout() {
        return contentLayout;
    }

    public PopView(Context context, BubbleBean bubble) {
        super(context);
        this.bubble = bubble;
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // contentLayout is this PopView itself.
        contentLayout = LayoutInflater.from(context).inflate(R.layout.nav_bar_msg, this);
        View linearLayout = contentLayout.findViewById(R.id.msg_layout);
        Drawable drawable = linearLayout.getBackground();
        if (drawable instanceof GradientDrawable) {
            // mutate() gives this view its own drawable state, so recoloring does not change other
            // views using the same background resource.
            GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
            try {
                Integer backgroundColor = ThemeManager2.getInstance().colorMap.get(this.bubble.bubbleBackendColor);
                if (backgroundColor == null) {
                    gradientDrawable.setColor(Color.parseColor(this.bubble.bubbleBackendColor));
                } else {
                    gradientDrawable.setColor(backgroundColor);
                }
            } catch (Throwable e) {
                //ignore
            }
        }
        textView = contentLayout.findViewById(R.id.msg_text);
        // Null or empty text keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(this.bubble.bubbleText)) {
            textView.setText(this.bubble.bubbleText);
        }
        try {
            Integer textColor = ThemeManager2.getInstance().colorMap.get(bubble.bubbleTextColor);
            if (textColor == null) {
                textView.setTextColor(Color.parseColor(bubble.bubbleTextColor));
            } else {
                textView.setTextColor(textColor);
            }
        } catch (Throwable e) {
            //ignore
        }
        TUrlImageView imageView = contentLayout.findViewById(R.id.msg_img);
        if (TextUtils.isEmpty(this.bubble.bubblePic)) {
            // Without a picture URL the image takes no space in the layout.
            imageView.setVisibility(GONE);
        } else {
            imageView.setImageUrl(this.bubble.bubblePic);
        }
    }


    public void setTextViewMaxWidth(int maxWidth) {
        // textView is null only if findViewById found no msg_text in the layout.
        if (textView == null) {
            return;
        }
        textView.setMaxWidth(maxWidth);
    }

}
