/*
 * Shows a section title string in a row whose left and right padding come from pixel style values,
 * while the layout's top and bottom padding are kept.
 */
package com.youku.detailchild.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.style.PixelStyleParser;

import com.hihonor.youku.video.R;
import com.youku.detailchild.base.ChildBaseHolder;
import com.youku.style.StyleVisitor;

/**
 * 标题栏Cell
 */
public class TitleItemHolder extends ChildBaseHolder {
    public TextView titleView;

    public TitleItemHolder(View view) {
        super(view);
        ImageView titleIcon = (ImageView) findView(R.id.titleIcon);
        titleView = (TextView) findView(R.id.titleView);

        if (rootView != null) {
            int paddingLeft = PixelStyleParser.getInstance().getStyleValue(rootView.getContext(), "youku_margin_left");
            int paddingRight = PixelStyleParser.getInstance().getStyleValue(rootView.getContext(), "youku_margin_right");
            // Only the horizontal padding is replaced; the top and bottom values are read back
            // from the view.
            rootView.setPadding(paddingLeft, rootView.getPaddingTop(), paddingRight, rootView.getPaddingBottom());
        }
    }

    @Override
    public void updateView(Object title) {
        // The bound object must be a String, otherwise the cast throws.
        titleView.setText((String) title);
    }

    @Override
    public void applyStyle(StyleVisitor sv, String... styleNames) {
        sv.bindStyle(titleView, "ykn_primaryInfo");
    }

    @Override
    public void onExposureChanged(boolean isExposure) {

    }
}
