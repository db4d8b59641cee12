/*
 * A blank entry screen that opens a target address taken from the "url" query parameter of the
 * launch URI, then closes itself. Where the target goes depends on several remote config switches
 * and a cached experiment bucket id. A push-sourced link in bucket "3680" may be rewritten to a
 * big-card page. Some source_from values may be sent to one of two discovery pages built by
 * openFallbackPage. Otherwise the decoded target itself is opened. The config store is reloaded
 * before each switch is read, and query values pass through decodeParamValue before being copied
 * onto a new address.
 */
package com.youku.android.smallvideo.entry;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.logging.core.Logger2;
import app.common.helpers.MiscUtils;
import app.router.core.uri.RouteBuilder;
import app.config.ConfigCenter;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.platform.service.api.ui.ToastUtil2;
import app.feed.util2.ConfigHolder;
import app.preload.SmallVideoPreloadConfig;
import app.shortvideo.util.ShortVideoUtils;
import activity.stack.MainPageNav;
import app.video.shortvideo.transition.TransitionHelper;
import video.config.TransitionConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.android.smallvideo.preload.nav.ShortVideoPreProcess;
import com.youku.phone.update.GuideUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmptyEntryActivity extends Activity {

    /**
     * Bucket id cached by getNobelBucketId; it is set to empty whenever the push feature is off.
     */
    public String nobelBucketId;

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup or routing finishes the activity, so the blank layout is
        // never left on screen.
        try {
            // When the guide panel should show, only super.onCreate runs: no preprocessing, no
            // layout and no routing.
            if (GuideUtil.isShouldShowGuidePanel(this)) {
                super.onCreate(savedInstanceState);
                return;
            }
            ShortVideoPreProcess.init();
            super.onCreate(savedInstanceState);
            setContentView(R.layout.svf_activity_empty_nav);
            // With a data URI present, every path through routeIntent ends in finish(); without
            // one, nothing is routed.
            routeIntent();
        } catch (Exception e2) {
            e2.printStackTrace();
            finish();
        }
    }

    /**
     * Static form of the pref write in getNobelBucketId, usable without an activity; it does
     * nothing when the push feature is off and swallows errors.
     */
    public static void cacheNobelBucketId() {
        try {
            if (SmallVideoPreloadConfig.Holder.INSTANCE.isPushNobelEnabled()) {
                ShortVideoUtils.putStringPref("small_video_push_nobel_bucket_id", ConfigCenter.getInstance().buckets.get("1566"));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Lookup order: feature off gives "", a cached non-empty field is reused, then the live config
     * bucket "1566" (also saved to the pref), and last the saved pref value.
     */
    public final String getNobelBucketId() {
        if (!SmallVideoPreloadConfig.Holder.INSTANCE.isPushNobelEnabled()) {
            this.nobelBucketId = "";
        } else if (TextUtils.isEmpty(this.nobelBucketId)) {
            this.nobelBucketId = ConfigCenter.getInstance().buckets.get("1566");
            if (!TextUtils.isEmpty(this.nobelBucketId)) {
                try {
                    ShortVideoUtils.putStringPref("small_video_push_nobel_bucket_id", this.nobelBucketId);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                // The live config has no bucket, so the value saved on an earlier run is used.
                this.nobelBucketId = ShortVideoUtils.getStringPref("small_video_push_nobel_bucket_id");
            }
        }
        return this.nobelBucketId;
    }

    public final void routeIntent() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            boolean handled = false;
            // Default target; getQueryParameter decodes it but cuts it at the first '&'.
            String value = uri.getQueryParameter("url");
            String intentData = getIntent().getDataString();
            ConfigStore configStore = ConfigHolder.instance.configStore;
            configStore.load();
            if (!"0".equals(configStore.values.get("enableSubUrlReplaceGetQuery")) && !TextUtils.isEmpty(intentData)) {
                Pattern p2 = Pattern.compile(".*[?&]url=(.*://.*)");
                try {
                    Matcher m2 = p2.matcher(intentData);
                    if (m2.find()) {
                        String group = m2.group(1);
                        if (!TextUtils.isEmpty(group)) {
                            value = group;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(value)) {
                // Only these two schemes go through the redirect logic; any other target falls to
                // the fixed discovery link at the end.
                if (value.startsWith("youku://") || value.startsWith("ykshortvideo://")) {
                    handled = true;
                }
                if (handled) {
                    Uri subUri = Uri.parse(value);
                    boolean handled2 = false;
                    // Debug builds force transitions on and prime the bucket cache; the switch
                    // result is discarded.
                    if (Logger2.debugEnabled) {
                        TransitionHelper.getInstance().forceEnabled = true;
                        getNobelBucketId();
                        SmallVideoPreloadConfig.Holder.INSTANCE.isPushNobelEnabled();
                    }
                    if (subUri != null) {
                        String sourceFromParam = subUri.getQueryParameter("source_from");
                        TransitionConfig transitionConfig = SmallVideoPreloadConfig.Holder.INSTANCE;
                        // True only when source_from is non-empty, is listed by "pushABTestSource"
                        // (with "push,micropush" passed as the fallback list), and a bucket id
                        // exists.
                        handled2 = !TextUtils.isEmpty(sourceFromParam)
                                && transitionConfig.containsValue("pushABTestSource", sourceFromParam, "push,micropush")
                                && !TextUtils.isEmpty(getNobelBucketId());
                    }
                    // whether the source_from based redirects below are checked
                    boolean checkRedirect = false;
                    if (handled2) {
                        // Bucket "3680" tries the big-card page; bucket "3681" skips the
                        // source_from redirects; any other bucket checks them.
                        if ("3680".equals(getNobelBucketId())) {
                            boolean jumpedToBigCard = false;
                            try {
                                if (subUri != null) {
                                    TransitionConfig smallVideoPreloadConfig = SmallVideoPreloadConfig.Holder.INSTANCE;
                                    // An empty config value falls back to the built-in address;
                                    // "none" turns the jump off, which leads to the redirect
                                    // checks instead.
                                    String schemeFromCfg = smallVideoPreloadConfig.getConfig("schemaForPushToBigCard");
                                    if (TextUtils.isEmpty(schemeFromCfg)) {
                                        schemeFromCfg = "ykshortvideo://video_play?instationType=DEFAULT&business=tag&nodeKey=CJLDAKA_PLAYPAGEPUSH&bizConfig=shortvideo&title=今日热点&needRelationParam=1&pageName=page_a2h082021cardfeed_push&spmAB=a2h08.2021cardfeed_push";
                                    }
                                    if (!TextUtils.isEmpty(schemeFromCfg) && !"none".equals(schemeFromCfg)) {
                                        Uri targetUri = Uri.parse(schemeFromCfg);
                                        Uri.Builder targetUriBuilder = targetUri.buildUpon();
                                        Set<String> qpNames = subUri.getQueryParameterNames();
                                        if (qpNames != null && !qpNames.isEmpty()) {
                                            // Uri returns an unmodifiable name set, so it is
                                            // copied. The three keys the target address already
                                            // defines are dropped so they are not appended a
                                            // second time.
                                            ArrayList<String> qpNamesArrayList = new ArrayList<>(qpNames);
                                            qpNamesArrayList.remove("instationType");
                                            qpNamesArrayList.remove("nodeKey");
                                            qpNamesArrayList.remove("bizConfig");
                                            Iterator<String> it = qpNamesArrayList.iterator();
                                            while (it.hasNext()) {
                                                String qpName = it.next();
                                                String qpValue = subUri.getQueryParameter(qpName);
                                                if (qpValue != null) {
                                                    try {
                                                        // A '%' not followed by two hex digits is escaped
                                                        // before decoding, so "50%off" becomes "50%25off"
                                                        // and decodes back to "50%off" rather than failing.
                                                        qpValue = qpValue.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                                                    } catch (Exception e3) {
                                                        e3.printStackTrace();
                                                    }
                                                    qpValue = decodeParamValue(qpName, qpValue);
                                                }
                                                targetUriBuilder.appendQueryParameter(qpName, qpValue);
                                            }
                                        }
                                        Uri targetUri2 = targetUriBuilder.build();
                                        Nav nav = new Nav(this);
                                        nav.l(new Bundle());
                                        nav.i(targetUri2);
                                        jumpedToBigCard = true;
                                    }
                                }
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            }
                            // A failed or disabled jump falls through to the redirect checks
                            // instead of finishing.
                            if (jumpedToBigCard) {
                                finish();
                                return;
                            }
                            checkRedirect = true;
                        } else if (!"3681".equals(getNobelBucketId())) {
                            checkRedirect = true;
                        }
                    } else {
                        checkRedirect = true;
                    }
                    if (checkRedirect) {
                        ConfigStore configStore2 = ConfigHolder.instance.configStore;
                        configStore2.load();
                        if ("1".equals(configStore2.values.get("routeToDiscover")) && subUri != null) {
                            // The list checks below use String.contains, so they match substrings:
                            // "h5" matches the default list directly and also inside "microh5".
                            String sourceFrom = MiscUtils.normalizeList(subUri.getQueryParameter("source_from"), ",");
                            ConfigStore configStore3 = ConfigHolder.instance.configStore;
                            configStore3.load();
                            String redirect1List = configStore3.values.get("redirect1SourceFromList");
                            if (TextUtils.isEmpty(redirect1List)) {
                                redirect1List = "push,micropush,microh5,h5,wechatminiapp,";
                            }
                            // If openFallbackPage returns false, the activity stays open and
                            // routing moves on to the second list.
                            if (redirect1List.contains(sourceFrom) && openFallbackPage(this, subUri, 1)) {
                                finish();
                                return;
                            }
                            ConfigStore configStore4 = ConfigHolder.instance.configStore;
                            configStore4.load();
                            String redirect2List = configStore4.values.get("redirect2SourceFromList");
                            // A missing second list becomes "", which contains only an empty
                            // source_from.
                            if (TextUtils.isEmpty(redirect2List)) {
                                redirect2List = "";
                            }
                            if (redirect2List.contains(sourceFrom) && openFallbackPage(this, subUri, 2)) {
                                finish();
                                return;
                            }
                        }
                    }
                    ConfigStore configStore5 = ConfigHolder.instance.configStore;
                    configStore5.load();
                    // finish() does not stop this method, so with this switch on, the target below
                    // is still opened after the optional jump home.
                    if ("1".equals(configStore5.values.get("enableBackHome"))) {
                        if (ToastUtil2.shouldBackHome(this)) {
                            MainPageNav.navToCurrentPage(this, null);
                        }
                        finish();
                    }
                    String realUrl = null;
                    try {
                        // The whole target is decoded once: "a%2Fb%zz" becomes "a%2Fb%25zz" and
                        // then "a/b%zz". UTF-8 is always supported, so the catch leaves realUrl
                        // null only in theory.
                        String newValue = value.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                        realUrl = URLDecoder.decode(newValue, "UTF-8");
                    } catch (UnsupportedEncodingException e5) {
                    }
                    if (!TextUtils.isEmpty(realUrl)) {
                        // Stray '%' signs produced by decoding are escaped again before the
                        // address is handed to Nav.
                        String realUrl2 = realUrl.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                        Nav nav2 = new Nav(this);
                        // Extras of the launching intent are carried over to the target.
                        nav2.l(getIntent().getExtras());
                        nav2.k(realUrl2);
                        finish();
                        return;
                    }
                    finish();
                    return;
                }
            }
            // Reached when the target is empty or has any other scheme; a fixed discovery tab link
            // is opened instead.
            Nav nav3 = new Nav(this);
            nav3.l(getIntent().getExtras());
            nav3.k("youku://root/tab/discovery?tabTag=home&source_from=micropush");
            finish();
        }
    }

    /**
     * Decodes one query value. For key "videoinfo" with "checkVideoInfoDecodeValue" on, JSON whose
     * "url" is empty or already has a ':' is returned unchanged. Values that fail to parse, and
     * all other keys, go through Uri.decode; so {"url":"https%3A%2F%2Fx"} is decoded.
     */
    public final String decodeParamValue(String key, String value) {
        if ("videoinfo".equals(key)) {
            TransitionConfig smallVideoPreloadConfig = SmallVideoPreloadConfig.Holder.INSTANCE;
            boolean enable = smallVideoPreloadConfig.getBooleanConfig(smallVideoPreloadConfig.configMap, "checkVideoInfoDecodeValue", "0");
            if (enable) {
                try {
                    JSONObject parsedVideoInfo = JSON.parseObject(value);
                    if (parsedVideoInfo != null) {
                        String videoUrl = parsedVideoInfo.getString("url");
                        // an already decoded url keeps its ':' and is returned as is
                        if (TextUtils.isEmpty(videoUrl) || videoUrl.contains(":")) {
                            return value;
                        }
                    }
                } catch (Exception e2) {
                    if (Logger2.debugEnabled) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return Uri.decode(value);
    }

    public final boolean openFallbackPage(Context context, Uri uri, int type) {
        Bundle options = new Bundle();
        RouteBuilder builder = null;
        if (type == 1) {
            RouteBuilder.SchemeStep step = RouteBuilder.scheme("youku");
            step.route.uriBuilder.authority("root");
            builder = step.route;
            builder.uriBuilder.path("/tab/discovery");
        }
        if (type == 2) {
            RouteBuilder.SchemeStep step = RouteBuilder.scheme("ykshortvideo");
            step.route.uriBuilder.authority("discovery");
            builder = step.route;
            builder.uriBuilder.path("/landingpage");
        }
        if (builder == null) {
            return false;
        }
        try {
            Set<String> qpNames = uri.getQueryParameterNames();
            if (qpNames != null) {
                Iterator<String> it = qpNames.iterator();
                while (it.hasNext()) {
                    String qpName = it.next();
                    String qpValue = uri.getQueryParameter(qpName);
                    if (qpValue != null) {
                        try {
                            qpValue = qpValue.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        qpValue = decodeParamValue(qpName, qpValue);
                    }
                    builder.uriBuilder.appendQueryParameter(qpName, qpValue);
                }
            }
            Nav nav = new Nav(context);
            nav.l(options);
            nav.toUri(builder.uriBuilder.build().toString());
            return true;
        } catch (Exception e3) {
            e3.printStackTrace();
            return false;
        }
    }
}
