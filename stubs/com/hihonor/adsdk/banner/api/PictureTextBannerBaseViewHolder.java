// Stand-in for the Honor ad SDK (com.hihonor.adsdk.banner.api): the base of the picture-with-text
// banner holders: binds the ad, shows its picture and brand, sizes the banner and hands taps on
// its parts to the holder's click listener.
package com.hihonor.adsdk.banner.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.youku.video.R;

public abstract class PictureTextBannerBaseViewHolder extends BannerBaseViewHolder {
    public TextView mBrandNameTextView;

    public PictureTextBannerBaseViewHolder(View itemView) {
        super(itemView);
        mAdImageView = (ImageView) findView(R.id.ad_image);
        mBrandNameTextView = (TextView) findView(R.id.ad_brand);
    }

    /** The view of the id in the banner, or null when the layout has none. */
    public View findView(int id) {
        return itemView == null ? null : itemView.findViewById(id);
    }

    @Override
    public void bindData(BaseAd baseAd) {
        super.bindData(baseAd);
        if (baseAd == null) {
            return;
        }
        mBaseAd = baseAd;
        if (mAdImageView != null) {
            loadImage(mAdImageView, 0);
        }
        renderTextView();
    }

    /** Shows the brand (hidden when the ad has none). */
    public void renderTextView() {
        if (mBrandNameTextView != null) {
            String brand = mBaseAd.getBrand();
            mBrandNameTextView.setVisibility(brand == null || brand.isEmpty() ? View.GONE : View.VISIBLE);
            mBrandNameTextView.setText(brand);
        }
    }

    public void onTitleClick(View view) {
        dispatchClick(view);
    }

    public void onAdViewClick(View view) {
        dispatchClick(view);
    }

    @Override
    public void setAdSize(int width, int height) {
        if (itemView == null || width <= 0 || height <= 0) {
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
