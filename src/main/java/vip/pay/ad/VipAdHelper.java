/*
 * Builds a tappable promotional text label, reports its exposure and clicks, and turns a click
 * into a payment URL. createAdView reads the EXTR and VIP_SERVIC_DATA JSON strings from the
 * caller's map, stores video id, show id and the true-view flag in static fields, picks the label
 * text, and falls back to createDefaultView whenever data is missing or an exception is thrown. A
 * click hands SPM, SCM and the raw entries to openPayment. openPayment picks a target URI, appends
 * the remaining entries and the stored ids, and then either passes the URL to Nav or sends it in a
 * broadcast for the simple-screen payment scene. Because the fields are static, ids set by one
 * createAdView call are carried by every later openPayment until they are overwritten.
 */
package vip.pay.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.core.config.AppConfig;
import upload.core.AdUtils2;
import app.core.net.util.NetworkUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.stats.StatsReporter;
import vip.action.VipActionHelper;
import app.core.widget.toast.ToastHelper;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.ut.mini.UTPageHitHelper;
import com.youku.vip.lib.api.VipParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipAdHelper {
    /**
     * Returns the query keys that may be copied into a payment URL. Keys from the comma-separated
     * supportCashierParams value come first, followed by the built-in keys, so the list can hold
     * duplicates. If the read throws, the exception is ignored and only the built-in keys are
     * returned.
     */
    public static List<String> getSupportedParams() {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            // Called before the config value is read, inside the same try, so a failure here also
            // skips the remote keys.
            DebugConfig.prepare();
            String config = OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "supportCashierParams", "");
            if (!TextUtils.isEmpty(config)) {
                // An empty value is skipped, so no empty key is added by split.
                Collections.addAll(arrayList, config.split(","));
            }
        } catch (Exception ignored) {
        }
        MiscUtils.addFour(arrayList, "wh_weex", "hideNavigatorBar", "sceneType", "params");
        MiscUtils.addFour(arrayList, "h5params", "pageKey", "pagekey", "en_spm");
        MiscUtils.addFour(arrayList, "en_scm", "actv_spm", "actv_scm", "en_id");
        MiscUtils.addFour(arrayList, "from", "en_sid", "en_vid", "en_component_id");
        MiscUtils.addFour(arrayList, "refer", "en_info", "extendParams", "tabStyle");
        arrayList.add("en_tid");
        return arrayList;
    }

    public static String buildEncodedUrl(Uri uri) {
        if (uri != null) {
            String[] split = uri.toString().split("\\?");
            StringBuilder sb = new StringBuilder(split[0]);
            for (String key : getSupportedParams()) {
                // getQueryParameter returns the decoded first value for the key, so it is encoded
                // again before appending. appendParam drops keys whose value is missing or empty.
                String queryParameter = uri.getQueryParameter(key);
                if (!TextUtils.isEmpty(queryParameter)) {
                    try {
                        queryParameter = URLEncoder.encode(queryParameter, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                appendParam(sb, key, queryParameter);
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Like buildEncodedUrl, but it keeps the whole given url, including any query it already has,
     * as the base. An empty url, or a null uri, returns the url unchanged apart from the copy.
     */
    public static String appendAllowedParams(String url, Uri uri) {
        if (!TextUtils.isEmpty(url)) {
            StringBuilder sb = new StringBuilder(url);
            if (uri != null) {
                for (String key : getSupportedParams()) {
                    String queryParameter = uri.getQueryParameter(key);
                    if (!TextUtils.isEmpty(queryParameter)) {
                        try {
                            queryParameter = URLEncoder.encode(queryParameter, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    appendParam(sb, key, queryParameter);
                }
            }
            return sb.toString();
        }
        return url;
    }

    /**
     * Appends key=value with the right separator. Examples: "a" gives "a?k=v", "a?" gives "a?k=v",
     * and "a?b=1" gives "a?b=1&k=v". Empty keys or values and the literal texts "undefined" and
     * "null" are skipped. The duplicate check is a plain substring search, so "k=v" found anywhere
     * in the builder also counts as already present.
     */
    public static void appendParam(StringBuilder sb, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && !value.equals("undefined") && !value.equals("null") && sb.indexOf(key + "=" + value) < 0) {
            if (sb.indexOf("?") < 0) {
                MiscUtils.appendFour(sb, "?", key, "=", value);
            } else if ("?".equals(sb.substring(sb.length() - 1, sb.length()))) {
                MiscUtils.appendThree(sb, key, "=", value);
            } else {
                MiscUtils.appendFour(sb, "&", key, "=", value);
            }
        }
    }

    /**
     * Replaces every key=value run up to the next "&". For example, sceneType with isNewPaySDK_HS
     * turns "?sceneType=simpleScreen&from=x" into "?sceneType=isNewPaySDK_HS&from=x". The key is
     * used inside a regular expression and the value as a replacement string, so regex
     * metacharacters, "$" and "\" in them are interpreted rather than taken literally.
     */
    public static String replaceQueryParam(String url, String key, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            url = url.replaceAll(MiscUtils.concatThree("(", key, "=[^&]*)"), key + "=" + value);
        }
        return url;
    }

    /**
     * Cached lazily by getConfig and reused on later calls.
     */
    public static OrangeConfigImpl orangeConfig;

    /**
     * Default payment target, used when openPayment gets no usable link. It can be replaced by the
     * static initializer and, once, by the international-app branch of openPayment.
     */
    public static String jumpUrl = "youku://vipcenter/payment";

    public static String adText = "会员可关闭广告";

    /**
     * Longest label, in characters, shown as given; longer labels fall back to adText.
     * createAdView can overwrite this value, and the new value stays for all later calls.
     */
    public static int adTextLength = 7;

    /**
     * Written by createAdView from the VID entry of EXTR and appended as en_vid by every
     * openPayment call. It stays empty until a VID is seen.
     */
    public static String videoId = "";

    public static String showId = "";

    /**
     * Set only from a HAS_TRUE_VIEW_AD value of "0" or "1". Any other value leaves the previous
     * setting in place.
     */
    public static boolean hasTrueViewAd = true;

    static {
        // Runs once at class load. If parsing the length fails, adText and jumpUrl have already
        // been assigned and adTextLength keeps its field value of 7.
        try {
            adText = getConfig("yk_pay_sdk_common_config", "vipAdText", "会员可关闭广告");
            jumpUrl = getConfig("yk_pay_sdk_common_config", "vipAdJumpUrl", "youku://vipcenter/payment");
            adTextLength = Integer.parseInt(getConfig("yk_pay_sdk_common_config", "vipAdTextLength", "8"));
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the value for group and key, or defaultValue when the result is empty or the lookup
     * throws, so callers never get an empty string back.
     */
    public static String getConfig(String group, String key, String defaultValue) {
        try {
            if (orangeConfig == null) {
                orangeConfig = OrangeConfigImpl.a;
            }
            String value = orangeConfig.a(group, key, defaultValue);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Sends a stats event whose page name comes from the context. If the page name cannot be
     * derived, it is sent with an empty page name.
     */
    public static void trackPayEvent(int eventId, HashMap<String, String> hashMap, Context context) {
        String pageName = "";
        try {
            if (context != null && !TextUtils.isEmpty(context.toString())) {
                // page name is the simple class name taken from Context.toString()
                String contextText = context.toString();
                // For a context text like "com.app.PlayerActivity@1a2b" this gives
                // "PlayerActivity". Without an "@", indexOf returns -1, substring throws, and
                // pageName stays "".
                pageName = context.toString().substring(contextText.lastIndexOf(".") + 1, contextText.indexOf("@"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            StatsReporter.sendEvent(pageName, eventId, "become_vip", "", "", hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the target URI and opens it. Without network, only a toast is shown. Any exception
     * while building the URI leads to a single attempt with jumpUrl instead.
     */
    public static void openPayment(Context context, Map<VipParams, Object> map) {
        // jumpUrl is replaced in the static field, so the report is sent once and later calls use
        // the new URL directly.
        if (VipActionHelper.isInternationalApp(context) && jumpUrl.equals("youku://vipcenter/payment")) {
            jumpUrl = "youku://vipcenter/payment?sceneType=simpleScreenNew&h5params=%7B%22biz%22%3A%22google%22%2C%22scenario%22%3A%22googlePlay%22%2C%22subBiz%22%3A%22googlePlay%22%2C%22pageKey%22%3A%22INTERNATIONALRENDER_GOOGLE_VIP%22%7D&from=nativeDefault";
            AdUtils2.report("vip-pay-ad", "6178", "端上兜底链接");
        }
        try {
            Uri uri = null;
            // From here on the application context is used, both for Nav and for the broadcast.
            context = context.getApplicationContext();
            String envValue = String.valueOf(AppConfig.env);
            if (NetworkUtils.isNetworkAvailable()) {
                // URI source priority: a non-empty LINK first, then a "link" inside
                // VIP_SERVIC_DATA JSON, then one inside EXTR JSON, else jumpUrl. The chosen entry
                // is removed so the loop below does not add it again as a query parameter. This
                // changes the caller's map.
                if (map == null || map.size() <= 0 || map.keySet() == null) {
                    uri = Uri.parse(jumpUrl);
                } else if (map.containsKey(VipParams.LINK) && map.get(VipParams.LINK) != null && !TextUtils.isEmpty(map.get(VipParams.LINK).toString())) {
                    uri = Uri.parse(map.get(VipParams.LINK).toString());
                    map.remove(VipParams.LINK);
                } else if (map.containsKey(VipParams.VIP_SERVIC_DATA) && map.get(VipParams.VIP_SERVIC_DATA) != null && !TextUtils.isEmpty(map.get(VipParams.VIP_SERVIC_DATA).toString())) {
                    JSONObject serviceData = JSON.parseObject(map.get(VipParams.VIP_SERVIC_DATA).toString());
                    // When this JSON has no "link" entry, uri stays null, the later buildUpon call
                    // throws, and the catch block opens jumpUrl instead.
                    if (serviceData != null && serviceData.keySet() != null && serviceData.keySet().size() > 0) {
                        if (serviceData.containsKey("link")) {
                            uri = Uri.parse(serviceData.get("link").toString());
                            serviceData.remove("link");
                        }
                        // Only when this switch is "true" (default "false") are the other
                        // non-empty JSON entries copied onto the URI as query parameters.
                        if ("true".equals(OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "closeSplitJointOtherParamsSwitch1", "false")) && uri != null && uri.toString() != null && (!uri.toString().startsWith("http") || !uri.toString().startsWith("https"))) {
                            for (String key : serviceData.keySet()) {
                                if (serviceData.getString(key) != null && !TextUtils.isEmpty(serviceData.getString(key))) {
                                    uri = uri.buildUpon().appendQueryParameter(key, serviceData.getString(key)).build();
                                }
                            }
                        }
                    }
                    map.remove(VipParams.VIP_SERVIC_DATA);
                } else if (map.containsKey(VipParams.EXTR) && map.get(VipParams.EXTR) != null && !TextUtils.isEmpty(map.get(VipParams.EXTR).toString())) {
                    JSONObject extra = JSON.parseObject(map.get(VipParams.EXTR).toString());
                    if (extra != null && extra.keySet() != null && extra.keySet().size() > 0) {
                        if (extra.containsKey("link")) {
                            uri = Uri.parse(extra.get("link").toString());
                            extra.remove("link");
                        }
                        if ("true".equals(OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "closeSplitJointOtherParamsSwitch2", "false")) && uri != null && uri.toString() != null && (!uri.toString().startsWith("http") || !uri.toString().startsWith("https"))) {
                            for (String key : extra.keySet()) {
                                if (extra.getString(key) != null && !TextUtils.isEmpty(extra.getString(key))) {
                                    uri = uri.buildUpon().appendQueryParameter(key, extra.getString(key)).build();
                                }
                            }
                        }
                    }
                    map.remove(VipParams.EXTR);
                } else {
                    uri = Uri.parse(jumpUrl);
                }
                if (map != null) {
                    // Each remaining non-empty entry becomes a query parameter. SPM is renamed to
                    // en_spm, SCM to en_scm, and other entries use the enum name. The order
                    // follows the map's own iteration order.
                    for (VipParams vipParams : map.keySet()) {
                        if (!(map.get(vipParams) == null || TextUtils.isEmpty(map.get(vipParams).toString()))) {
                            if (VipParams.SPM.name().toString().equals(vipParams.name().toString())) {
                                uri = uri.buildUpon().appendQueryParameter("en_spm", map.get(vipParams).toString()).build();
                            } else if (VipParams.SCM.name().toString().equals(vipParams.name().toString())) {
                                uri = uri.buildUpon().appendQueryParameter("en_scm", map.get(vipParams).toString()).build();
                            } else {
                                uri = uri.buildUpon().appendQueryParameter(vipParams.name(), map.get(vipParams).toString()).build();
                            }
                        }
                    }
                }
                Uri.Builder builder = uri.buildUpon();
                // The static ids are always appended, even when empty, which yields "en_vid=" and
                // "en_sid=".
                builder.appendQueryParameter("en_vid", videoId).appendQueryParameter("en_sid", showId);
                Uri targetUri = builder.build();
                // The switch defaults to "true". Any other value skips the half-screen rewriting
                // and broadcast and passes the URL to Nav as it is.
                if (!"true".equals(OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "mianguangHalfscreenToNativeSwitch", "true"))) {
                    new Nav(context).k(targetUri.toString().trim());
                } else if (targetUri != null) {
                    // The half-screen URL is turned into a vipcenter/payment URL with
                    // sceneType=simpleScreen. Only whitelisted parameters are carried over. With
                    // filterCaisherUrl on, the URL is rebuilt from a fixed base; with it off, host
                    // and path are rewritten. If the URL already had a sceneType,
                    // getQueryParameter returns that first value, not the appended one.
                    if (targetUri.toString().startsWith("youku://payment/halfscreen")) {
                        DebugConfig.prepare();
                        if (Boolean.parseBoolean(OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "filterCaisherUrl", "true"))) {
                            targetUri = Uri.parse(appendAllowedParams("youku://vipcenter/payment", targetUri.buildUpon().appendQueryParameter("sceneType", "simpleScreen").build()));
                        } else {
                            targetUri = Uri.parse(buildEncodedUrl(targetUri.buildUpon().authority("vipcenter").path("payment").appendQueryParameter("sceneType", "simpleScreen").build()));
                        }
                    }
                    String url = targetUri.toString();
                    // contains also matches simpleScreenNew and simpleScreenPlayer, because they
                    // start with simpleScreen.
                    boolean isSimpleScreen = url.contains("sceneType=simpleScreen");
                    boolean isNewPaySdk = url.contains("sceneType=isNewPaySDK_HS");
                    // Only vipcenter/payment URLs in the simple-screen or isNewPaySDK_HS scene go
                    // out by broadcast; every other URL is passed to Nav.
                    if (!url.startsWith("youku://vipcenter/payment") || (!isSimpleScreen && !isNewPaySdk)) {
                        new Nav(context).k(targetUri.toString().trim());
                    } else {
                        // A plain simpleScreen scene is rewritten to isNewPaySDK_HS before
                        // broadcasting. The New and Player variants are sent unchanged.
                        if (isSimpleScreen && !url.contains("sceneType=simpleScreenNew") && !url.contains("sceneType=simpleScreenPlayer")) {
                            url = replaceQueryParam(url, "sceneType", "isNewPaySDK_HS");
                        }
                        // the half-screen cashier is opened by broadcast instead of navigation
                        Intent intent = new Intent("com.youku.action.VIPPAY_VOD_DIALOG_GO_CASHIER");
                        // With encodeSwitch on (the default), the whole URL is percent-encoded
                        // into the extra, so the receiver must decode it.
                        if ("true".equals(OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "encodeSwitch", "true"))) {
                            try {
                                intent.putExtra("replaceUrl", URLEncoder.encode(url, "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                intent.putExtra("replaceUrl", url);
                            }
                        } else {
                            intent.putExtra("replaceUrl", url);
                        }
                        context.sendBroadcast(intent);
                    }
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // No toast is shown in this path. The method returns after this single attempt.
                new Nav(context).k(jumpUrl);
            } catch (Exception ignored) {
            }
            return;
        }
        try {
            // Reached only when isNetworkAvailable returned false, because the success path
            // returns early.
            ToastHelper toastHelper = new ToastHelper();
            toastHelper.create(context, "当前无网络连接", 1);
            toastHelper.toast.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns a label view, never null, since every failure path goes to createDefaultView. A null
     * map throws on size() and also ends there. Reads EXTR for tracking fields and VIP_SERVIC_DATA
     * for the text, and reports exposure once per created view.
     */
    public static View createAdView(final Context context, Map<VipParams, Object> map) {
        final HashMap<String, String> hashMap = new HashMap<>();
        View view;
        try {
            if (context == null || map.size() <= 0) {
                return createDefaultView(context, hashMap);
            }
            if (map.size() > 0 && map.keySet() != null) {
                boolean isAlipayNewCustomer = false;
                JSONObject extra;
                String spm;
                int mediaType;
                // EXTR must be a non-empty JSON object. Otherwise spm stays "" and mediaType 0,
                // and the static ids are left untouched.
                if (map.containsKey(VipParams.EXTR) && map.get(VipParams.EXTR) != null && !TextUtils.isEmpty(map.get(VipParams.EXTR).toString())
                        && (extra = JSON.parseObject(map.get(VipParams.EXTR).toString())) != null && extra.keySet() != null && extra.keySet().size() > 0) {
                    // A MEDIA_TYPE of "1" selects the live spm and media type 1. Any other present
                    // value selects the default spm. A missing value leaves spm empty.
                    if (extra.containsKey("MEDIA_TYPE") && extra.get("MEDIA_TYPE") != null && !TextUtils.isEmpty(String.valueOf(extra.get("MEDIA_TYPE")))) {
                        if ("1".equals(String.valueOf(extra.get("MEDIA_TYPE")))) {
                            spm = "a2h08.8165823.fullplayer.live_to_vip";
                            mediaType = 1;
                        } else {
                            spm = "a2h08.8165823.fullplayer.become_vip";
                            mediaType = 0;
                        }
                    } else {
                        spm = "";
                        mediaType = 0;
                    }
                    if (extra.containsKey("VID") && !(extra.get("VID") == null || TextUtils.isEmpty(extra.get("VID").toString()))) {
                        // Stored statically so that a later openPayment, from this view or any
                        // other, appends it as en_vid.
                        videoId = extra.get("VID").toString();
                    }
                    if (extra.containsKey("SHOWID") && !(extra.get("SHOWID") == null || TextUtils.isEmpty(extra.get("SHOWID").toString()))) {
                        showId = extra.get("SHOWID").toString();
                    }
                    // Shared tracking fields for exposure and click events. The same map is handed
                    // to createDefaultView if VIP_SERVIC_DATA is missing below.
                    hashMap.put("object_type", "1");
                    hashMap.put("vid", videoId);
                    hashMap.put("showid", showId);
                    hashMap.put("spm", spm);
                    if (extra.containsKey("HAS_TRUE_VIEW_AD")) {
                        String trueViewAdFlag = extra.get("HAS_TRUE_VIEW_AD").toString();
                        if ("0".equals(trueViewAdFlag)) {
                            hasTrueViewAd = false;
                        } else if ("1".equals(trueViewAdFlag)) {
                            hasTrueViewAd = true;
                        }
                    }
                } else {
                    mediaType = 0;
                    spm = "";
                }
                // Without usable VIP_SERVIC_DATA the default label is shown, but it keeps the
                // tracking fields gathered from EXTR.
                if (!map.containsKey(VipParams.VIP_SERVIC_DATA) || map.get(VipParams.VIP_SERVIC_DATA) == null || TextUtils.isEmpty(map.get(VipParams.VIP_SERVIC_DATA).toString())) {
                    return createDefaultView(context, hashMap);
                }
                JSONObject serviceData = JSON.parseObject(map.get(VipParams.VIP_SERVIC_DATA).toString());
                if (serviceData == null || serviceData.keySet() == null || serviceData.keySet().size() <= 0) {
                    return createDefaultView(context, hashMap);
                }
                if (serviceData.containsKey("link") && serviceData.get("link") != null && !TextUtils.isEmpty(serviceData.get("link").toString())) {
                    hashMap.put("link", serviceData.get("link").toString());
                }
                if (serviceData.containsKey("tag") && serviceData.get("tag") != null && !TextUtils.isEmpty(serviceData.get("tag").toString())) {
                    String tag = serviceData.get("tag").toString();
                    // This tag replaces the spm both for tracking and for the click URL, and marks
                    // the click to adjust the tracked spm again.
                    if (!TextUtils.isEmpty(tag) && tag.equals("alipay_adv_newcust")) {
                        hashMap.put("key", "alipay_adv_newcust");
                        spm = "a2h08.8165823.fullplayer.alipay_newcast_su";
                        hashMap.put("spm", "a2h08.8165823.fullplayer.alipay_newcast_su");
                        isAlipayNewCustomer = true;
                    }
                    hashMap.put("tag", tag);
                }
                // Copied into final locals so the click listener can capture them.
                final String clickSpm = spm;
                final boolean clickAlipayNewCustomer = isAlipayNewCustomer;
                String scm;
                if (serviceData.containsKey("scm") && serviceData.get("scm") != null) {
                    scm = serviceData.get("scm").toString();
                    if (!TextUtils.isEmpty(scm)) {
                        hashMap.put("scm", scm);
                    }
                } else {
                    scm = "";
                }
                TextView textView = new TextView(context);
                view = textView;
                // Without a true-view ad the length limit is re-read (default 12) and written to
                // the shared adTextLength, so later calls with the flag set also use it. long_text
                // is preferred here if it fits. For example, with a limit of 12, a 10-character
                // long_text is shown, while a 14-character one falls back to label or adText.
                if (!hasTrueViewAd) {
                    adTextLength = Integer.parseInt(getConfig("yk_pay_sdk_common_config", "vipAdHasTrueViewAdTextLength", "12"));
                    if (serviceData.containsKey("long_text") && serviceData.get("long_text") != null && !TextUtils.isEmpty(serviceData.get("long_text").toString()) && serviceData.get("long_text").toString().length() <= adTextLength) {
                        textView.setText(serviceData.get("long_text").toString());
                    } else if (!serviceData.containsKey("label") || serviceData.get("label") == null || TextUtils.isEmpty(serviceData.get("label").toString()) || serviceData.get("label").toString().length() > adTextLength) {
                        textView.setText(adText);
                    } else {
                        textView.setText(serviceData.get("label").toString());
                    }
                } else if (!serviceData.containsKey("label") || serviceData.get("label") == null || TextUtils.isEmpty(serviceData.get("label").toString()) || serviceData.get("label").toString().length() > adTextLength) {
                    textView.setText(adText);
                } else {
                    textView.setText(serviceData.get("label").toString());
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                textView.setTextColor(Color.WHITE);
                if (VipActionHelper.isInternationalApp(context)) {
                    // When VipActionHelper.isInternationalApp returns true, the white text color
                    // is replaced by a resource color.
                    textView.setTextColor(context.getResources().getColor(R.color.google_ad_text_color));
                }
                textView.setGravity(Gravity.CENTER);
                final String clickScm = scm;
                final int clickMediaType = mediaType;
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View clickedView) {
                        try {
                            // A fresh map is built for each click, because openPayment removes
                            // entries from the map it receives. LINK is passed too, and
                            // openPayment prefers it over the service-data link.
                            HashMap<VipParams, Object> params = new HashMap<>();
                            params.put(VipParams.SPM, clickSpm);
                            params.put(VipParams.SCM, clickScm);
                            params.put(VipParams.VIP_SERVIC_DATA, map.get(VipParams.VIP_SERVIC_DATA));
                            params.put(VipParams.EXTR, map.get(VipParams.EXTR));
                            params.put(VipParams.LINK, map.get(VipParams.LINK));
                            VipAdHelper.openPayment(context, params);
                            // For the tagged case the tracked spm is changed after the click,
                            // based on media type: live for type 1, and the other value otherwise.
                            // This updates the shared tracking map, so later clicks send the same
                            // value.
                            if (clickAlipayNewCustomer) {
                                if (clickMediaType == 1) {
                                    hashMap.put("spm", "a2h08.8165823.fullplayer.live_to_vip");
                                } else {
                                    hashMap.put("spm", "a2h08.8165823.fullplayer.alipay_to_vip");
                                }
                            }
                            VipAdHelper.trackPayEvent(2101, hashMap, context);
                            StatsReporter.sendEvent(UTPageHitHelper.getInstance().getCurrentPageName(), 19999, "clk_vip", "no_adv_vip", "", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Added after the listener is created but before the exposure event, so both
                // exposure and later clicks carry the label.
                if (serviceData.get("label") != null) {
                    hashMap.put("label", serviceData.get("label").toString());
                }
                trackPayEvent(2201, hashMap, context);
                AdUtils2.report("vip-pay-ad", "6078", "");
            } else {
                view = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return createDefaultView(context, hashMap);
        }
        // view is null only in the else branch above. That case also falls back to the default
        // label.
        return view == null ? createDefaultView(context, hashMap) : view;
    }

    /**
     * Shows adText. A click calls openPayment with no map, so the target is jumpUrl plus the
     * stored ids. Exposure is tracked as soon as the view is built.
     */
    public static View createDefaultView(final Context context, final HashMap<String, String> hashMap) {
        TextView textView;
        try {
            textView = new TextView(context);
            textView.setText(adText);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            textView.setTextColor(Color.WHITE);
            if (VipActionHelper.isInternationalApp(context)) {
                textView.setTextColor(context.getResources().getColor(R.color.google_ad_text_color));
            }
            textView.setGravity(Gravity.CENTER);
        } catch (Exception e) {
            e.printStackTrace();
            // If styling fails, a bare TextView with the same text is used, so a view is still
            // returned.
            textView = new TextView(context);
            textView.setText(adText);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VipAdHelper.openPayment(context, (Map) null);
                VipAdHelper.trackPayEvent(2101, hashMap, context);
            }
        });
        trackPayEvent(2201, hashMap, context);
        // The report carries the tracking map as text, which is empty when no EXTR data was read.
        AdUtils2.report("vip-pay-ad", "6177", hashMap.toString());
        return textView;
    }
}
