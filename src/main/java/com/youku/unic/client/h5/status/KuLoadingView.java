/*
 * Fills its parent area with the theme's primary background and centers a square image about 25dp
 * wide. setLoadingVisible switches that image between visible and invisible, calling the AdHelper
 * lottie helpers first and printing any error instead of throwing.
 */
package com.youku.unic.client.h5.status;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ad.weex.util.AdHelper;
import app.core.resource.utils.ThemeManager2;
import com.app.unic.client.h5.support.LoadingClickListener;

public class KuLoadingView extends RelativeLayout {

    public ImageView loadingImage;

    public KuLoadingView(Context context) {
        super(context);
        setBackgroundColor(ThemeManager2.getColor("ykn_primaryBackground"));
        // The size rounds to the nearest pixel: at density 3 it is (int)(75 + 0.5) = 75, and a
        // null context gives density 0 and a size of 0.
        final float scale = context == null ? 0f : context.getResources().getDisplayMetrics().density;
        final int loadingSize = (int) (25.0f * scale + 0.5f);
        loadingImage = new ImageView(context);
        RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(loadingSize, loadingSize);
        loadingLayoutParams.addRule(CENTER_IN_PARENT);
        addView(loadingImage, loadingLayoutParams);
        // The click listener receives this whole view, not the image.
        loadingImage.setOnClickListener(new LoadingClickListener(this));
    }

    public void setLoadingVisible(boolean visible) {
        try {
            if (loadingImage != null) {
                // When showing, AdHelper.hideLottie runs before the image becomes visible; when
                // hiding, the lottie is stopped and INVISIBLE keeps the image's space in the
                // layout.
                if (visible) {
                    AdHelper.hideLottie(loadingImage.getContext(), loadingImage);
                    loadingImage.setVisibility(View.VISIBLE);
                } else {
                    AdHelper.stopLottie(loadingImage.getContext(), loadingImage);
                    loadingImage.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Throwable e) {
            // An exception from a helper skips the visibility change that follows it, leaving the
            // image as it was.
            e.printStackTrace();
        }
    }

}
