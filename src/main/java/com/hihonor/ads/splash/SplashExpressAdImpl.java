/*
 * Splash ad object whose logo and media-branding setters forward to a SplashAdHolder. The holder
 * is kept as delegate when the controller given at construction is one. With any other controller,
 * delegate stays null and every setter silently does nothing. The two-argument setLogoArea
 * bypasses the holder's setters and edits its logo binding directly.
 */
package com.hihonor.ads.splash;

import android.graphics.Bitmap;
import android.view.View;

import com.hihonor.ads.splash.holder.SplashAdHolder;
import com.hihonor.adsdk.base.api.BaseExpressAdImpl;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.view.express.ExpressAdController;

import honor.ads.splash.ui.binding.SplashLogoBinding;

public class SplashExpressAdImpl extends BaseExpressAdImpl implements SplashExpressAd {
    /**
     * Assigned here only by the constructor, but it is public, so other code can also replace it,
     * which is why each setter re-reads and null-checks it.
     */
    public SplashAdHolder delegate;

    public SplashExpressAdImpl(ExpressAdController controller, BaseAdInfo baseAdInfo) {
        super(controller, baseAdInfo);
        if (controller instanceof SplashAdHolder) {
            this.delegate = (SplashAdHolder) controller;
        }
    }

    @Override // com.hihonor.adsdk.base.api.splash.SplashExpressAd
    public void setLogoArea(View view) {
        // Copying the field to a local means the null check and the forwarded call see the same
        // holder.
        SplashAdHolder splashAdHolder = this.delegate;
        if (splashAdHolder != null) {
            splashAdHolder.setLogoArea(view);
        }
    }

    @Override // com.hihonor.adsdk.base.api.splash.SplashExpressAd
    public void setLogoResId(int logoResId) {
        SplashAdHolder splashAdHolder = this.delegate;
        if (splashAdHolder != null) {
            splashAdHolder.setLogoResId(logoResId);
        }
    }

    @Override // com.hihonor.adsdk.base.api.splash.SplashExpressAd
    public void setLogoView(Bitmap bitmap) {
        SplashAdHolder splashAdHolder = this.delegate;
        if (splashAdHolder != null) {
            splashAdHolder.setLogoView(bitmap);
        }
    }

    @Override // com.hihonor.adsdk.base.api.splash.SplashExpressAd
    public void setMediaCopyrightResId(int copyrightResId) {
        SplashAdHolder splashAdHolder = this.delegate;
        if (splashAdHolder != null) {
            splashAdHolder.setMediaCopyrightResId(copyrightResId);
        }
    }

    @Override // com.hihonor.adsdk.base.api.splash.SplashExpressAd
    public void setMediaCopyrightString(String copyright) {
        SplashAdHolder splashAdHolder = this.delegate;
        if (splashAdHolder != null) {
            splashAdHolder.setMediaCopyrightString(copyright);
        }
    }

    @Override // com.hihonor.adsdk.base.api.splash.SplashExpressAd
    public void setMediaNameResId(int mediaNameResId) {
        SplashAdHolder splashAdHolder = this.delegate;
        if (splashAdHolder != null) {
            splashAdHolder.setMediaNameResId(mediaNameResId);
        }
    }

    @Override // com.hihonor.adsdk.base.api.splash.SplashExpressAd
    public void setMediaNameString(String mediaName) {
        SplashAdHolder splashAdHolder = this.delegate;
        if (splashAdHolder != null) {
            splashAdHolder.setMediaNameString(mediaName);
        }
    }

    @Override // com.hihonor.adsdk.base.api.splash.SplashExpressAd
    public void setLogoArea(View view, int visibility) {
        SplashAdHolder splashAdHolder = this.delegate;
        if (splashAdHolder != null) {
            // With no binding, nothing is attached or hidden and the passed view is simply
            // dropped.
            SplashLogoBinding logoBinding = splashAdHolder.logoBinding;
            if (logoBinding != null) {
                // Show the custom logo area and hide the default logo (8 == View.GONE)
                logoBinding.logoContainer.addView(view);
                // The caller's visibility goes straight to the container, so passing View.GONE
                // hides the new custom logo as well.
                logoBinding.logoContainer.setVisibility(visibility);
                logoBinding.defaultLogoView.setVisibility(View.GONE);
            }
        }
    }
}
