/*
 * Starts a data prefetch from the target URL just before a navigation happens. The URL is decoded
 * and unwrapped first. An http URL is matched against host rules and then base-URL rules, which
 * build the request from the URL itself. Any other URL is looked up as a page key in the page
 * rules, which build it from a registered MtopApiRequest plus intent extras. A matching request is
 * handed to a new FeedModule together with a ClickEntry key.
 */
package app.prefetch.nav;

import android.content.Intent;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;
import app.main.feature.prefetch.FeedModule;
import app.main.feature.prefetch.rule.PrefetchRules;
import app.prefetch.mtop.MtopApiRequest;

import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.preload.bean.MtopRequestBean;

import lib.core.util.ClickEntry;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;

public class PrefetchNavPreprocessor implements Nav.NavPreprocessor{

    public static String TAG = "a";

    @Override
    public boolean beforeNavTo(Intent intent) {
        try {
            String dataString = intent.getDataString();
            prefetchFromUrl(dataString, intent, null);
        } catch (Exception e) {
            MiscUtils.logExceptionWithTag("beforeNavTo Exception: ", e, TAG);
        }
        return true;
    }

    /**
     * sessionId is used only for http URLs, and intent only for non-http page keys.
     */
    public static void prefetchFromUrl(String url, Intent intent, String sessionId){
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String realurl = null;
        try {
            // Each wrapper prefix is cut at its exact length, 17 and 19 characters, leaving the
            // embedded URL. A decoding failure leaves realurl null, and the check below then
            // returns early.
            realurl = URLDecoder.decode(url, "UTF-8");
            if (realurl.startsWith("youku://weex?url=")) {
                realurl = realurl.substring(17);
            } else if (realurl.startsWith("youku://kraken?url=")) {
                realurl = realurl.substring(19);
            }
        } catch (UnsupportedEncodingException e) {
        } catch (IllegalArgumentException e) {
        }

        if (TextUtils.isEmpty(realurl)) {
            return;
        }

        // URLs carrying nopre=1 are still prefetched unless the config string parses as false. Any
        // value other than "true" in any letter case counts as false, and a lookup that throws
        // keeps the default of true.
        if (realurl.contains("nopre=1")) {
            boolean openHitPrefetch = true;
            try{
                boolean debugEnabled = Logger2.debugEnabled;
                openHitPrefetch = Boolean.parseBoolean(OrangeConfigImpl.a.a("prefetch_nav_config", "open_hit_prefetch", "true"));
            }catch(Exception e){
                e.printStackTrace();
            }
            if(!openHitPrefetch)
                return;
        }

        if (realurl.startsWith("http")){
            boolean alreadyPrefetch = false;
            MtopRequestBean mtopRequest = null;
            String startUrl = realurl;
            String host = null;
            try {
                // A URL that java.net.URL cannot parse ends the prefetch.
                URL startUri = new URL(startUrl);
                host = startUri.getHost();
            } catch (MalformedURLException e) {
                return;
            }
            String baseUrl = DebugModule.getBaseUrl(startUrl);
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, MiscUtils.concatStrings("PrefetchNavPreprocessor realurl: ", realurl));
                Logger2.logVerbose(TAG, MiscUtils.concatStrings("PrefetchNavPreprocessor baseUrl: ", baseUrl));
            }

            // Host rules are checked before base-URL rules, and only the first match builds a
            // request. The boolean passed to newMtopRequestWithUrl is true for a host match and
            // false for a base-URL match.
            if (PrefetchRules.hostRules.containsKey(host)) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, MiscUtils.concatStrings("tryToPrefetchMtopByUrl() 命中host规则: ", host));
                }
                mtopRequest = DebugModule.newMtopRequestWithUrl(startUrl, host, true, sessionId);
                alreadyPrefetch = true;
            } else if (PrefetchRules.baseUrlRules.containsKey(baseUrl)) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, MiscUtils.concatStrings("tryToPrefetchMtopByUrl() 命中baseUrl规则: ", baseUrl));
                }
                mtopRequest = DebugModule.newMtopRequestWithUrl(startUrl, host, false, sessionId);
                alreadyPrefetch = true;
            }

            if (alreadyPrefetch) {
                // A null request key becomes empty, so the ClickEntry always gets a string.
                String reqKey = mtopRequest.getRequestKey();
                if(reqKey == null){
                    reqKey = "";
                }

                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, MiscUtils.concatThreeStrings("tryToPrefetchMtopByUrl baseUrl: #", baseUrl, "#"));
                    Logger2.logVerbose(TAG, MiscUtils.concatThreeStrings("tryToPrefetchMtopByUrl reqKey: #", reqKey, "#"));
                }
                FeedModule prefetchService = new FeedModule();
                ClickEntry entry = new ClickEntry(baseUrl, reqKey);
                prefetchService.prefetch(entry, false, mtopRequest, null);
            }

        } else {
            if (intent != null) {
                // The page key is the whole decoded URL, and the extras MtopApi and RequestKey
                // form the ClickEntry.
                Map<String, MtopApiRequest> map = PrefetchRules.pageRules;
                if (map.containsKey(realurl)) {
                    MtopApiRequest mtopApiRequest = null;
                    String mtopApi = intent.getExtras().getString("MtopApi");
                    String requestKey = intent.getExtras().getString("RequestKey");
                    intent.getExtras();
                    MtopRequestBean mtopRequest = null;
                    // The registered instance is shared through the static map, so each navigation
                    // replaces its requestBean with a fresh bean that carries only the API name
                    // and version.
                    mtopApiRequest = map.get(realurl);
                    if(mtopApiRequest != null) {
                        mtopApiRequest.requestBean = DebugModule.buildMtopRequestBean();
                        mtopApiRequest.requestBean.setApiName(mtopApiRequest.apiName());
                        mtopApiRequest.requestBean.setApiVersion(mtopApiRequest.apiVersion());
                        mtopRequest = mtopApiRequest.requestBean;
                    }
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("MtopRequestFactory", "newMtopRequest MtopRequestBean ", mtopRequest);
                    }
                    if (mtopRequest != null) {
                        FeedModule prefetchService = new FeedModule();
                        ClickEntry entry = new ClickEntry(mtopApi, requestKey);
                        prefetchService.prefetch(entry, false, mtopRequest, null);
                    }
                }
            }
        }

    }

}
