// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.core.view): the view an ad is bound to; a
// tap on it tells the ad's listener and opens the ad's landing page in the browser.
package com.hihonor.adsdk.base.core.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.log.HiAdsLog;

public abstract class BaseAdView<T extends BaseAd> extends FrameLayout {
    /** The ad bound last, or null. */
    public T currentAd;

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the view up; called by subclasses once they are made. */
    public abstract void init();

    public void bindAd(T ad) {
        this.currentAd = ad;
    }

    /**
     * Handles a tap on the view (clickArea tells which part): the listener hears it and the
     * landing page opens.
     */
    public void dispatchClick(View view, int clickArea) {
        T ad = currentAd;
        if (ad == null) {
            return;
        }
        AdListener listener = ad.getAdListener();
        if (listener != null) {
            listener.onAdClicked();
        }
        String url = ad.getLandingPageUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            HiAdsLog.w("BaseAdView", "no app opens the landing page (area %d)", clickArea);
        }
    }
}
