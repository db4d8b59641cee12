package ad.casting.banner;

import android.view.View;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;
import app.ad.util3.OneAdLog;
import app.main.web.view.page.listener.WebViewListener;

/**
 * Listens to the trade web fragment. When a page finishes loading, it hides the banner's static
 * image 500 ms later so the web content shows in its place; load errors are only logged when
 * debugging is on.
 */
public class CastingWebCallback implements WebViewListener {
    public final CastingBannerAdView owner;

    public CastingWebCallback(CastingBannerAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadError(String s, int i) {
        if (OneAdLog.debugEnabled)
            OneAdLog.logLong("CastingBannerAdView", "onLoadError() called with: s = [" + s + "], i = [" + i + "]");
    }

    @Override
    public void onPageFinished(String s, long l) {
        if (OneAdLog.debugEnabled)
            MiscUtils.appendAndLog(new StringBuilder().append("onPageFinished() called with: s = [").append(s)
                    .append("], l = [").append(l), "]", "CastingBannerAdView");
        // Posted through the owner's main-looper handler, so the visibility change happens on the
        // UI thread.
        owner.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageView adImage = owner.adImage;
                // Checked for null because adImage is never assigned on the special-template path.
                if (adImage != null) adImage.setVisibility(View.GONE);
            }
        }, 500);
    }

    @Override
    public boolean onShouldOverrideUrl(String s) {
        // Returns false for every URL.
        return false;
    }
}
