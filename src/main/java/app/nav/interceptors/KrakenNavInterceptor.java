/*
 * Handles http and https links that carry wh_kraken=true. If a monitoring flag is on, or the
 * config asks for a downgrade, the link is kept and only the flag is flipped to wh_kraken=false.
 * Otherwise the link may be swapped for a configured short-URL target. If it still carries the
 * flag, it is wrapped as the "url" parameter of a URI with authority "kraken". shouldDowngrade and
 * resolveShortUrl read the same JSON array config and match entries by "originShortUrl" against
 * the link without its query. Every path returns true.
 */
package app.nav.interceptors;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.log3.Logger2;
import homebottomnav.util.AppMonitor2;
import app.main.kraken.track.event.KrakenTracker;
import youku.player.util.PlayerUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;

import java.util.Iterator;

public class KrakenNavInterceptor implements Nav.e_2 {


    @Override
    public boolean beforeNavTo(Intent intent) {
        if (intent == null) {
            return true;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return true;
        }
        Uri targetUri = null;
        try {
            String scheme = uri.getScheme();
            // wh_kraken must equal the exact string "true"; any other value, or no parameter,
            // leaves the intent alone.
            String whKraken = uri.getQueryParameter("wh_kraken");
            if ("http".equals(scheme) || "https".equals(scheme)) {
                if ("true".equals(whKraken)) {
                    boolean hasTalos = false;
                    try {
                        // A failure reading the flag leaves hasTalos false, so the conversion goes
                        // on.
                        hasTalos = AppMonitor2.isEnabled();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (hasTalos) {
                        targetUri = Uri.parse(uri.toString().replace("wh_kraken=true", "wh_kraken=false"));
                    } else {
                        String linkUrl = uri.toString();
                        //判断黑白名单
                        boolean needDowngrade = shouldDowngrade(linkUrl);
                        if (needDowngrade) {
                            targetUri = Uri.parse(uri.toString().replace("wh_kraken=true", "wh_kraken=false"));
                        } else {
                            // An empty result means no config entry matched, so the original link
                            // is used.
                            String currentUrl = resolveShortUrl(linkUrl);
                            if (TextUtils.isEmpty(currentUrl)) {
                                currentUrl = linkUrl;
                            }
                            // Checked again because the swapped-in target may no longer carry the
                            // flag. In that case the else branch flips the flag in the original
                            // link instead.
                            if (currentUrl.contains("wh_kraken=true")) {
                                // A link with path /yep/page/x on that host becomes
                                // /yep/page/kraken/x; links already under kraken/ are left as they
                                // are.
                                if (currentUrl.contains("http://t.youku.com/yep/page/") || currentUrl.contains("https://t.youku.com/yep/page/")) {
                                    if (!currentUrl.contains("t.youku.com/yep/page/kraken/")) {
                                        currentUrl = currentUrl.replace("t.youku.com/yep/page/", "t.youku.com/yep/page/kraken/");
                                    }
                                }
                                // The result has authority "kraken", the whole current link
                                // encoded in "url", and then at most one parameter copied from the
                                // original link.
                                Uri.Builder builder = new Uri.Builder().scheme("youku").authority("kraken");
                                builder.appendQueryParameter("url", currentUrl);
                                try {
                                    // only the first query parameter is copied
                                    Iterator<String> keys = uri.getQueryParameterNames().iterator();
                                    if (keys.hasNext()) {
                                        String key = keys.next();
                                        if (!TextUtils.isEmpty(key)) {
                                            String value = uri.getQueryParameter(key);
                                            builder.appendQueryParameter(key, value);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    KrakenTracker.getInstance().trackEvent(currentUrl, "Kraken", null, null);
                                } catch (Throwable e) {
                                    // Tracking errors are swallowed unless Logger2.debugEnabled is
                                    // set. In that case the rethrow reaches the outer catch before
                                    // targetUri is built, and the intent's data is left unchanged.
                                    if (Logger2.debugEnabled) {
                                        throw e;
                                    }
                                }
                                targetUri = builder.build();
                            } else {
                                //降级方案
                                targetUri = Uri.parse(uri.toString().replace("wh_kraken=true", "wh_kraken=false"));
                            }
                        }

                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (targetUri != null) {
            intent.setData(targetUri);
        }

        return true;
    }

    public final boolean shouldDowngrade(String linkUrl) {
        boolean needDowngrade = true;
        boolean enable;
        try {
            enable = Boolean.parseBoolean(PlayerUtils.getOrangeConfig("kraken_hollywood", "kraken_hollywood_enable_config", "false"));
        } catch (Throwable e) {
            e.printStackTrace();
            enable = false;
        }

        if (!enable) {
            return needDowngrade;
        }
        try {
            String config = PlayerUtils.getOrangeConfig("kraken_hollywood", "kraken_hollywood_black_url_config", "");
            JSONArray jsonArray = JSON.parseArray(config);
            String originShortUrl = linkUrl.split("\\?")[0];
            if (jsonArray == null || jsonArray.isEmpty()) {
                return needDowngrade;
            }
            Iterator<Object> iterator = jsonArray.iterator();
            while (iterator.hasNext()) {
                try {
                    // An element that is not an object fails the cast and is skipped by the inner
                    // catch, so later entries are still checked.
                    JSONObject jsonObject = (JSONObject) iterator.next();
                    String url = jsonObject.getString("originShortUrl");
                    if (TextUtils.equals(url, originShortUrl)) {
                        needDowngrade = jsonObject.getBoolean("downgrade");
                        break;
                    }
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Throwable ignore) {
        }
        return needDowngrade;
    }

    public final String resolveShortUrl(String linkUrl) {
        String currentUrl = "";
        try {
            String originShortUrl = linkUrl.split("\\?")[0];
            String config = PlayerUtils.getOrangeConfig("kraken_hollywood", "kraken_hollywood_black_url_config", "");
            JSONArray jsonArray = JSON.parseArray(config);
            if (jsonArray == null || jsonArray.isEmpty()) {
                return currentUrl;
            }
            Iterator<Object> iterator = jsonArray.iterator();
            while (iterator.hasNext()) {
                try {
                    JSONObject jsonObject = (JSONObject) iterator.next();
                    String url = jsonObject.getString("originShortUrl");
                    if (TextUtils.equals(url, originShortUrl)) {
                        String targetShortUrl = jsonObject.getString("targetShortUrl");
                        currentUrl = linkUrl.replace(url, targetShortUrl);
                        break;
                    }
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Throwable ignore) {
        }
        return currentUrl;
    }
}
