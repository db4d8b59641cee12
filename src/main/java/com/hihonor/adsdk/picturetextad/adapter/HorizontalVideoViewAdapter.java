/*
 * Supplies the horizontal video ad view and keeps the mute value when the holder is rebuilt. Each
 * createViewHolder call reads the mute value from the previous holder, if there is one, before
 * replacing it, then applies that value to the new holder, so a re-created view keeps the earlier
 * setting.
 */
package com.hihonor.adsdk.picturetextad.adapter;

import android.content.Context;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.ui.adapter.AdViewAdapter;
import com.hihonor.adsdk.picturetextad.holder.HorizontalVideoViewHolder;
import com.hihonor.adsdk.picturetextad.holder.PictureBaseViewHolder;
import com.hihonor.youku.video.R;

public class HorizontalVideoViewAdapter extends AdViewAdapter<PictureBaseViewHolder> {
    private final String LOG_TAG = "VideoAdapter";

    private HorizontalVideoViewHolder mViewHolder;

    /**
     * Starts at -1, which the first holder receives unchanged; after that it holds the value read
     * back from the last holder built.
     */
    private int mute = -1;

    public HorizontalVideoViewAdapter(BaseAd baseAd) {
        super(baseAd);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.honor_ads_video_horizontal_top_picture_bottom_text;
    }

    @Override
    public PictureBaseViewHolder createViewHolder(Context context) {
        if (mViewHolder != null) {
            mute = mViewHolder.getMute();
        }
        mViewHolder = new HorizontalVideoViewHolder(inflateView(context));
        mViewHolder.setMute(mute);
        return mViewHolder;
    }

    @Override
    public boolean isConsiderStyle() {
        return true;
    }

    @Override
    public void bindViewHolder(PictureBaseViewHolder viewHolder) {
        viewHolder.bindData(ad);
    }
}
