/*
 * Supplies the small left-text, right-picture ad view and picks the holder from the ad's template
 * type. Type 2 gets a SmallPictureSearchViewHolder and every other value gets a
 * SmallPictureViewHolder, both on the same inflated layout. Binding passes the adapter's ad to
 * whichever holder was built.
 */
package com.hihonor.adsdk.picturetextad.adapter;

import android.content.Context;
import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.ui.adapter.AdViewAdapter;
import com.hihonor.adsdk.picturetextad.holder.PictureBaseViewHolder;
import com.hihonor.adsdk.picturetextad.holder.SmallPictureSearchViewHolder;
import com.hihonor.adsdk.picturetextad.holder.SmallPictureViewHolder;
import com.hihonor.youku.video.R;

public class SmallPictureAdapter extends AdViewAdapter<PictureBaseViewHolder>{
    private static final String LOG_TAG = "SmallPictureAdapter";

    public SmallPictureAdapter(BaseAd baseAd) {
        super(baseAd);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.honor_ads_picture_small_left_text_right_picture;
    }

    @Override
    public PictureBaseViewHolder createViewHolder(Context context) {
        View view = inflateView(context);
        // The ad is read here with no null check, so it must be set before createViewHolder runs;
        // a template type of 1, for example, falls through to SmallPictureViewHolder.
        if (ad.getAdSpecTemplateType() == 2) {
            return new SmallPictureSearchViewHolder(view);
        }
        return new SmallPictureViewHolder(view);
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
