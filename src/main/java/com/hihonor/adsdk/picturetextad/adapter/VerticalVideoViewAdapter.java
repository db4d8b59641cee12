/*
 * Supplies the vertical video ad view, carries the mute value over when the holder is rebuilt, and
 * turns style consideration off for one template type. createViewHolder reads mute from the
 * previous holder before replacing it, so the new holder starts with the same setting; the first
 * holder gets the initial -1.
 */
package com.hihonor.adsdk.picturetextad.adapter;

import android.content.Context;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.ui.adapter.AdViewAdapter;
import com.hihonor.adsdk.picturetextad.holder.PictureBaseViewHolder;
import com.hihonor.adsdk.picturetextad.holder.VerticalVideoViewHolder;
import com.hihonor.youku.video.R;

public class VerticalVideoViewAdapter extends AdViewAdapter<PictureBaseViewHolder> {
    private final String LOG_TAG = "VideoAdapter";

    private VerticalVideoViewHolder mViewHolder;

    private int mute = -1;

    public VerticalVideoViewAdapter(BaseAd baseAd) {
        super(baseAd);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.honor_ads_video_vertical_top_text_bottom_picture;
    }

    @Override
    public PictureBaseViewHolder createViewHolder(Context context) {
        if (mViewHolder != null) {
            mute = mViewHolder.getMute();
        }
        mViewHolder = new VerticalVideoViewHolder(inflateView(context));
        mViewHolder.setMute(mute);
        return mViewHolder;
    }

    /**
     * With no ad it logs and returns true. Template type 2 returns false and any other type
     * returns true; type 1, for example, gives true.
     */
    @Override
    public boolean isConsiderStyle() {
        if (ad == null) {
            HiAdsLog.info(LOG_TAG, "isConsiderStyle base ad is null");
            return true;
        }
        if (ad.getAdSpecTemplateType() == 2) {
            return false;
        }
        return true;
    }

    @Override
    public void bindViewHolder(PictureBaseViewHolder viewHolder) {
        viewHolder.bindData(ad);
    }
}
