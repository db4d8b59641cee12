// Stand-in for the Honor ad SDK's interstitial page (com.hihonor.adsdk.interstitial): shows a loaded
// interstitial ad's view full screen over the caller and tells the ad's listener when it is shown and
// closed. No ad service exists here, so it shows whatever view the ad's controller rendered.
package com.hihonor.adsdk.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hihonor.adsdk.base.api.BaseExpressAdImpl;
import com.hihonor.adsdk.base.callback.AdListener;

public class InterstitialActivity extends Activity {
    private static AdListener sAdListener;
    private static BaseExpressAdImpl sExpressAd;

    public static void setAdListener(AdListener listener) {
        sAdListener = listener;
    }

    public static void startInterstitialActivity(Activity activity, BaseExpressAdImpl expressAd) {
        if (activity == null || expressAd == null) {
            return;
        }
        sExpressAd = expressAd;
        activity.startActivity(new Intent(activity, InterstitialActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseExpressAdImpl ad = sExpressAd;
        View adView = ad == null ? null : ad.getExpressAdView();
        if (adView == null) {
            AdListener listener = sAdListener;
            if (listener != null) {
                listener.onAdImpressionFailed(-1, "no ad view");
            }
            finish();
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        FrameLayout root = new FrameLayout(this);
        root.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        if (sAdListener != null) {
            sAdListener.onAdImpression();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            AdListener listener = sAdListener;
            BaseExpressAdImpl ad = sExpressAd;
            sAdListener = null;
            sExpressAd = null;
            if (ad != null && listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
