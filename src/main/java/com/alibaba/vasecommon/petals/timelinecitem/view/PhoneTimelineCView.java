package com.alibaba.vasecommon.petals.timelinecitem.view;

import android.view.View;
import android.widget.ImageView;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

/**
 * One item of the timeline C card: its cover image (the item view itself when it is an image,
 * else its yk_item_img child) and the url last loaded into it.
 */
public class PhoneTimelineCView extends AbsView {
    public ImageView imageView;
    public String imageUrl;

    public PhoneTimelineCView(View view) {
        super(view);
        if (view instanceof ImageView) {
            imageView = (ImageView) view;
        } else {
            View image = view.findViewById(R.id.yk_item_img);
            imageView = image instanceof ImageView ? (ImageView) image : null;
        }
    }
}
