/*
 * Inflates a banner layout into this RelativeLayout, loads an image URL into its image view and
 * stores a jump URL on the view. The image's click listener is built with this view, so it is
 * created with the object that later holds the value from setJumpUrl.
 */
package com.youku.phone.detail.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import shared.app.phone.detail.banner.BannerClickListener;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

public class BannerView extends RelativeLayout {
    public RelativeLayout bannerRoot;
    public YKImageView bannerImage;

    public String jumpUrl;

    public BannerView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.mix_banner_header_layout, this, true);
        bannerImage = (YKImageView) findViewById(R.id.bannerImg2);
        bannerRoot = (RelativeLayout) findViewById(R.id.bannerRoot);

        // findViewById returns null if the inflated layout lacks that id; then no listener is
        // attached and setImageUrl does nothing.
        if (null != bannerImage) {
            bannerImage.setOnClickListener(new BannerClickListener(this, context));
        }
    }

    public void setImageUrl(String url) {
        if (null != bannerImage) {
            bannerImage.setImageUrl(url);
        }
    }

    public void setJumpUrl(String url) {
        jumpUrl = url;
    }
}
