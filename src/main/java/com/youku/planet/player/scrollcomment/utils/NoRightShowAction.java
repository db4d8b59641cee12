/*
 * Opens a URL either as an external-site landing page or through the Nav router. nav first tries
 * navToLandingPage, which parses the URL. When the path is URL_PATH_OUTSITE, it gathers the show
 * id, title, thumbnail, description, site id and a decoded target url, and otherSiteGoToPlay hands
 * them in a Bundle to the WebLauncher service. Any other path, or an exception while parsing,
 * makes nav fall through to Nav.
 */
package com.youku.planet.player.scrollcomment.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;

import app.core.service.ServiceLocator;
import app.core.service.web.WebLauncher;

import com.taobao.android.nav.Nav;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class NoRightShowAction implements Serializable {

    public static final String URL_PATH_OUTSITE = "/outsite";

    /**
     * Returns an empty string for null or empty input and when decoding throws; otherwise returns
     * the UTF-8 percent-decoded text, e.g. "a%20b" becomes "a b".
     */
    public static String URLDecoder(String url) {
        if (url == null || url.length() == 0)
        {
            return "";
        }

        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
        } catch (NullPointerException localNullPointerException) {
        }

        return "";
    }
    public static boolean nav(Context context, String url) {
        if (navToLandingPage(context, url)) {
            return true;
        }

        return new Nav(context).k(url);
    }

    private static boolean navToLandingPage(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            String showid;
            if (uri.getPath() == null) {
                return false;
            }

            // Both spellings of the show id key are accepted, and the lowercase one wins when
            // present.
            showid = uri.getQueryParameter("showid");
            if (TextUtils.isEmpty(showid)) {
                showid = uri.getQueryParameter("showId");
            }


            String path = uri.getPath();
            // 65535, the char maximum, marks no match; pathCase becomes 0 only when the hash case
            // matches and the path also equals URL_PATH_OUTSITE.
            char pathCase = 65535;
            switch(path.hashCode())
            {
                case -798329722:
                    if(path.equals(URL_PATH_OUTSITE))
                        pathCase = 0;
                    break;
            }
            switch (pathCase) {
                case 0:
                    String siteIdText = uri.getQueryParameter("outSourceSiteId");
                    // A missing site id maps to 0, which otherSiteGoToPlay leaves out of the
                    // bundle. A non-numeric one throws, is caught below, and the method returns
                    // false, so nav falls back to Nav.
                    int siteId = !TextUtils.isEmpty(siteIdText) ? Integer.valueOf(siteIdText).intValue() : 0;
                    otherSiteGoToPlay(context,uri.getQueryParameter("title"), showid, uri.getQueryParameter("thumbUrl"), uri.getQueryParameter("desc"), siteId, URLDecoder(uri.getQueryParameter("url")));
                    return true;
            }

            return false;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void otherSiteGoToPlay(Context context, String title, String showId, String imgUrl, String desc, int siteId, String url) {
        Bundle bundle = MiscUtils.bundleOf("isExternal", true);
        if (!TextUtils.isEmpty(showId)) {
            bundle.putString("id", showId);
        }
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("url", url);
        }
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            bundle.putString("imgurl", imgUrl);
        }
        if (!TextUtils.isEmpty(desc)) {
            bundle.putString("subtitle", desc);
        }
        // Only positive site ids are passed on, stored as a string.
        if (siteId > 0) {
            bundle.putString("outSourceSiteId", String.valueOf(siteId));
        }
        WebLauncher webLauncher =  ServiceLocator.getService(WebLauncher.class);
        webLauncher.launch(context,bundle);
    }
}
