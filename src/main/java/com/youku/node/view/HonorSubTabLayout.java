/*
 * Builds a strip of pill-shaped sub-tabs, one per Channel. Each tab's text uses the brand color
 * when selected and the primary color otherwise, and its background is that color at alpha 23.
 * addTab creates a RoundedTextView with the Channel as its tag and the shared click listener, then
 * adds it to tabContainer. updateTabView later casts back to both of these, so it only works on
 * tabs that addTab created. Centering and indicator drawing are turned off.
 */
package com.youku.node.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import app.style.PixelStyleParser;
import app.style.DimenStyleParser;
import app.core.resource.utils.ThemeManager2;
import app.core.resource.util.DimenUtils;
import app.log3.ColorParser;

import com.hihonor.youku.video.R;
import com.youku.basic.pom.property.Channel;

public class HonorSubTabLayout extends HonorTabLayout {

    public HonorSubTabLayout(Context context) {
        super(context, null);
    }

    @Override
    public void centerTabs() {
        // no op
    }

    @Override
    public void addTab(Channel channel, int type, int len, int playIndex) {
        RoundedTextView tab = new RoundedTextView(getContext());
        tab.setPadding(DimenUtils.getDimenPx(R.dimen.resource_size_8), DimenUtils.getDimenPx(R.dimen.dim_5), DimenUtils.getDimenPx(R.dimen.resource_size_8), DimenUtils.getDimenPx(R.dimen.dim_5));
        int tab_margin = DimenUtils.getDimenPxWithContext(getContext(), R.dimen.resource_size_8);
        int padding_margin = PixelStyleParser.getPixelValue("youku_margin_left");

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the outer edges get the wider page margin. With len = 3, tab 0 gets padding_margin
        // on its left, tab 2 gets it on its right, and every other side gets tab_margin. With len
        // = 1, the single tab gets padding_margin on both sides.
        lp.leftMargin = (type == 0) ? padding_margin : tab_margin;
        lp.rightMargin = (type == len - 1) ? padding_margin : tab_margin;
        // At creation time, only the tab at playIndex is drawn as selected.
        int selectedColor = ThemeManager2.getColor(type == playIndex ? "ykn_brandInfo" : "ykn_primaryInfo");
        int selectBgColor = ColorParser.withAlpha(selectedColor, 23);
        tab.cornerBackground.setColor(selectBgColor);
        tab.setText(channel.title);
        tab.setGravity(tabGravity);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getDimenValue("button_text"));
        tab.setTextColor(selectedColor);
        tab.setTag(channel);
        tab.setOnClickListener(tabClickListener);
        tabContainer.addView(tab, lp);
    }

    @Override
    public void updateTabView(TextView tabView, boolean selected) {
        // The Channel tag set in addTab is the source of the text.
        Channel tag = (Channel) tabView.getTag();
        tabView.setText(tag.title);
        int selectedColor = ThemeManager2.getColor(selected ? "ykn_brandInfo" : "ykn_primaryInfo");
        tabView.setTextColor(selectedColor);
        //Update Background
        RoundedTextView roundedTextView = (RoundedTextView) tabView;
        int selectBgColor = ColorParser.withAlpha(selectedColor, 23);
        roundedTextView.cornerBackground.setColor(selectBgColor);
        tabView.setSelected(selected);
        tabView.invalidate();
    }

    @Override
    public void drawIndicator(Canvas canvas) {
        //no op
    }

    public static class RoundedTextView extends TextView {

        public final GradientDrawable cornerBackground = new GradientDrawable();

        public RoundedTextView(Context context) {
            super(context);
            setBackground(cornerBackground);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // The height is only known after layout, so the radius is set here. Half the height
            // gives fully rounded ends, and it is recomputed whenever the tab's size changes.
            cornerBackground.setCornerRadius(getHeight() / 2f);
        }
    }
}
