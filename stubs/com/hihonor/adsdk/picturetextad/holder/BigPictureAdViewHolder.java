// Stand-in for the Honor ad SDK (com.hihonor.adsdk.picturetextad.holder): the view holder of the
// big picture layout; shows the ad's pictures in its image view.
package com.hihonor.adsdk.picturetextad.holder;

import android.view.View;
import android.widget.ImageView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.youku.video.R;

public class BigPictureAdViewHolder extends PictureBaseViewHolder {
    private final ImageView adImageView;

    public BigPictureAdViewHolder(View itemView) {
        super(itemView);
        adImageView = itemView.findViewById(R.id.ad_image);
    }

    @Override
    public void bindData(BaseAd data) {
        super.bindData(data);
        if (data != null) {
            loadImage(mContext, data, data.getImages(), 0, adImageView, data.getTrackUrl());
        }
    }
}
