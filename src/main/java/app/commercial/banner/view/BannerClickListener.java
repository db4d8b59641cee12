/*
 * Handles a tap on the banner text. It runs the banner data's own click listener when one exists,
 * then reports the click by passing the tracking map and spm key to PlanetUtils.reportFeedExpose
 * with true as its flag.
 */
package app.commercial.banner.view;

import android.view.View;

import app.commercial.banner.model.BannerData;
import app.format.PlanetUtils;

import java.util.Map;

public final class BannerClickListener implements View.OnClickListener {

    public final BannerData bannerData;
    public final Map trackingMap;
    public final String spmKey;

    public BannerClickListener(BannerData bannerData, Map trackingMap, String spmKey) {
        this.bannerData = bannerData;
        this.trackingMap = trackingMap;
        this.spmKey = spmKey;
    }

    @Override
    public void onClick(View v) {
        // banner点击
        View.OnClickListener clickListener = bannerData.getClickListener();
        if (clickListener != null) {
            clickListener.onClick(v);
        }

        // 上报点击
        PlanetUtils.reportFeedExpose(trackingMap, spmKey, true);
    }
}
