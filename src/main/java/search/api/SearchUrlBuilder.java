/*
 * Builds the search request URL and the feedback page URL, and adds signing and user fields to
 * requests. The static URL fields hold the current environment and switchEnvironment rewrites
 * them, so a switch only affects URLs built after it. signParams, buildSearchUrl and resignUrl
 * sign the same way: an MD5 over method:api:time:salt, where time is in seconds adjusted by
 * ApiConfig.serverTimeOffset. User type and adolescent-mode fields come from appendUserParams for
 * URL strings and from addUserTrackParams for parameter maps. buildParams reads a query string
 * back into a map.
 */
package search.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import app.api.ApiConfig;
import app.core.config.AppConfig;
import app.core.debug.api.config.DebugConfig;
import app.base.device.info.SystemInfo2;
import app.home.util.HomeUtils;
import c.q0.j4.adolescent.MiveFenManager;
import app.service.ServiceLocator;
import app.service.storage.ToastUtil2;
import app.userinfo.UserInfoProvider;
import app.sdk.responsive.util.DeviceUtils;
import search.ut.SearchTrackUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.SearchLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.Map;

/**
 * 集中管理所有接口 url 地址
 */
public class SearchUrlBuilder extends ApiConfig {

    /**
     * Base host for buildSearchUrl; switchEnvironment replaces it together with helpUrl and
     * feedbackSearchUrl.
     */
    public static String apiBaseUrl = "http://api.appsdk.search.example";

    public static String helpUrl = "https://h5.m.video.example//ju/q0dxnm.html";
    public static String feedbackSearchUrl = "https://m.video.example/feedback/search?name=%E6%90%9C%E7%B4%A2";

    /**
     * Builds the feedback page URL: an appinfo string of app, device and search fields is
     * Base64-encoded and sent with the keyword, uid and utdid. Both branches build the same
     * appinfo; they differ only in the base URL and in the separator before the first parameter.
     */
    public static String buildFeedbackUrl(Context context, String skaaid, String keyword,int skpartition,int skugc) {
        String appinfo;
        // Any config value other than "false" (case ignored) picks the helpUrl branch, and the
        // default "false" picks feedbackSearchUrl.
        boolean isUseOldFeedback = !"false".equalsIgnoreCase(OrangeConfigImpl.a.a("soku_android_orange", "useOldFeedback", "false"));
        if (isUseOldFeedback) {
            StringBuilder appinfoBuilder = new StringBuilder();
            // appinfo is key:value pairs joined by '|', such as "ai:<appKey>|an:YA|...|Skugc:0";
            // skpartition and skugc go in as decimal ints.
            appinfoBuilder.append("ai:").append(GlobalConfig2.appKey)
                    .append("|an:YA")
                    .append("|anw:").append(SystemInfo2.getNetworkType(DebugConfig.getContext()))
                    .append("|av:").append(GlobalConfig2.appVersion)
                    .append("|di:").append(AppConfig.deviceId)
                    .append("|do:Android")
                    .append("|dov:").append(Build.VERSION.RELEASE)
                    .append("|dt:").append(DeviceUtils.isPad(context) ? "pad" : "phone")
                    .append("|dn:").append(Build.MODEL)
                    .append("|sub:").append(154027001)
                    .append("|cpu:").append(ListUtils.getCpuCoreCount()).append("核").append(ListUtils.getCpuModel())
                    .append("|memory:").append(ListUtils.getTotalMemory())
                    .append("|memory1:").append(ListUtils.getAvailableMemory(context))
                    .append("|skaaid:").append(skaaid)
                    .append("|Skpartition:").append(skpartition)
                    .append("|Skugc:").append(skugc);

            // NO_WRAP keeps the encoding on one line so it fits in a single query value. getBytes
            // uses the platform default charset, UTF-8 on Android, and that also covers the 核
            // character.
            appinfo = Base64.encodeToString(appinfoBuilder.toString().getBytes(), Base64.NO_WRAP);

            // helpUrl has no query of its own, so the parameters start with '?'.
            return helpUrl
                    + "?page=" + "opt"
                    + "&index=" + 4
                    + "&keyword=" + ListUtils.urlEncode(keyword)
                    + "&uid=" +  (ServiceLocator.getService(UserInfoProvider.class).isLogined() ? ToastUtil2.getString("uid") : "0")
                    + "&utdid=" + ServiceLocator.getService(UserInfoProvider.class).getUtdid()
                    + "&appinfo=" + appinfo;
        } else {
            StringBuilder appinfoBuilder = new StringBuilder();
            appinfoBuilder.append("ai:").append(GlobalConfig2.appKey)
                    .append("|an:YA")
                    .append("|anw:").append(SystemInfo2.getNetworkType(DebugConfig.getContext()))
                    .append("|av:").append(GlobalConfig2.appVersion)
                    .append("|di:").append(AppConfig.deviceId)
                    .append("|do:Android")
                    .append("|dov:").append(Build.VERSION.RELEASE)
                    .append("|dt:").append(DeviceUtils.isPad(context) ? "pad" : "phone")
                    .append("|dn:").append(Build.MODEL)
                    .append("|sub:").append(154027001)
                    .append("|cpu:").append(ListUtils.getCpuCoreCount()).append("核").append(ListUtils.getCpuModel())
                    .append("|memory:").append(ListUtils.getTotalMemory())
                    .append("|memory1:").append(ListUtils.getAvailableMemory(context))
                    .append("|skaaid:").append(skaaid)
                    .append("|Skpartition:").append(skpartition)
                    .append("|Skugc:").append(skugc);

            appinfo = Base64.encodeToString(appinfoBuilder.toString().getBytes(), Base64.NO_WRAP);

            // feedbackSearchUrl already carries a ?name= query, so these parameters continue with
            // '&'.
            return feedbackSearchUrl
                    + "&page=" + "opt"
                    + "&index=" + 4
                    + "&keyword=" + ListUtils.urlEncode(keyword)
                    + "&uid=" + (ServiceLocator.getService(UserInfoProvider.class).isLogined() ? ToastUtil2.getString("uid") : "0")
                    + "&utdid=" + ServiceLocator.getService(UserInfoProvider.class).getUtdid()
                    + "&appinfo=" + appinfo;
        }
    }

