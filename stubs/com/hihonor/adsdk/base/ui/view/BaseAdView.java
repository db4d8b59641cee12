// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.ui.view): the frame an express ad is shown
// in: setting the ad lays the ad's view into it; a tap opens the ad's landing page.
package com.hihonor.adsdk.base.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hihonor.adsdk.base.api.BaseExpressAdImpl;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.log.HiAdsLog;

public abstract class BaseAdView<T extends BaseExpressAdImpl> extends FrameLayout {
    /** Whether an ad is bound (and its events not yet cleared). */
    public boolean adBound;
    public T adData;

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Forgets the state of the bound ad. */
    public abstract void clearAdState();

    public void setAdData(T ad) {
        clearAdState();
        removeAllViews();
        adData = ad;
        View adView = ad == null ? null : ad.getExpressAdView();
        if (adView != null) {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        adBound = ad != null;
    }

    /** Opens the ad's landing page for a tap on a part of the ad (clickType tells which). */
    public void openThirdPage(View view, int clickType) {
        T ad = adData;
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
            HiAdsLog.w("BaseAdView", "no app opens the landing page (click %d)", clickType);
        }
    }
}
