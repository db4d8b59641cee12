/*
 * Web listener for the rising panel fragment. It only logs load errors and finished pages when
 * debugging is on and returns false for every URL, so the panel's web content is left to the
 * fragment itself.
 */
package ad.casting.banner;

import app.common.helpers.MiscUtils;
import app.ad.util3.OneAdLog;
import app.main.web.view.page.listener.WebViewListener;

public class PanelWebCallback implements WebViewListener {
    public PanelWebCallback(CastingBannerAdView castingBannerAdView) {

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
    }

    @Override
    public boolean onShouldOverrideUrl(String s) {
        return false;
    }
}
