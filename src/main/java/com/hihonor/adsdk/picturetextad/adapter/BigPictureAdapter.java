/*
 * Supplies the big-picture ad view: its default layout, a BigPictureAdViewHolder wrapping the view
 * from inflateView, and binding that passes the adapter's ad into that holder, with
 * isConsiderStyle always true.
 */
package com.hihonor.adsdk.picturetextad.adapter;

import android.content.Context;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.ui.adapter.AdViewAdapter;
import com.hihonor.adsdk.picturetextad.holder.BigPictureAdViewHolder;
import com.hihonor.youku.video.R;

public class BigPictureAdapter extends AdViewAdapter<BigPictureAdViewHolder> {

    private static final String LOG_TAG = "BigPictureAdapter";

    public BigPictureAdapter(BaseAd baseAd){
        super(baseAd);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.honor_ads_picture_big_top_picture_bottom_text;
    }

    @Override
    public BigPictureAdViewHolder createViewHolder(Context context) {
        return new BigPictureAdViewHolder(inflateView(context));
    }

    @Override
    public boolean isConsiderStyle() {
        return true;
    }

    @Override
    public void bindViewHolder(BigPictureAdViewHolder viewHolder) {
        // The holder takes everything from the inherited ad field; bindViewHolder passes no other
        // input.
        viewHolder.bindData(ad);
    }
}
