/*
 * Builds a title bar from an inflated layout holding a back icon, a title text and a close icon,
 * with setters the host activity calls to style it. initViews runs from every constructor, so the
 * three view fields are set before any setter can be used.
 */
package com.hihonor.hm.h5.container;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.h5.container.internal.TitleBackClickListener;

import com.hihonor.youku.video.R;

public class TitleView extends LinearLayout {
    public ImageView backImage;
    public ImageView closeImage;
    public TextView titleText;

    public TitleView(Context context) {
        super(context);
        initViews();
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the layout into this view and looks up its children by ID. The close icon's
     * listener is fixed here, while the back listener is left to the host through
     * setBackClickListener.
     */
    public final void initViews() {
        inflate(getContext(), R.layout.container_title_view_layout, this);
        backImage = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);
        closeImage = findViewById(R.id.iv_close);
        closeImage.setOnClickListener(new TitleBackClickListener(this));
    }

    public void setTitle(CharSequence title, boolean showCloseIcon) {
        titleText.setText(title);
        // The hidden state is GONE rather than INVISIBLE, so a hidden close icon takes no space.
        closeImage.setVisibility(showCloseIcon ? VISIBLE : GONE);
    }

    public void setBackClickListener(View.OnClickListener l) {
        backImage.setOnClickListener(l);
    }

    public void setBackImageColor(ColorStateList colorStateList) {
        backImage.setImageTintList(colorStateList);
    }

    /**
     * A resource of 0 is skipped, so the drawable from the layout stays, and setCloseImg works the
     * same way.
     */
    public void setBackImg(int res) {
        if (res != 0) {
            backImage.setImageResource(res);
        }
    }

    public void setCloseImageColor(ColorStateList colorStateList) {
        closeImage.setImageTintList(colorStateList);
    }

    public void setCloseImg(int res) {
        if (res != 0) {
            closeImage.setImageResource(res);
        }
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }
}
