// Stand-in for the Honor ad SDK (com.hihonor.adsdk.picturetextad.holder): the view holder of the
// vertical video layout. No video is played here: the cover picture is shown, and the mute
// state (-1 not set, else as the player reads it) is kept for the player.
package com.hihonor.adsdk.picturetextad.holder;

import android.view.View;
import android.widget.ImageView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.youku.video.R;

public class VerticalVideoViewHolder extends PictureBaseViewHolder {
    private final ImageView coverView;
    private int mute = -1;

    public VerticalVideoViewHolder(View itemView) {
        super(itemView);
        coverView = itemView.findViewById(R.id.ad_image);
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    @Override
    public void bindData(BaseAd data) {
        super.bindData(data);
        if (data != null) {
            loadImage(mContext, data, data.getImages(), 0, coverView, data.getTrackUrl());
        }
    }
}
