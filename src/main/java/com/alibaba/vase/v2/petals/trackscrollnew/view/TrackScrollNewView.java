/*
 * Holds the header widgets of a horizontal track-scroll card: a title, a navigation hint and an
 * arrow above the base horizontal list. The constructor applies the style's left margin as both
 * title padding and spacer width. The setters show or hide each text depending on whether it is
 * empty, and the hint and arrow share a single click listener that the presenter tells apart by
 * view identity.
 */
package com.alibaba.vase.v2.petals.trackscrollnew.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.style.PixelStyleParser;

import com.alibaba.vase.v2.petals.trackscrollnew.contract.TrackScrollNewContract$View;
import com.alibaba.vasecommon.common_horizontal.view.HorizontalBaseView;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

public class TrackScrollNewView extends HorizontalBaseView implements TrackScrollNewContract$View {
    public YKTextView titleView;
    public YKIconFontTextView arrowView;
    public YKTextView navHintView;

    public View spaceView;

    public TrackScrollNewView(View view) {
        super(view);
        titleView = (YKTextView) view.findViewById(R.id.yk_item_title);
        navHintView = (YKTextView) view.findViewById(R.id.yk_item_nav_hint);
        arrowView = (YKIconFontTextView) view.findViewById(R.id.yk_item_nav_arrow);
        spaceView = view.findViewById(R.id.yk_item_space);
        // One margin value sizes both the title padding and the spacer width, so the title text
        // and the spacer stay aligned when the style changes.
        int leftPadding = PixelStyleParser.getPixelValue("youku_margin_left");

        titleView.setPadding(leftPadding, 0, leftPadding, 0);
        ViewGroup.LayoutParams lp = spaceView.getLayoutParams();
        lp.width = leftPadding;
        spaceView.setLayoutParams(lp);
    }

    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            // A null or empty title hides the title view with GONE, so it takes no space.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
                int leftPadding = PixelStyleParser.getPixelValue("youku_margin_left");
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setDetailText(String text) {
        if (titleView != null) {
            if (!TextUtils.isEmpty(text)) {
                navHintView.setText(text);
                navHintView.setVisibility(View.VISIBLE);
            } else {
                // Empty detail text hides only the hint; the arrow's visibility is not changed
                // here.
                navHintView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getRightView(){
        return navHintView;
    }
    @Override
    public View getArrowView(){
        return arrowView;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        if (arrowView != null) {
            arrowView.setOnClickListener(l);
        }
        if (navHintView != null) {
            navHintView.setOnClickListener(l);
        }
    }
}
