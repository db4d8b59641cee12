package ad.casting.banner;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.ad.util3.OneAdLog;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;
import c.i0.z.j.f.g_2;

/**
 * Sizes a view in a LunboBannerAdView to the intrinsic aspect of the content carried by an event.
 * Width and height are joined as a "w:h" string, for example 1080 and 608 giving "1080:608", and
 * passed to the owner's applyDimensionRatio.
 */
public class RatioListener implements b_2 {
    public final LunboBannerAdView owner;
    public final View view;

    public RatioListener(LunboBannerAdView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public boolean onHappen(e_2 event) {
        g_2 event2 = (g_2) event;
        // Skips null events or a null c field, and a non-positive dimension, leaving the view's
        // ratio unchanged.
        if (event2 != null && event2.c != null) {
            int ivWidth = event2.c.getIntrinsicWidth();
            int ivHeight = event2.c.getIntrinsicHeight();
            if (ivWidth > 0 && ivHeight > 0) {
                String videoRatio = ivWidth + ":" + ivHeight;
                owner.applyDimensionRatio(this.view, videoRatio);
                if (OneAdLog.debugEnabled)
                    MiscUtils.concatAndLog("onHappen: videoRatio = ", videoRatio, "HomePageLunboBannerAdVi");
            }
        }
        // Returns false in every case.
        return false;
    }
}
