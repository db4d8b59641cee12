/*
 * Supplies the app-download picture ad view: a fixed layout, an AppDownloadViewHolder built on the
 * view from inflateView, and binding that hands the adapter's ad to that holder. Unlike the other
 * picture adapters here, isConsiderStyle returns false.
 */
package com.hihonor.adsdk.picturetextad.adapter;

import android.content.Context;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.ui.adapter.AdViewAdapter;
import com.hihonor.adsdk.picturetextad.holder.AppDownloadViewHolder;
import com.hihonor.adsdk.picturetextad.holder.PictureBaseViewHolder;
import com.hihonor.youku.video.R;

public class AppPictureAdapter extends AdViewAdapter<PictureBaseViewHolder> {
    private static final String LOG_TAG = "AppPictureAdapter";

    public AppPictureAdapter(BaseAd baseAd){
        super(baseAd);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.honor_ads_picture_app;
    }

    @Override
    public PictureBaseViewHolder createViewHolder(Context context) {
        return new AppDownloadViewHolder(inflateView(context));
    }

    @Override
    public boolean isConsiderStyle() {
        return false;
    }

    @Override
    public void bindViewHolder(PictureBaseViewHolder viewHolder) {
        // Logs each bind before the holder reads the ad.
        HiAdsLog.i(LOG_TAG,"onBindDataToHolder");
        viewHolder.bindData(ad);
    }
}
