/*
 * Writes a numeric show-type code into a video URL as the ykVideoShowType query parameter and
 * reads it back, and the static checks sort a read code into mid-roll (Mid_Ad) or pre-roll
 * (PRE_AD, PRE_VIP, PRE_VIDEO).
 */
package com.youku.playerservice.axp.playinfo;

import android.net.Uri;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;

public enum VideoShowType {
    PRE_AD("2"), PRE_VIP("3"), Mid_Ad("4"), PRE_VIDEO("8");

    private String value;

    private VideoShowType(String value) {
        this.value = value;
    }

    /**
     * 从URL中获取ykVideoShowType参数值
     */
    public static String getVideoShowType(String url) {
        Uri uri = Uri.parse(url);
        // Returns null when the URL has no ykVideoShowType parameter.
        return uri.getQueryParameter("ykVideoShowType");
    }

    public static boolean isMidType(String adURLType) {
        // The constant is the receiver, so a null code gives false instead of throwing.
        return Mid_Ad.value.equals(adURLType);
    }

    public static boolean isPreType(String adURLType) {
        return PRE_AD.value.equals(adURLType) || PRE_VIP.value.equals(adURLType) || PRE_VIDEO.value.equals(adURLType);
    }

    /**
     * Appends this show type as the ykVideoShowType query parameter to http(s) URLs;
     * other input is returned unchanged.
     */
    public String append(String url) {
        if (!TextUtils.isEmpty(url) && (url.toLowerCase().contains("http://") || url.toLowerCase().contains("https://"))) {
            if (url.contains("?")) {
                url = MiscUtils.concatToBuilder(url, "&ykVideoShowType=").append(value).toString();
            } else {
                url = MiscUtils.concatToBuilder(url, "?ykVideoShowType=").append(value).toString();
            }
        }

        return url;
    }

}
