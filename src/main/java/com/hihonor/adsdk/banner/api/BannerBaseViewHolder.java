/*
 * Base holder for banner views that keeps the ad, context and corner radius its subclasses share.
 * bindData derives the context and corner radius from the item view and the ad's style. loadImage
 * then uses them to fetch one of the ad's images into a view through the Glide builder, with
 * reporting turned on.
 */
package com.hihonor.adsdk.banner.api;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.Style;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.report.params.ReportRequestFactory;
import com.hihonor.adsdk.base.utils.DensityUtils;
import com.hihonor.adsdk.base.ui.adapter.AdViewAdapter;
import com.hihonor.youku.video.R;

public abstract class BannerBaseViewHolder extends AdViewAdapter.ViewHolder {

    private static final String LOG_TAG = "BannerViewHolder";

    public ImageView mAdImageView;

    public BaseAd mBaseAd;

    public Context mContext;

    public float mCornerRadius;

    public BannerBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * imageUrlIndex must lie within the ad's image list, or get throws; nothing happens while
     * mBaseAd is null or has no images, and bindData does not assign mBaseAd.
     */
    public void loadImage(ImageView adImageView, int imageUrlIndex) {
        if (mBaseAd == null || mBaseAd.getImages() == null || mBaseAd.getImages().isEmpty()) {
            return;
        }
        int width = mBaseAd.getImgWidth();
        int height = mBaseAd.getImgHeight();
        HiAdsLog.i(LOG_TAG, "get image size : width = %d," + "height = %d", width, height);
        // The radius is truncated to int, so 12.7 pixels becomes 12; the width and height read
        // above are only logged.
        GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder().setContext(mContext)
                .setNeedReport(true)
                .setUrl(mBaseAd.getImages().get(imageUrlIndex))
                .setBaseEventBean(ReportRequestFactory.ofBaseAd(mBaseAd))
                .setAdUnitId(mBaseAd.getAdUnitId())
                .setCornerRadius((int) mCornerRadius)
                .setImageView(adImageView);
        if (mBaseAd.getTrackUrl() != null) {
            builder.setCommonTrackUrls(mBaseAd.getTrackUrl().getCommons());
        }
        builder.build().loadImage();
    }

    public void bindData(BaseAd bannerAd) {

        if (bannerAd == null) {
            return;
        }

        mContext = itemView.getContext();
        // The resource radius is only the default; any non-null style replaces it, even one whose
        // border radius is zero.
        mCornerRadius = mContext.getResources()
                .getDimension(R.dimen.honor_ads_magic_corner_radius_small);
        Style bannerStyle = bannerAd.getStyle();
        if (bannerStyle != null) {
            mCornerRadius = DensityUtils.dpToPx(mContext, (float) bannerStyle.getBorderRadius());
        }
    }

    public abstract void setAdSize(int width, int height);
}
