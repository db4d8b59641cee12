// Stand-in for the Honor ad SDK (com.hihonor.adsdk.picturetextad): the layout a picture-and-text
// ad is drawn in. It keeps the ad it shows; tapping its close view counts as the user dismissing
// the shown ad and is reported to the dislike listener as the first reason.
package com.hihonor.adsdk.picturetextad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;

public class PictureTextAdRootView extends FrameLayout {

    private PictureTextExpressAd ad;
    private DislikeItemClickListener dislikeListener;

    public PictureTextAdRootView(Context context) {
        super(context);
    }

    public void setAd(PictureTextExpressAd ad) {
        this.ad = ad;
        requestLayout();
    }

    public void setAdCloseView(final View closeView) {
        if (closeView == null) {
            return;
        }
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeListener != null && ad != null) {
                    dislikeListener.onFeedItemClick(0, null, v);
                }
            }
        });
    }

    public void setDislikeItemClickListener(DislikeItemClickListener listener) {
        this.dislikeListener = listener;
    }
}
