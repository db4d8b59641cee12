/*
 * A pull-to-refresh header whose refreshing height adds the space of its tip line to a fixed
 * dimension.
 */
package com.youku.android.smallvideo.fragment;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.youku.video.R;
import com.youku.pgc.business.widget.YkCMSClassicsHeaderWithHeaderTip;

public class SmallVideoRefreshHeader extends YkCMSClassicsHeaderWithHeaderTip {

    public SmallVideoRefreshHeader(Context context) {
        super(context);
    }

    public SmallVideoRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tip height plus the dimension, both in pixels: a 40 px tip with a 120 px dimension gives 160
     * px.
     */
    public int getRefreshingHeight() {
        return this.headerTipHeight + getResources().getDimensionPixelOffset(R.dimen.svf_smallvideo_refreshing_height);
    }
}
