/*
 * Supplies the three-picture ad view: its default layout, a ThreePictureAdViewHolder on the
 * inflated view, style consideration switched on, and binding that passes the adapter's ad to the
 * holder.
 */
package com.hihonor.adsdk.picturetextad.adapter;

import android.content.Context;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.ui.adapter.AdViewAdapter;
import com.hihonor.adsdk.picturetextad.holder.ThreePictureAdViewHolder;
import com.hihonor.youku.video.R;

public class ThreePictureAdapter extends AdViewAdapter<ThreePictureAdViewHolder> {
    private static final String LOG_TAG = "ThreePictureAdapter";

    public ThreePictureAdapter(BaseAd baseAd) {
        super(baseAd);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.honor_ads_picture_three_top_picture_bottom_text;
    }

    @Override
    public ThreePictureAdViewHolder createViewHolder(Context viewType) {
        return new ThreePictureAdViewHolder(inflateView(viewType));
    }

    @Override
    public boolean isConsiderStyle() {
        return true;
    }

    @Override
    public void bindViewHolder(ThreePictureAdViewHolder viewHolder) {
        viewHolder.bindData(ad);
    }
}
