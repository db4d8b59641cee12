package com.youku.feed2.utils;

import android.text.TextUtils;

import com.youku.arch.pom.item.property.bid.NativeDTO;

/**
 * Kinds of what a feed ad does when its action button is tapped.
 */
public class FeedUCAdUtils {

    public enum BidADActionTypeEnum {
        /** The ad installs an app (it carries a download url or an apk). */
        DOWNLOAD,
        /** The ad opens an app page through its deep link (scheme). */
        DEEPLINK,
        /** The ad opens its landing page. */
        OPEN_H5
    }

    /**
     * The action kind of the ad: DOWNLOAD when it has a download url or an apk (the same test as
     * the "立即下载" button text), DEEPLINK when it has a scheme, OPEN_H5 otherwise; null without
     * native data.
     */
    public static BidADActionTypeEnum getActionType(NativeDTO nativeDTO) {
        if (nativeDTO == null) {
            return null;
        }
        boolean download = !TextUtils.isEmpty(nativeDTO.download_url)
                || (nativeDTO.content != null && nativeDTO.content.apk != null && !nativeDTO.content.apk.isEmpty());
        if (download) {
            return BidADActionTypeEnum.DOWNLOAD;
        }
        if (nativeDTO.content != null && !TextUtils.isEmpty(nativeDTO.content.scheme)) {
            return BidADActionTypeEnum.DEEPLINK;
        }
        return BidADActionTypeEnum.OPEN_H5;
    }
}
