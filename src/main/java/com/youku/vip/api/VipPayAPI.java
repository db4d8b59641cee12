/*
 * Static entry points that open VIP payment pages through deep-link URIs handed to Nav. The two
 * select-pay-channel methods copy show details from a VipMovieInfo into a Bundle and pass it, the
 * request code and the URI to one Nav instance. The deprecated reserve, isReserve, initVipAidl and
 * clickVipTab methods do nothing, and isReserve always returns false. getSchemeUri can append
 * URL-encoded query parameters, but every caller here passes null, so each URI is used unchanged.
 */
package com.youku.vip.api;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;

import com.taobao.android.nav.Nav;
import com.youku.vip.aidl.listener.IReserveListener;
import com.youku.vip.entity.external.VipMovieInfo;

import androidx.fragment.app.FragmentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class VipPayAPI {
    private static final String TAG = "VipPayAPI";
    /**
     * Bundle keys under which the select-pay-channel pages receive the movie fields.
     */
    private static final String DISCOUNT_VOD_PRICE = "discount_vod_price";
    private static final String SHOWNAME = "showname";
    private static final String PERMIT_DURATION = "permit_duration";
    private static final String SHOW_VTHUMBURL = "show_vthumburl";

    /**
     * Empty body: the listener is never called back.
     */
    @Deprecated
    public static synchronized void reserve(String showId, String videoId, String from, IReserveListener listener) {
    }

    @Deprecated
    public static synchronized boolean isReserve(String showId) {
        // Always reports not reserved, whatever showId is.
        return false;
    }

    public static void goSelectPayChannelFromActivity(Activity activity, VipMovieInfo vipMovieInfo, int requestCode) {
        // A null activity makes the call do nothing, with no error.
        if (activity != null) {
            String schemeUri = getSchemeUri("youku://vipcenter/selectpaychannel", null);
            Bundle bundle = new Bundle();
            // With no movie info, an empty Bundle is still passed along.
            if (vipMovieInfo != null) {
                bundle.putString(SHOWNAME, vipMovieInfo.showName);
                bundle.putString(SHOW_VTHUMBURL, vipMovieInfo.showVthumbUrl);
                bundle.putInt(PERMIT_DURATION, vipMovieInfo.permitDuration);
                bundle.putString(DISCOUNT_VOD_PRICE, vipMovieInfo.discountVodPrice);
            }
            Nav nav = new Nav(activity);
            nav.l(bundle);
            nav.b(requestCode);
            // The bundle and request code are set on the same Nav before k receives the URI.
            nav.k(schemeUri);
        }
    }

    public static void goSelectPayChannelFromFragment(Fragment fragment, VipMovieInfo vipMovieInfo, int requestCode) {
        if (fragment != null) {
            String schemeUri = getSchemeUri("youku://vipcenter/selectpaychannel", null);
            Bundle bundle = new Bundle();
            if (vipMovieInfo != null) {
                bundle.putString(SHOWNAME, vipMovieInfo.showName);
                bundle.putString(SHOW_VTHUMBURL, vipMovieInfo.showVthumbUrl);
                bundle.putInt(PERMIT_DURATION, vipMovieInfo.permitDuration);
                bundle.putString(DISCOUNT_VOD_PRICE, vipMovieInfo.discountVodPrice);
            }
            // getActivity returns null for a fragment that is not attached, and that null is then
            // given to Nav.
            FragmentActivity activity = fragment.getActivity();
            Nav nav = new Nav(activity);
            nav.l(bundle);
            nav.b(requestCode);
            nav.k(schemeUri);
        }
    }

    public static void goVipProductPayActivty(Activity activity) {
        if (AppContextHolder.debug) {
            String message = "goVipProductPayActivty() called with: activity = [" + activity + "]";
        }
        String schemeUri = getSchemeUri("youku://vipcenter/payment", null);
        Nav nav = new Nav(activity);
        // This page gets a null bundle instead of an empty one.
        nav.l(null);
        nav.k(schemeUri);
    }

    @Deprecated
    public static void initVipAidl() {
    }

    @Deprecated
    public static void clickVipTab() {
    }

    private static String getSchemeUri(String uri, Map<String, String> params) {
        // A null or empty map returns the URI as given, with no trailing "?".
        if (params == null || params.size() <= 0) {
            return uri;
        }
        StringBuilder sb = new StringBuilder(MiscUtils.concat(uri, "?"));
        int count = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (count != 0) {
                sb.append("&");
            }
            String key = entry.getKey();
            String value = entry.getValue();
            // When encode returns null, StringBuilder appends the four letters "null".
            sb.append(encode(key, "utf-8"));
            sb.append("=");
            sb.append(encode(value, "utf-8"));
            count++;
        }
        return sb.toString();
    }

    /**
     * Returns null for a null value or an unsupported charset. Otherwise it returns the
     * form-encoded string.
     */
    private static String encode(String value, String charset) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
