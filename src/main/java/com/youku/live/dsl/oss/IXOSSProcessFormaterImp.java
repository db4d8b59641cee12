package com.youku.live.dsl.oss;

import android.text.TextUtils;

/**
 * Asks the image service for webp: adds "x-oss-process=image/format,webp" to http(s) image urls
 * that have no processing yet.
 */
public class IXOSSProcessFormaterImp implements IXOSSProcessFormater {
    private static final String PROCESS = "x-oss-process=image/format,webp";

    @Override
    public String getUrlWithOriginUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl) || !originUrl.startsWith("http") || originUrl.contains("x-oss-process")) {
            return originUrl;
        }
        return originUrl + (originUrl.contains("?") ? "&" : "?") + PROCESS;
    }
}
