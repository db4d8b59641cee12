// Stand-in for the Honor ad SDK (com.hihonor.adsdk) API: a loaded splash ad.
package com.hihonor.adsdk.base.api.splash;

import android.graphics.Bitmap;
import android.view.View;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;

public interface SplashExpressAd extends BaseExpressAd {
    void setAdListener(AdListener listener);

    View getExpressAdView();

    void release();

    void setLogoArea(View view);

    void setLogoArea(View view, int visibility);

    void setLogoResId(int resId);

    void setLogoView(Bitmap bitmap);

    void setMediaCopyrightResId(int resId);

    void setMediaCopyrightString(String text);

    void setMediaNameResId(int resId);

    void setMediaNameString(String text);
}