    /**
     * Writes userType into a parameter map: "vip" or "common" for a logged-in user, and "guest"
     * when logged out or when no UserInfoProvider is registered. In adolescent mode it also adds
     * miveFen, soku_test_ab and designate_mode inside trackInfoAppend.
     */
    public static void addUserTrackParams(Map<String, String> paramMap) {
        if(paramMap != null) {
            // 添加 userType 字段
            UserInfoProvider provider = ServiceLocator.getService(UserInfoProvider.class);
            if (provider != null) {
                if (provider.isLogined()) {
                    if (provider.isVip()) {
                        paramMap.put("userType", "vip");
                    } else {
                        paramMap.put("userType", "common");
                    }
                } else {
                    paramMap.put("userType", "guest");
                }
            } else {
                paramMap.put("userType", "guest");
            }
        }

        if (MiveFenManager.isAdolescentMode(HomeUtils.application)) {
            paramMap.put("miveFen", "1");
            // An existing trackInfoAppend JSON string is parsed so its other keys are kept;
            // {"a":"2"} becomes {"a":"2","designate_mode":"1"}.
            JSONObject trackInfoAppend = (paramMap.get("trackInfoAppend")) != null ? JSON.parseObject(paramMap.get("trackInfoAppend")) : new JSONObject();
            trackInfoAppend.put("designate_mode", "1");
            paramMap.put("trackInfoAppend", trackInfoAppend.toJSONString());
        }

        if (MiveFenManager.isAdolescentMode(HomeUtils.application)) {
            paramMap.put("soku_test_ab", GlobalConfig2.sokuTestAb);
            // Putting designate_mode again leaves the JSON as it was, because the key already
            // holds "1".
            JSONObject trackInfoAppend = (paramMap.get("trackInfoAppend")) != null ? JSON.parseObject(paramMap.get("trackInfoAppend")) : new JSONObject();
            trackInfoAppend.put("designate_mode", "1");
            paramMap.put("trackInfoAppend", trackInfoAppend.toJSONString());
        }
    }

