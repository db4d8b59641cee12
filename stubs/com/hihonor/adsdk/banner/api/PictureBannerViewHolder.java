// Stand-in for the Honor ad SDK (com.hihonor.adsdk.banner.api): the holder of the plain picture
// banner: shows the ad's first picture, sized to the banner.
package com.hihonor.adsdk.banner.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.youku.video.R;

public class PictureBannerViewHolder extends BannerBaseViewHolder {
    public PictureBannerViewHolder(View itemView) {
        super(itemView);
        mAdImageView = itemView.findViewById(R.id.ad_image);
        if (mAdImageView == null && itemView instanceof ViewGroup) {
            // the plain banner layout is only a frame: the picture goes into it
            mAdImageView = new ImageView(itemView.getContext());
            mAdImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((ViewGroup) itemView).addView(mAdImageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mAdImageView != null) {
            mAdImageView.setOnClickListener(this::dispatchClick);
        }
    }

    @Override
    public void bindData(BaseAd bannerAd) {
        super.bindData(bannerAd);
        if (bannerAd == null) {
            return;
        }
        mBaseAd = bannerAd;
        if (mAdImageView != null) {
            loadImage(mAdImageView, 0);
        }
    }

    @Override
    public void setAdSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        itemView.setLayoutParams(params);
    }
}
