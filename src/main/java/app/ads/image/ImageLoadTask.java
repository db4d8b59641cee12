/*
 * Runnable that hands a captured context, ad and image view to
 * InterstitialAdViewFactory.loadImage, together with the ad's getTrackUrl() value and an int from
 * m_2.hnadsa.
 */
package app.ads.image;

import android.content.Context;
import android.widget.ImageView;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.u.m_2;
import com.hihonor.adsdk.interstitial.InterstitialAdViewFactory;

public final class ImageLoadTask implements java.lang.Runnable {
    public final BaseAd ad;
    public final Context context;
    public final ImageView imageView;

    @Override
    public final void run() {
        Context context2 = context;
        BaseAd baseAd = ad;
        ImageView imageView2 = imageView;
        // This takes the context from HnAds.get() rather than the captured one, along with 5.0f.
        int hnadsa = m_2.hnadsa(HnAds.get().getContext(), 5.0f);
        // A null ad throws NullPointerException at getTrackUrl before anything loads.
        InterstitialAdViewFactory.loadImage(context2, baseAd, imageView2, baseAd.getTrackUrl(), hnadsa);
    }

    public ImageLoadTask(Context context2, BaseAd baseAd, ImageView imageView2) {
        this.context = context2;
        this.ad = baseAd;
        this.imageView = imageView2;
    }
}