    /**
     * 为请求参数添加时间戳与签名
     */
    public static void signParams(final String method, final String api, final Map<String, String> requestParam) {
        if (requestParam != null) {
            // Whole seconds plus the server offset; with 5000999 ms and an offset of 3 this gives
            // "5003".
            final String time = String.valueOf((System.currentTimeMillis() / 1000) + ApiConfig.serverTimeOffset);
            final String SALT = "YOUR_SIGN_SALT";
            // The signed text is method:api:time:salt, for example "GET:/i/s:5003:" followed by
            // the salt; its MD5 is sent as _s_.
            final String signData = new StringBuilder(method).append(":")
                    .append(api).append(":")
                    .append(time).append(":")
                    .append(SALT).toString();
            final String sign = ListUtils.md5(signData);

            if (!TextUtils.isEmpty(ApiConfig.commonParams)) {
                // commonParams is split on '&' and then on '='. A pair without '=' maps to "", and
                // a value keeps only the text up to any second '='. So "a=1&b&c=x=y" gives a=1,
                // b="" and c=x.
                String[] params = ApiConfig.commonParams.split("&");
                for (String param : params) {
                    String[] arr = param.split("=");
                    requestParam.put(arr[0], arr.length > 1 ? arr[1] : "");
                }
            }

            // These are written after the common params, so _t_, e and _s_ replace any keys of the
            // same name from commonParams.
            requestParam.put("_t_", time);
            requestParam.put("e", "md5");
            requestParam.put("_s_", sign);
            // operator and network are sent only when they hold text.
            if (!TextUtils.isEmpty(GlobalConfig2.operator)) {
                requestParam.put("operator", GlobalConfig2.operator);
            }
            if (!TextUtils.isEmpty(GlobalConfig2.network)) {
                requestParam.put("network", GlobalConfig2.network);
            }
        }
    }

    // 搜索
    public static String buildSearchUrl(String keyword, String ckey, String brandFlag, String ftype, int page, String seconds,String secondsEnd,boolean noqc) {
        // Builds the GET URL for /i/s in this order: the keyword, then the common params with a
        // signature made the same way as in signParams, then filters, paging and tracking fields,
        // and finally the user fields from appendUserParams.
        StringBuilder sb = new StringBuilder();
        sb.append(apiBaseUrl).append("/i/s?");
        // Any '+' produced by urlEncode is rewritten to %20. An empty keyword is appended without
        // encoding.
        sb.append("keyword=").append(!TextUtils.isEmpty(keyword) ? ListUtils.urlEncode(keyword).replace("+", "%20") : keyword);
        sb.append("&");
        // The signature is fixed to api /i/s and method GET; resignUrl can later replace _t_ and
        // _s_ in this URL.
        String time = String.valueOf((System.currentTimeMillis() / 1000) + ApiConfig.serverTimeOffset);
        String SALT = "YOUR_SIGN_SALT";
        String api = "/i/s";
        String method = "GET";
        String signData = new StringBuilder(method).append(":")
                .append(api).append(":")
                .append(time).append(":")
                .append(SALT).toString();
        String sign = ListUtils.md5(signData);

        StringBuilder param = new StringBuilder();
        // commonParams already has the key=value&... form that signParams splits, so it is
        // appended unchanged.
        param.append(ApiConfig.commonParams)
                .append("&_t_=").append(time)
                .append("&e=").append("md5")
                .append("&_s_=").append(sign);

        if (!TextUtils.isEmpty(GlobalConfig2.operator)) {
            param.append("&operator=").append(GlobalConfig2.operator);
        }
        if (!TextUtils.isEmpty(GlobalConfig2.network)) {
            param.append("&network=").append(GlobalConfig2.network);
        }

        sb.append(param.toString());

        // A null or empty ftype becomes an empty value; seconds and secondsEnd are appended
        // exactly as given.
        sb.append("&ftype=").append(TextUtils.isEmpty(ftype) ? "" : ftype);
        sb.append("&seconds=").append(seconds);
        sb.append("&seconds_end=").append(secondsEnd);
        sb.append("&ob=").append((String) null);
        sb.append("&pg=").append(page);

        sb.append(SearchTrackUtils.buildQueryString(true));
        if (!TextUtils.isEmpty(ckey)) {
            sb.append("&cateId=").append(ckey);
        }
        sb.append("&srid=").append(SearchTrackUtils.getSequenceString());
        if (!TextUtils.isEmpty(null)) {
            sb.append("&tagvalue=").append(ListUtils.urlEncode(null));
        }
        // area_code is sent only when the code is positive; zero or a negative code leaves it out.
        if (ListUtils.getAreaCode() > 0) {
            sb.append("&area_code=").append(ListUtils.getAreaCode());
        }
        if(noqc){
            sb.append("&noqc=1");
        }

        if(!TextUtils.isEmpty(SearchTrackUtils.searchFrom)){
            sb.append("&search_from=").append(SearchTrackUtils.searchFrom);
        }

        // The user fields come last, after every search parameter.
        appendUserParams(sb);

        String url = sb.toString();
        SearchLog.log(3, "SokuDev", "==搜索接口==加aaid===" + url, null);
        return url;
    }

