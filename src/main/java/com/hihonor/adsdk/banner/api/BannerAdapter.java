/*
 * Builds and fills the banner view for one ad. createViewHolder picks a layout and holder class
 * from the ad's template type and promotion purpose. bindViewHolder then hands the holder the size
 * stored by setAdSize, followed by the ad itself. setAdSize should run before binding, since width
 * and height otherwise stay at zero.
 */
package com.hihonor.adsdk.banner.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.ui.adapter.AdViewAdapter;
import com.hihonor.youku.video.R;

public class BannerAdapter extends AdViewAdapter<BannerBaseViewHolder> {
    private static final String TAG = "BannerAdapter";

    private final BaseAd mBannerAd;

    private int mWidth;

    private int mHeight;

    public BannerAdapter(BaseAd bannerAd) {
        super(bannerAd);
        this.mBannerAd = bannerAd;
    }

    @Override
    public BannerBaseViewHolder createViewHolder(Context context) {
        BannerBaseViewHolder bannerViewHolder;
        // Worked cases: type 5 with purpose 0 gives the download picture-text holder, type 5 with
        // purpose 1 the plain picture-text holder, and type 3 the picture-only holder on the
        // default banner layout.
        int adSpecTemplateType = mBannerAd.getAdSpecTemplateType();
        int adPromotionPurpose = mBannerAd.getPromotionPurpose();
        HiAdsLog.i(TAG, "createViewHolder,adSpecTemplateType = %d,adPromotionPurpose = %d",
                adSpecTemplateType, adPromotionPurpose);
        int layoutId = R.layout.honor_ads_view_banner_ad;
        // template type 5: picture with text
        if (adSpecTemplateType == 5) {
            if (adPromotionPurpose == 0) {
                layoutId = R.layout.honor_ads_view_banner_download_picture_text;
                // Inflating with a null parent means the layout root's layout_ attributes are not
                // applied, so the view has no layout params until it is added to a parent.
                bannerViewHolder = new PictureTextDownloadBannerViewHolder(
                        LayoutInflater.from(context).inflate(layoutId, null));
            } else {
                layoutId = R.layout.honor_ads_view_banner_picture_text;
                bannerViewHolder = new PictureTextBannerViewHolder(
                        LayoutInflater.from(context).inflate(layoutId, null));
            }
        } else {
            bannerViewHolder = new PictureBannerViewHolder(
                    LayoutInflater.from(context).inflate(layoutId, null));
        }
        return bannerViewHolder;
    }

    @Override
    public void bindViewHolder(BannerBaseViewHolder holder) {
        holder.setAdSize(mWidth, mHeight);
        holder.bindData(mBannerAd);
    }

    @Override
    public int getDefaultLayout() {
        return 0;
    }

    @Override
    public boolean isConsiderStyle() {
        return false;
    }

    public void setAdSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }
}
