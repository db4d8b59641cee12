/*
 * Builds request parameters and signed GET URLs for the search and recommendation endpoints. Each
 * URL is made of a base path, the signature block from buildSignParams, endpoint-specific query
 * fields and, at the end, the user type fields from appendUserParams. buildMtopParams instead
 * returns a parameter map for an Mtop request, with SDK version and device level added.
 */
package app.text.expand;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.SearchLog;
import app.userinfo.UserInfoProvider;
import appbundle.env.ApmUtils;
import app.api.ApiConfig;
import app.service.ServiceLocator;
import search.request.MtopSearchRequest;
import search.ut.SearchTrackUtils;

import java.util.Map;

public class SearchUrlBuilder extends ApiConfig {
    public static Map<String, String> buildMtopParams(String api) {
        MtopSearchRequest mtopSearchRequest = new MtopSearchRequest();
        // The API name and version are both derived from the same api string.
        Map<String, String> buildParams = mtopSearchRequest.buildParams(mtopSearchRequest.resolveApiName(api), mtopSearchRequest.resolveApiVersion(api), api);
        buildParams.put("sdkver", String.valueOf(GlobalConfig2.threshold));
        buildParams.put("deviceLevel", String.valueOf(ApmUtils.getDeviceLevel().code));
        return buildParams;
    }

    public static String buildRecommendUrl() {
        StringBuilder builder = MiscUtils.concatToBuilder("https://api.appsdk.searchapp.example", "/r/r/v2?", "scene=1", "&");
        builder.append(buildSignParams("GET", "/r/r/v2"));
        builder.append("&format=");
        builder.append(SearchTrackUtils.buildQueryStringV2(false));
        appendUserParams(builder);
        return builder.toString();
    }

    public static String buildSignParams(String method, String path) {
        // Seconds since the epoch, shifted by ApiConfig.serverTimeOffset.
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000) + ApiConfig.serverTimeOffset);
        // The signed string is method, path, timestamp and a key joined by colons, hashed with
        // MD5. For example, GET and /i/s at time T give "GET:/i/s:T:" followed by the key. _t_
        // carries the same timestamp so the signature can be checked.
        StringBuilder signSource = MiscUtils.concatFiveToBuilder(method, ":", path, ":", timestamp);
        signSource.append(":");
        signSource.append("SIGN_SECRET_PLACEHOLDER");
        String sign = ListUtils.md5(signSource.toString());
        StringBuilder sb = new StringBuilder();
        // The block starts with commonParams and has no leading "&".
        sb.append(ApiConfig.commonParams);
        sb.append("&_t_=");
        sb.append(timestamp);
        sb.append("&e=");
        sb.append("md5");
        sb.append("&_s_=");
        sb.append(sign);
        // operator and network are appended only when they are set.
        if (!TextUtils.isEmpty(GlobalConfig2.operator)) {
            sb.append("&operator=");
            sb.append(GlobalConfig2.operator);
        }
        if (!TextUtils.isEmpty(GlobalConfig2.networkType)) {
            sb.append("&network=");
            sb.append(GlobalConfig2.networkType);
        }
        return sb.toString();
    }

    public static String buildSearchUrl(String keyword, String categories, String ugcFilter, String ftype, int page, String seconds, String secondsEnd, boolean noQc) {
        // The keyword is URL-encoded with "+" turned into "%20", so spaces reach the server as
        // %20. An empty or null keyword is passed through unencoded.
        StringBuilder builder = MiscUtils.concatToBuilder("https://api.appsdk.searchapp.example", "/i/s?keyword=", !TextUtils.isEmpty(keyword) ? ListUtils.urlEncode(keyword).replace("+", "%20") : keyword, "&");
        builder.append(buildSignParams("GET", "/i/s"));
        builder.append("&seconds=");
        builder.append(seconds);
        builder.append("&secondsEnd=");
        builder.append(secondsEnd);
        // ftype and categories are sent only when they are non-empty and not "0".
        if (!TextUtils.isEmpty(ftype) && !ftype.equalsIgnoreCase("0")) {
            builder.append("&ftype=");
            if (TextUtils.isEmpty(ftype)) {
                ftype = "";
            }
            builder.append(ftype);
        }
        builder.append("&pg=");
        builder.append(page);
        builder.append(SearchTrackUtils.buildQueryStringV2(true));
        if (!TextUtils.isEmpty(categories) && !categories.equalsIgnoreCase("0")) {
            builder.append("&categories=");
            builder.append(categories);
        }
        builder.append("&srid=");
        builder.append(SearchTrackUtils.getSequenceString());
        if (!TextUtils.isEmpty(null)) {
            builder.append("&bigUgcSelect=");
            builder.append(ListUtils.urlEncode(null));
        }
        // area_code is added only for a positive code.
        if (ListUtils.getAreaCode() > 0) {
            builder.append("&area_code=");
            builder.append(ListUtils.getAreaCode());
        }
        if (noQc) {
            builder.append("&noqc=1");
        }
        if (!TextUtils.isEmpty(SearchTrackUtils.searchFrom)) {
            builder.append("&searchFrom=");
            builder.append(SearchTrackUtils.searchFrom);
        }
        builder.append("&ok=");
        // A null session argument becomes empty, so "ok=" is always present.
        String sessionArg = SearchTrackUtils.lastSessionArg;
        if (sessionArg == null) {
            sessionArg = "";
        }
        builder.append(sessionArg);
        appendUserParams(builder);
        String url = builder.toString();
        SearchLog.log("==搜索接口==加aaid===" + url);
        return url;
    }

    public static void appendUserParams(StringBuilder builder) {
        UserInfoProvider userInfoProvider = ServiceLocator.getService(UserInfoProvider.class);
        // A missing provider counts as a guest. Logged-in users get vip or common as their type,
        // followed by their userId.
        if (userInfoProvider == null || !userInfoProvider.isLogined()) {
            builder.append("&userType=guest");
        } else {
            if (userInfoProvider.isVip()) {
                builder.append("&userType=vip");
            } else {
                builder.append("&userType=common");
            }
            builder.append("&userId=");
            builder.append(userInfoProvider.getUserId());
        }
    }
}
