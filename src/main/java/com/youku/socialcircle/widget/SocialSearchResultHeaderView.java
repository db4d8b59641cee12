/*
 * Header for the search result page. It reuses the base search bar but hides the submit text and
 * sets the edit area's right margin. The base updateClearButton also keeps the right icon hidden
 * for this type.
 */
package com.youku.socialcircle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.hihonor.youku.video.R;

public class SocialSearchResultHeaderView extends SocialSearchHeaderView {
    public SocialSearchResultHeaderView(final Context context) {
        super(context);
    }

    public SocialSearchResultHeaderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        super.initViews();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editAreaContainer.getLayoutParams();
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.youku_margin_right);
        rightText.setVisibility(GONE);
    }
}
