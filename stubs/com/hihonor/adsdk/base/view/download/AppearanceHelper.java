// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.view.download): gives the download button
// the look the ad's style asks for (its corner radius).
package com.hihonor.adsdk.base.view.download;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.Style;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;

public class AppearanceHelper {

    public static void bind(HnDownloadButton button, BaseAd baseAd) {
        if (button == null || baseAd == null) {
            return;
        }
        Style style = baseAd.getStyle();
        if (style != null && style.getBorderRadius() > 0) {
            float density = button.getResources().getDisplayMetrics().density;
            button.setCornerRadius(style.getBorderRadius() * density);
        }
    }
}
