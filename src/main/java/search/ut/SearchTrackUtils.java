/*
 * Holds the global state of the current search (aaid, engine, source, caller, sequence) and turns
 * it into analytics arguments and request query strings. Page-level arguments go through
 * SearchTrackManager: initArgs creates the context's map, putArg and removeArg edit it, commitPage
 * pushes it to StatsReporter as page properties, and clearArgs drops it; contexts implementing
 * TrackingCallback are skipped by initArgs, commitPage and clearArgs. The send methods build a
 * fresh map per event, fill it with putIfNotEmpty, and hand it to the manager, where putMiveFen
 * and putTestAb add the designate mode and test flag. The static fields are read and written
 * without locking.
 */
package search.ut;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import c.q0.j4.adolescent.MiveFenManager;
import app.common.helpers.MiscUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.SearchLog;
import app.home.util.HomeUtils;
import app.service.ServiceLocator;
import app.stats.StatsReporter;
import app.userinfo.UserInfoProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.entity.SearchResultUTEntity;
import com.renvomex.searchsdk.new_arch.dto.TrackInfo;
import com.youku.utils.ToastUtil;

import search.util.SearchUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class SearchTrackUtils {

    /**
     * Starts empty; setAaid replaces it and reset sets it to null, so readers must accept null.
     */
    public static String aaid = "";

    /**
     * Records the aaid last written into a request by buildQueryString, buildQueryStringV2 or
     * fillArgs.
     */
    public static String aaidSent = "";

    /**
     * Used only by sendOperateTrack to build the scm item of the default operate slot.
     */
    public static String pageKey;

    /**
     * reset restores this default of "7".
     */
    public static String searchFrom = "7";

    public static String engine;

    /**
     * Zero means no caller; the query builders then leave the caller parameter out.
     */
    public static int caller;

    public static String sourceFrom = "other";

    public static String keyword = "";

    public static String lastSessionArg;

    /**
     * Advanced only by nextSequence; getSequenceString reads it without advancing.
     */
    public static int sequence;

    public static boolean isEnabled;

    /**
     * An empty key or value adds nothing, but the context's map is still created if missing; a
     * null context does nothing at all.
     */
    public static void putArg(Context context, String key, String value) {
        Map<String, String> args = new HashMap<>();
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            args.put(key, value);
        }
        SearchTrackManager manager = SearchTrackManager.getInstance();
        if (context != null) {
            manager.ensureCache();
            // Looked up by context.toString(), the same key createContextArgs uses, so both reach
            // the same map.
            Map<String, String> cacheArgs = manager.argsByContext.get(context.toString());
            if (cacheArgs == null) {
                cacheArgs = manager.createContextArgs(context);
            }
            // The temporary map holds at most one entry; copying it keeps the empty-key and
            // empty-value filter above in one place.
            for (Map.Entry<String, String> entry : args.entrySet()) {
                cacheArgs.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Unlike putArg, this pushes the updated arguments to the page properties at once, even when
     * no map or key existed.
     */
    public static void removeArg(Context context, String key) {
        SearchTrackManager manager = SearchTrackManager.getInstance();
        if (context != null) {
            manager.ensureCache();
            Map<String, String> cacheArgs = manager.argsByContext.get(context.toString());
            if (cacheArgs != null && cacheArgs.containsKey(key)) {
                cacheArgs.remove(key);
            }
            // The context is cast to Activity, so a context that is not an Activity throws
            // ClassCastException here.
            app.core.stats.StatsReporter.updatePageProperties((Activity) context, manager.getPageName(context),
                    manager.getSpmPrefix(context), cacheArgs);
        }
    }

    public static void clearArgs(Context context) {
        if (shouldTrack(context)) {
            SearchTrackManager manager = SearchTrackManager.getInstance();
            manager.ensureCache();
            String contextKey = context.toString();
            Map<String, String> cacheArgs = manager.argsByContext.get(contextKey);
            if (cacheArgs != null) {
                // The map is emptied before it is removed, so any holder of the reference returned
                // by createContextArgs also sees it empty.
                cacheArgs.clear();
            }
            manager.argsByContext.remove(contextKey);
        }
    }

    public static int nextSequence() {
        // Pre-increment: the first call after start returns 1.
        return ++sequence;
    }

    public static void commitPage(Context context) {
        if (shouldTrack(context)) {
            // Put before the map is read so source_from is part of the properties pushed below.
            putArg(context, "source_from", sourceFrom);
            SearchTrackManager manager = SearchTrackManager.getInstance();
            manager.ensureCache();
            Map<String, String> cacheArgs = manager.argsByContext.get(context.toString());
            // These add entries to the cached map, so designate_mode and the test flag remain in
            // it for later commits.
            putMiveFen(cacheArgs);
            putTestAb(cacheArgs);
            if (cacheArgs != null) {
                app.core.stats.StatsReporter.updatePageProperties((Activity) context, manager.getPageName(context),
                        manager.getSpmPrefix(context), cacheArgs);
            }
        }
    }

    /**
     * A click on a search bar control, named by its full spm and scm, sent for the page of
     * context with the current aaid and keyword.
     */
    public static void trackClick(Context context, String spm, String scm) {
        HashMap<String, String> args = new HashMap<>();
        putIfNotEmpty(args, "spm", spm);
        putIfNotEmpty(args, "scm", scm);
        putIfNotEmpty(args, "aaid", aaid);
        putIfNotEmpty(args, "k", GlobalConfig2.channel);
        putMiveFen(args);
        putTestAb(args);
        // Takes the text after the last dot, so spm a.b.c.d gives control d; an spm without a dot
        // is used whole.
        String control = spm == null ? "" : spm.substring(spm.lastIndexOf('.') + 1);
        StatsReporter.sendControlClick(SearchTrackManager.getInstance().getPageName(context), control, args);
    }

    public static void sendVoiceSearch(Context context, String searchFrom) {
        TrackInfo info = createTrackInfo();
        // These three are cleared to null after createTrackInfo filled them; only search_from is
        // added as extra track info.
        info.aaid = null;
        info.keyword = null;
        info.k = null;
        info.mExtraTrackInfo.put("search_from", searchFrom);
        // With zone page_0 and event voiceButton_0, spm becomes the page prefix followed by
        // .page_0.voiceButton_0.
        SearchTrackManager.getInstance().sendEventTrack(context, info.generateArgsWidthTrackInfo(),
                "page_0",
                "voiceButton_0",
                "page",
                "page_0");
    }


    /**
     * The engine parameter hides the static field, so only the passed value is sent; any empty
     * argument is left out of the map.
     */
    public static void sendSearchClick(String pageName, String spm, String scm,
                                       String spmUrl, String scmUrl, String extend, String engine) {
        Map<String, String> clickArgs = new HashMap<>();
        SearchTrackUtils.putIfNotEmpty(clickArgs, "spm", spm);
        SearchTrackUtils.putIfNotEmpty(clickArgs, "scm", scm);
        SearchTrackUtils.putIfNotEmpty(clickArgs, "spm_new", spmUrl);
        SearchTrackUtils.putIfNotEmpty(clickArgs, "scm_new", scmUrl);
        SearchTrackUtils.putIfNotEmpty(clickArgs, "track_info", extend);
        SearchTrackUtils.putIfNotEmpty(clickArgs, "engine", engine);
        SearchTrackManager.getInstance().sendRaw(
                pageName,
                2201,
                null, null, null, clickArgs);
    }

    public static void sendSearchImpression(Context context, String spm, String scm) {
        String pageName = SearchTrackManager.getInstance().getPageName(context);
        // An unmapped or null context yields an empty page name, and the impression is then not
        // sent at all.
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(spm) && !TextUtils.isEmpty(scm)) {
            HashMap<String, String> args = new HashMap<>();
            SearchTrackUtils.putIfNotEmpty(args, "spm", spm);
            SearchTrackUtils.putIfNotEmpty(args, "scm", scm);
            SearchTrackManager.getInstance().sendRaw(
                    pageName,
                    19999,
                    null, null, null, args);
        }
    }

    public static void sendSearchApiTrack(String pageName, String api_type, String page_id, String time, String success,
                                          String et, String em, String k, String url) {
        HashMap<String, String> args = new HashMap<>();
        putIfNotEmpty(args, "search_name", "watchapi");
        putIfNotEmpty(args, "search_apitype", api_type);
        putIfNotEmpty(args, "search_pageid", page_id);
        putIfNotEmpty(args, "search_time", time);
        putIfNotEmpty(args, "search_success", success);
        putIfNotEmpty(args, "search_et", et);
        putIfNotEmpty(args, "search_em", em);
        try {
            // A malformed k falls to the catch branch, which keeps the raw k.
            k = URLDecoder.decode(k, "UTF-8");
            putIfNotEmpty(args, "search_k", k);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            putIfNotEmpty(args, "search_k", k);
        }
        putIfNotEmpty(args, "search_url", url);
        SearchTrackManager.getInstance().sendRaw(
                pageName,
                19999,
                null, null, null, args);
    }

    public static void sendResultTrack(Context context, String itemPos, String scmItem, SearchResultUTEntity entity) {
        Map<String, String> args = entity.b();
        // Position 3 gives alias r3, which is both the scm page part and the title alias passed to
        // sendPageTrack.
        String pageAlias = "r" + entity.position;
        // update scm
        SearchTrackManager.getInstance().putScm(pageAlias, scmItem, args);
        // Overwrites any track_info that entity.b() already put in args.
        putIfNotEmpty(args, "track_info", SearchUtils.buildUtParams(entity, true));

        // in debug builds, collect the keys whose values differ between params and trackParams
        if (ListUtils.isDebug(context)) {
            StringBuilder sb = new StringBuilder();
            for (String name : entity.utKeys) {
                if (entity.params == null || entity.trackParams == null) {
                    // When either map is missing, the buffer is reset to a single error line and
                    // no key is compared.
                    sb.delete(0, sb.length());
                    sb.append("错误 mArgs==null ").append(entity.params == null).append(" mTrackInfo==null ").append(entity.trackParams == null);
                    continue;
                }
                String u1 = entity.params.get(name);
                String u2 = entity.trackParams.get(name);
                // Keys whose values are equal or both empty are skipped; only real mismatches are
                // recorded.
                if ((!TextUtils.isEmpty(u1) && !TextUtils.isEmpty(u2) && u1.equals(u2)) ||
                        (TextUtils.isEmpty(u1) && TextUtils.isEmpty(u2))) {
                    continue;
                }
                sb.append(MiscUtils.concatFive(name, "不一致  mArgs中=", u1, " mTrackInfo中=", u2));
                sb.append(System.getProperty("line.separator"));
            }
        }
        SearchTrackManager.getInstance().sendPageTrack(context, pageAlias, itemPos, args);

        // Done only after sendPageTrack has sent args, so the entity's params are released and its
        // name fields blanked once the result is tracked.
        if (entity.params != null) {
            entity.params.clear();
            entity.params = null;
        }
        entity.cName = "";
        entity.objectTitle = "";
        entity.pUniqueStr = "";
    }

    public static void sendDetailTrack(Context context, String alias, String itemPos, String key) {
        SearchResultUTEntity utEntity = new SearchResultUTEntity();
        utEntity.aaid = aaid;
        // Detail and button tracks always report object number "0".
        utEntity.objectNum = "0";
        utEntity.objectTitle = alias;
        utEntity.key = key;
        utEntity.engine = engine;
        Map<String, String> args = utEntity.c();
        SearchTrackManager.getInstance().sendPageTrack(context, "detail", itemPos, args);
    }

    public static void sendButtonTrack(Context context, String alias, String itemPos, String scmItem, String key) {
        SearchResultUTEntity utEntity = new SearchResultUTEntity();
        utEntity.aaid = aaid;
        utEntity.objectNum = "0";
        utEntity.objectTitle = alias;
        utEntity.key = key;
        utEntity.engine = engine;
        Map<String, String> args = utEntity.c();
        // Without an scm item the args keep whatever scm utEntity.c() supplied.
        if (!TextUtils.isEmpty(scmItem)) {
            SearchTrackManager.getInstance().putScm("detail", scmItem, args);
        }
        SearchTrackManager.getInstance().sendPageTrack(context, "PhoneSokuButton", itemPos, args);
    }

    public static void sendFragmentTrack(String resultFragment, String key) {
        HashMap<String, String> args = new HashMap<>();
        putIfNotEmpty(args, "aaid", aaid);
        putIfNotEmpty(args, "k", key);
        // The literal four-letter string "null" is not empty, so putIfNotEmpty always adds it.
        putIfNotEmpty(args, "fragment", "null");
        SearchTrackManager.getInstance().sendRaw(
                resultFragment,
                19999,
                null, null, null, args);
    }

    public static void sendHintTrack(String resultFragment, String hint) {
        HashMap<String, String> args = new HashMap<>();
        putIfNotEmpty(args, "hint", hint);
        putIfNotEmpty(args, "source_from", sourceFrom);
        SearchTrackManager.getInstance().sendRaw(
                resultFragment,
                2201,
                null, null, null, args);
    }


    public static void sendDefaultOperateTrack(Context context, String objectNum, String objectTitle, String utParam, String trackInfo,
                                               String key) {
        TrackInfo info = new TrackInfo(true);
        info.aaid = aaid;
        // object_num is always "0" here; the passed objectNum is used only as the zone name.
        info.object_num = "0";
        info.object_title = objectTitle;
        info.utparam = utParam;
        info.track_info = trackInfo;
        info.k = key;
        Map<String, String> args = info.generateArgsWidthTrackInfo();
        // Gives spm prefix.objectNum.default, with "default_" and key as the scm item.
        SearchTrackManager.getInstance().sendEventTrack(context, args, objectNum, "default",
                "searcharea",
                MiscUtils.concatTwo("default_", key));
    }

    public static void sendOperateTrack(Context context, String objectNum, String objectTitle, String utParam, String trackInfo,
                                        String key) {
        // Only the default slot gets a different scm item, built from pageKey instead of reusing
        // objectNum.
        if ("default".equals(objectNum)) {
            sendOperate(context, objectNum, MiscUtils.newBuilder("default_").append(pageKey)
                            .toString(), objectTitle, utParam, trackInfo,
                    key);
        } else {
            sendOperate(context, objectNum, objectNum, objectTitle, utParam, trackInfo,
                    key);
        }
    }

    public static void sendOperate(Context context, String objectNum, String scmObjectNum, String objectTitle, String utParam, String trackInfo,
                                   String key) {
        TrackInfo info = new TrackInfo(true);
        info.aaid = aaid;
        info.k = key;
        info.object_num = "0";
        info.object_title = objectTitle;
        info.utparam = utParam;
        info.track_info = trackInfo;
        Map<String, String> args = info.generateArgsWidthTrackInfo();
        // Zone PhoneSokuOperate with objectNum as the event, so spm is the prefix followed by
        // .PhoneSokuOperate and objectNum.
        SearchTrackManager.getInstance().sendEventTrack(context, args, "PhoneSokuOperate",
                objectNum,
                "searcharea", scmObjectNum);
    }

    public static void setAaid(String aaid) {
        if (GlobalConfig2.debugLog) {
            // TextUtils.equals accepts nulls, so the debug toast appears only on a real change,
            // including to or from null.
            if (!TextUtils.equals(SearchTrackUtils.aaid, aaid)) {
                ToastUtil.showToast(HomeUtils.application, String.format("AAID Changed\nOld AAID: %s\nCurrent AAID: %s",
                        SearchTrackUtils.aaid, aaid), 1);

            }
        }
        SearchTrackUtils.aaid = aaid;
    }

    public static void setSearchFrom(String searchFrom) {
        SearchLog.debug("setUTSearchFrom:" + searchFrom);
        SearchTrackUtils.searchFrom = searchFrom;
    }

    /**
     * engine, sourceFrom, pageKey and sequence keep their values; setAaid(null) can show the debug
     * toast when an aaid was set.
     */
    public static void reset() {
        setSearchFrom("7");
        setAaid(null);
        caller = 0;
    }


    public static void initArgs(Context context) {
        if (shouldTrack(context)) {
            SearchTrackManager.getInstance().createContextArgs(context);
        }
    }

    /**
     * Writes designate_mode and soku_test_ab into the context's cached page arguments; each
     * removal pushes page properties at once through removeArg.
     */
    public static void putExperimentArgs(Context context) {
        if (MiveFenManager.isAdolescentMode(HomeUtils.application)) {
            putArg(context, "designate_mode", "1");
        } else {
            removeArg(context, "designate_mode");
        }
        if (!TextUtils.isEmpty(GlobalConfig2.tagKey)) {
            // Here the test tag is a plain key and is written even when GlobalConfig2.flagL is
            // off, unlike putTestAb, which embeds it in track_info only when the flag is on.
            putArg(context, "soku_test_ab", GlobalConfig2.tagKey);
        } else {
            removeArg(context, "soku_test_ab");
        }
    }

    /** The args every search track carries: the designate mode and the test flag. */
    public static void addCommonArgs(Map<String, String> args) {
        putMiveFen(args);
        putTestAb(args);
    }

    /** The args of the current search: its aaid, engine and where it came from. */
    public static void addPageArgs(Map<String, String> args) {
        putIfNotEmpty(args, "aaid", aaid);
        putIfNotEmpty(args, "engine", engine);
        putIfNotEmpty(args, "source_from", sourceFrom);
    }

    public static void putMiveFen(Map<String, String> args) {
        // Only adds; a designate_mode already in args stays there when the mode is off.
        if (MiveFenManager.isAdolescentMode(HomeUtils.application)) {
            putIfNotEmpty(args, "designate_mode", "1");
        }
    }

    public static void putTestAb(Map<String, String> args) {
        if (!GlobalConfig2.flagL) { // 如果配置里面不开启开关则不需要在发送
            return;
        }
        if (!TextUtils.isEmpty(GlobalConfig2.tagKey)) {
            // The tag goes inside the track_info JSON, not as a key of its own.
            appendTrackInfo(args, "soku_test_ab", GlobalConfig2.tagKey);
        }
    }

    public static String buildSessionId() {
        // Two calls in the same millisecond on the same device produce the same digest.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String utdid = ServiceLocator.getService(UserInfoProvider.class).getUtdid();
        return ListUtils.digest(timestamp + utdid);
    }

    public static TrackInfo createTrackInfo() {
        TrackInfo info = new TrackInfo(true);
        info.aaid = aaid;
        // The keyword field is filled from GlobalConfig2.channel, the same value trackClick sends
        // as k.
        info.keyword = GlobalConfig2.channel;
        info.engine = engine;
        return info;
    }

    public static Map<String, String> createUrlArgs(String url) {
        TrackInfo info = createTrackInfo();
        info.mExtraTrackInfo.put("object_url", url);
        info.mExtraTrackInfo.put("search_from", searchFrom);
        return info.generateArgsWidthTrackInfo();
    }

    /**
     * Each pair starts with '&' so the result can be appended to an existing query; with addAaid
     * false and caller 0 it reads &brand=…&btype=…&sdkver=…&source_from=…&apad=0&utdid=….
     */
    public static String buildQueryString(boolean addAaid) {
        StringBuilder sb = new StringBuilder();
        if (addAaid) {
            aaidSent = aaid;
            sb.append("&aaid=");
            sb.append(aaid);
        }
        sb.append("&brand=");
        sb.append(GlobalConfig2.brand);
        sb.append("&btype=");
        sb.append(GlobalConfig2.model);
        sb.append("&sdkver=");
        sb.append(GlobalConfig2.sdkVersion);
        if (caller != 0) {
            sb.append("&caller=");
            sb.append(caller);
        }
        sb.append("&source_from=");
        sb.append(sourceFrom);

        sb.append("&apad=");
        String padMode = ListUtils.padMode;
        // apad is always 0.
        sb.append(0);

        sb.append("&utdid=");
        // Without a UserInfoProvider the string ends in an empty utdid= instead of failing.
        if (ServiceLocator.getService(UserInfoProvider.class) != null) {
            sb.append(ServiceLocator.getService(UserInfoProvider.class).getUtdid());
        }
        return sb.toString();
    }

    /**
     * Same output as buildQueryString except that the source parameter is named sourceFrom.
     */
    public static String buildQueryStringV2(boolean addAaid) {
        StringBuilder sb = new StringBuilder();
        if (addAaid) {
            aaidSent = aaid;
            sb.append("&aaid=");
            sb.append(aaid);
        }
        sb.append("&brand=");
        sb.append(GlobalConfig2.brand);
        sb.append("&btype=");
        sb.append(GlobalConfig2.model);
        sb.append("&sdkver=");
        sb.append(GlobalConfig2.sdkVersion);
        if (caller != 0) {
            sb.append("&caller=");
            sb.append(caller);
        }
        sb.append("&sourceFrom=");
        sb.append(sourceFrom);

        sb.append("&apad=");
        String padMode = ListUtils.padMode;
        sb.append(0);

        sb.append("&utdid=");
        if (ServiceLocator.getService(UserInfoProvider.class) != null) {
            sb.append(ServiceLocator.getService(UserInfoProvider.class).getUtdid());
        }
        return sb.toString();
    }

    /**
     * Unlike the query builders, adds no source parameter; null config values are stored as null,
     * and utdid is read without checking for a missing service.
     */
    public static void fillArgs(boolean useV2, Map<String, String> paramsMap) {
        if (paramsMap != null) {
            if (useV2) {
                aaidSent = aaid;
                paramsMap.put(useV2 ? "aaid" : "aaid", aaid);
            }
            paramsMap.put("brand", GlobalConfig2.brand);
            paramsMap.put("btype", GlobalConfig2.model);
            paramsMap.put("sdkver", String.valueOf(GlobalConfig2.sdkVersion));
            if (caller != 0) {
                paramsMap.put("caller", String.valueOf(caller));
            }
            String padMode = ListUtils.padMode;
            paramsMap.put("apad", "0");
            paramsMap.put("utdid", ServiceLocator.getService(UserInfoProvider.class).getUtdid());
        }
    }

    public static String getSequenceString() {
        return String.valueOf(sequence);
    }

    public static boolean shouldTrack(Context context) {
        // A null context is not an instance of TrackingCallback, so it passes this check.
        return !(context instanceof TrackingCallback);
    }

    public static void appendTrackInfo(Map<String, String> args, String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        if (args == null) {
            args = new HashMap<>();
        }
        String trackInfo = "";
        // A missing or empty track_info starts as "{}": track_info {"a":"1"} with soku_test_ab=t
        // becomes {"a":"1","soku_test_ab":"t"}, and an existing key is overwritten.
        if (args.containsKey("track_info")) {
            trackInfo = args.get("track_info");
        }
        if (TextUtils.isEmpty(trackInfo)) {
            trackInfo = "{}";
        }

        boolean success = false;
        try {
            JSONObject jsonObject = JSON.parseObject(trackInfo);
            if (jsonObject != null) {
                jsonObject.put(key, value);
                args.put("track_info", jsonObject.toJSONString());
                success = true;
            }
        } catch (Exception e) {
            // fall back to the map conversion below
        }
        // The second attempt runs when parsing threw or gave null; if it also fails, track_info
        // stays as it was.
        if (!success) {
            try {
                JSONObject jsonObject = JSON.parseObject(trackInfo);
                Map<String, String> map = JSON.toJavaObject(jsonObject, Map.class);
                if (map != null) {
                    map.put(key, value);
                    args.put("track_info", JSON.toJSONString(map));
                }
            } catch (Exception e) {
                // track_info is left unchanged
            }
        }
    }

    public static void putIfNotEmpty(Map<String, String> args, String key, String value) {
        // An empty value never clears an entry already stored under the key; the old value is
        // kept.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        if (args == null) {
            args = new HashMap<>();
        }
        args.put(key, value);
    }

    /**
     * Marker interface with no methods: contexts implementing it opt out of page argument tracking
     * through shouldTrack.
     */
    public interface TrackingCallback {
    }


    public static void sendCacheTrack(String resultFragment, String searchResultCache) {
        HashMap<String, String> args = new HashMap<>();
        putIfNotEmpty(args, "aaid", aaid);
        // Uses the key keyword for the channel value, where trackClick uses k for the same value.
        putIfNotEmpty(args, "keyword", GlobalConfig2.channel);
        putIfNotEmpty(args, "search_result_cache", searchResultCache);
        SearchTrackManager.getInstance().sendRaw(
                resultFragment,
                19999,
                null, null, null, args);
    }

}
