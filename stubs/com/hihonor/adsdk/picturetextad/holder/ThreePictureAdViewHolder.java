// Stand-in for the Honor ad SDK (com.hihonor.adsdk.picturetextad.holder): the view holder of the
// three-picture layout; shows the ad's first three pictures in the image views the layout has.
package com.hihonor.adsdk.picturetextad.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hihonor.adsdk.base.api.BaseAd;

import java.util.ArrayList;
import java.util.List;

public class ThreePictureAdViewHolder extends PictureBaseViewHolder {
    private final List<ImageView> imageViews = new ArrayList<>();

    public ThreePictureAdViewHolder(View itemView) {
        super(itemView);
        collectImages(itemView);
    }

    private void collectImages(View view) {
        if (imageViews.size() >= 3) {
            return;
        }
        if (view instanceof ImageView) {
            imageViews.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectImages(group.getChildAt(i));
            }
        }
    }

    @Override
    public void bindData(BaseAd data) {
        super.bindData(data);
        if (data == null) {
            return;
        }
        for (int i = 0; i < imageViews.size(); i++) {
            loadImage(mContext, data, data.getImages(), i, imageViews.get(i), data.getTrackUrl());
        }
    }
}
