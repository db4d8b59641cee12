/*
 * Fills the app-download picture ad. On top of the base holder's binding, it loads the ad image
 * into ad_image and requests the developer max width. Its overrides also set the brand text and
 * show or hide the dot.
 */
package com.hihonor.adsdk.picturetextad.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.youku.video.R;

public class AppDownloadViewHolder extends PictureBaseViewHolder {

    private static final int DP_VALUE = 4;

    private final ImageView adImageView;

    public AppDownloadViewHolder(View itemView) {
        super(itemView);
        adImageView = itemView.findViewById(R.id.ad_image);
    }

    private void setPictureImage(BaseAd baseAd) {
        // View.post queues the image load on the UI thread, so the load runs after bindData
        // returns rather than during it.
        rootView.post(() -> loadImage(mContext, baseAd, baseAd.getImages(),
                0, adImageView, baseAd.getTrackUrl()));
    }

    @Override
    public void bindData(BaseAd data) {
        super.bindData(data);
        setPictureImage(data);
        requestDeveloperMaxWidth();
    }

    @Override
    public void initBrand(BaseAd baseAd) {
        // Both guards return quietly and leave the brand text unchanged when the view is missing
        // or no ad is given.
        if (mBrandTextView == null) {
            return;
        }

        if (baseAd == null) {
            return;
        }

        mBrandTextView.setText(baseAd.getBrand());
    }

    @Override
    public void initDot(BaseAd baseAd) {
        TextView textView = mDot;
        int visibility;

        // The dot is hidden when the ad flag is 0 or the title is null or empty; a flag of 1 with
        // a title shows it.
        if (baseAd.getAdFlag() == 0 || TextUtils.isEmpty(baseAd.getTitle())) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        textView.setVisibility(visibility);
    }
}
