// Stand-in for the Honor ad SDK (com.hihonor.adsdk) API: a loaded ad. None are loaded here.
package com.hihonor.adsdk.base.api;

import com.hihonor.adsdk.base.callback.AdListener;

import java.util.List;

public interface BaseExpressAd {
    String getRequestId();

    String getAdId();

    String getAdType();

    String getLandingPageUrl();

    List<String> getImages();

    String getTitle();

    void setAdListener(AdListener listener);
}