    /**
     * The query parameters of url, decoded; for example "a/i/s?keyword=x%20y&pg=1" gives
     * {keyword=x y, pg=1}. A later duplicate key replaces an earlier one.
     */
    public static HashMap<String, String> buildParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        // When there is no '?', the whole string is parsed as the query.
        int start = url.indexOf('?');
        String query = start >= 0 ? url.substring(start + 1) : url;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            // A pair with no '=' uses its whole text as the key with an empty value. Only the
            // first '=' splits, so "a=b=c" gives a -> "b=c".
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            try {
                // URLDecoder also turns '+' into a space.
                value = java.net.URLDecoder.decode(value, "UTF-8");
            } catch (Exception e) {
                // a malformed escape keeps the raw value
            }
            params.put(key, value);
        }
        return params;
    }

    /**
     * Sets the three base URLs to the online hosts or the pre hosts. The builders read these
     * fields on every call, so URLs built before a switch keep their old hosts.
     */
    public static void switchEnvironment(boolean online) {
        apiBaseUrl = online ? "http://api.appsdk.search.example" : "https://pre-videosearchsdk.video.example";
        helpUrl = online
                ? "https://h5.m.video.example//ju/q0dxnm.html"
                : "http://m.video.example/html/feedback.html";

        feedbackSearchUrl = online
                ? "https://m.video.example/feedback/search?name=%E6%90%9C%E7%B4%A2"
                : "https://staging.m.video.example/feedback/search?name=%E6%90%9C%E7%B4%A2";
    }

    public static String resignUrl(String url, String method) {
        String urlTemp = url.substring(7);
        String api = urlTemp.substring(urlTemp.indexOf("/"), urlTemp.indexOf("?"));
        if (url.contains("/search/")) {
            // For /search/ URLs, the last path segment is passed through ListUtils.urlDecode
            // before signing, so the signature covers the decoded keyword.
            String keyWord = api.substring(api.lastIndexOf("/"));
            api = api.substring(0, api.lastIndexOf("/")) + ListUtils.urlDecode(keyWord);
        }

        String time = String.valueOf((System.currentTimeMillis() / 1000) + ApiConfig.serverTimeOffset);
        String salt = "YOUR_SIGN_SALT";

        String signData = new StringBuilder(method).append(":")
                .append(api).append(":")
                .append(time).append(":")
                .append(salt).toString();
        String sign = ListUtils.md5(signData);

        StringBuffer uriString = new StringBuffer();
        uriString.append(url);
        // Each delete removes text from the key to just past the next '&'.
        // "?_t_=1&e=md5&_s_=ab&pg=1" becomes "?e=md5&_s_=ab&pg=1" and then "?e=md5&pg=1", and the
        // new _t_ and _s_ are then appended at the end.
        int index = uriString.indexOf("_t_");
        int end = uriString.indexOf("&", index);
        uriString.delete(index, end + 1);

        index = uriString.indexOf("_s_");
        end = uriString.indexOf("&", index);
        uriString.delete(index, end + 1);

        uriString.append("&_t_=").append(time);
        uriString.append("&_s_=").append(sign);

        StringBuilder sb = new StringBuilder();
        sb.append(uriString);

        // The user fields are appended after the new signature.
        appendUserParams(sb);

        url = sb.toString();

        return url;
    }

    /**
     * Appends user fields to a URL being built. userType is guest unless a provider reports a
     * logged-in user, who gets vip or common plus userId and ytid. In adolescent mode it adds
     * miveFen=1 and a trackInfoAppend holding {"designate_mode":"1"}.
     */
    public static void appendUserParams(StringBuilder sb) {
        // 添加 userType 字段
        UserInfoProvider provider = ServiceLocator.getService(UserInfoProvider.class);
        if (provider != null && provider.isLogined()) {
            if (provider.isVip()) {
                sb.append("&userType=vip");
            } else {
                sb.append("&userType=common");
            }
            sb.append("&userId=").append(provider.getUserId());
            sb.append("&ytid=").append(Passport.p().mUid);
        } else {
            sb.append("&userType=guest");
        }


        if (MiveFenManager.isAdolescentMode(HomeUtils.application)) {
            JSONObject trackInfoAppend = new JSONObject();
            trackInfoAppend.put("designate_mode", "1");
            sb.append("&miveFen=1");
            // The JSON is URL-encoded so its braces, quotes and colon reach the server as one
            // parameter value.
            sb.append("&trackInfoAppend=").append(ListUtils.urlEncode(trackInfoAppend.toJSONString()));
        }
    }
}
