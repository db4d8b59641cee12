/*
 * A grid item view with an image, an icon-font glyph and a title. It looks these up once the
 * layout has been inflated and hands them out through getters so callers can fill them in.
 */
package com.youku.player2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKIconFontTextView;

/**
 * 小窗功能 GridView item
 */
public class SmallMoreGridItemView extends LinearLayout {

    public ImageView iconImg;
    public YKIconFontTextView iconFontView;
    public TextView titleView;

    public SmallMoreGridItemView(Context context) {
        super(context);
    }

    public SmallMoreGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallMoreGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Until this runs, the three fields and their getters return null.
     */
    public void onFinishInflate() {
        super.onFinishInflate();
        iconImg = (ImageView) findViewById(R.id.item_img);
        iconFontView = (YKIconFontTextView) findViewById(R.id.item_iconfont);
        titleView = (TextView) findViewById(R.id.item_title);
    }

    /**
     * Applies the theme's tertiary-info colour to the glyph and the secondary-info colour to the
     * title. It returns early when there is no glyph view, and assumes titleView exists whenever
     * the glyph does.
     */
    private void setIconColor(boolean isSelected) {
        if (iconFontView == null) {
            return;
        }
        iconFontView.setTextColor(getContext().getResources().getColor(R.color.ykn_tertiary_info));
        titleView.setTextColor(getContext().getResources().getColor(R.color.ykn_secondary_info));
    }

    public ImageView getIconImg() {
        return iconImg;
    }

    public YKIconFontTextView getIconFontView() {
        return iconFontView;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
