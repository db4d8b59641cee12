// Stand-in for the Honor ad SDK's splash renderer (com.hihonor.ads.splash.holder): the splash ad
// view with the app's logo, name and copyright line under it.
package com.hihonor.ads.splash.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.adsdk.base.view.express.ExpressAdController;
import com.hihonor.youku.video.R;

import honor.ads.splash.ui.binding.SplashLogoBinding;

public class SplashAdHolder implements ExpressAdController {
    private View rootView;
    public final SplashLogoBinding logoBinding;
    private final TextView mediaNameView;
    private final TextView copyrightView;

    public SplashAdHolder(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.honor_ads_view_splash_ad, null);
        logoBinding = SplashLogoBinding.bind(rootView);
        mediaNameView = rootView.findViewById(R.id.ads_leave_blank_media_name);
        copyrightView = rootView.findViewById(R.id.ads_leave_blank_media_copy_right);
    }

    @Override
    public View getExpressAdView() {
        return rootView;
    }

    @Override
    public void release() {
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView = null;
    }

    /** Puts the app's own logo area in place of the default logo. */
    public void setLogoArea(View view) {
        if (logoBinding != null && view != null) {
            logoBinding.logoContainer.removeAllViews();
            logoBinding.logoContainer.addView(view);
            logoBinding.logoContainer.setVisibility(View.VISIBLE);
            logoBinding.defaultLogoView.setVisibility(View.GONE);
        }
    }

    public void setLogoResId(int resId) {
        if (logoBinding != null) {
            logoBinding.defaultLogoView.setImageResource(resId);
        }
    }

    public void setLogoView(Bitmap bitmap) {
        if (logoBinding != null) {
            logoBinding.defaultLogoView.setImageBitmap(bitmap);
        }
    }

    public void setMediaCopyrightResId(int resId) {
        if (copyrightView != null) {
            copyrightView.setText(resId);
        }
    }

    public void setMediaCopyrightString(String text) {
        if (copyrightView != null) {
            copyrightView.setText(text);
        }
    }

    public void setMediaNameResId(int resId) {
        if (mediaNameView != null) {
            mediaNameView.setText(resId);
        }
    }

    public void setMediaNameString(String text) {
        if (mediaNameView != null) {
            mediaNameView.setText(text);
        }
    }
}
