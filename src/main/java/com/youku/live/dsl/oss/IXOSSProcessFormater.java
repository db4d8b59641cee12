package com.youku.live.dsl.oss;

/**
 * Turns an image url into the url of the image processed for display.
 */
public interface IXOSSProcessFormater {
    String getUrlWithOriginUrl(String originUrl);
}
