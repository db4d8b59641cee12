/*
 * Variant of the short-video sub-info block that builds its view from the ad layout instead. Only
 * the inflation step changes; every constructor passes straight to the parent.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.hihonor.youku.video.R;

public class BigFeedAdSubInfoBlock extends BigFeedShortVideoSubInfoBlock{

    public BigFeedAdSubInfoBlock(final Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // attachToRoot is true, so the inflated views become children of this block.
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_big_feed_ad, this, true);
    }


    public BigFeedAdSubInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigFeedAdSubInfoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
