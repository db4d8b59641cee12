/*
 * Collects the fields of one tracking event and turns them into a map, or into a JSON string under
 * the key "track_info". Building the map fills a blank source_from, cn or search_from from
 * SearchTrackUtils and adds each non-empty field. It then merges the parsed track_info string,
 * then mExtraTrackInfo, then SearchTrackUtils.putMiveFen. Each later step overwrites keys set by
 * an earlier one.
 */
package com.renvomex.searchsdk.new_arch.dto;

import android.text.TextUtils;

import search.ut.SearchTrackUtils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class TrackInfo {

    public String search_from;
    public String source_from;
    public String aaid;
    public String engine;
    public String object_type;
    public String object_id;
    public String object_num;
    public String object_title;
    public String k;
    public String keyword;
    public String cn;
    public String searchtab;
    public String hint_k;
    public String ok;
    public String ck;
    public String relatedsearch_k;
    public String query_source_from;
    public String search_kq;
    public String search_kct;
    public String search_ok;
    public String othertipsinfo;
    public String utparam;
    public String object_title_type;
    public String track_info;
    /** "1" when the tracked item (e.g. a reservation button) is in its chosen state, "0" when not. */
    public String selected;
    /** Id of the content the tracked item stands for. */
    public String itemId;


    // 业务自己的track_info
    public Map<String, String> mExtraTrackInfo = new HashMap<>();

    private boolean isNewArch;

    public TrackInfo(boolean isNewArchOwn) {
        isNewArch = isNewArchOwn;
    }

    /**
     * Runs last in generateTrackInfoMap, so whatever putMiveFen writes is applied after all other
     * entries.
     */
    private void appendDefaultTrackInfo(Map<String, String> trackInfo) {
        SearchTrackUtils.putMiveFen(trackInfo);
    }

    private Map<String, String> generateTrackInfoMap() {
        Map<String, String> trackInfo = new HashMap<>();
        // The fallbacks are written into the fields themselves. Once filled, the fields keep that
        // value on later calls even if the SearchTrackUtils values change.
        if (TextUtils.isEmpty(source_from)) {
            source_from = SearchTrackUtils.sourceFrom;
        }

        if (TextUtils.isEmpty(cn)) {
            cn = SearchTrackUtils.keyword;
        }

        if (TextUtils.isEmpty(search_from)) {
            search_from = SearchTrackUtils.searchFrom;
        }

        putValWithCheck(trackInfo, "search_from", search_from);
        putValWithCheck(trackInfo, "source_from", source_from);
        putValWithCheck(trackInfo, "aaid", aaid);
        putValWithCheck(trackInfo, "engine", engine);
        putValWithCheck(trackInfo, "object_type", object_type);
        putValWithCheck(trackInfo, "object_id", object_id);
        // An object_num of "0" is left out, just like an empty one. Any other value, such as "3",
        // is added.
        if (!"0".equals(object_num)) {
            putValWithCheck(trackInfo, "object_num", object_num);
        }
        putValWithCheck(trackInfo, "object_title", object_title);
        putValWithCheck(trackInfo, "k", k);
        putValWithCheck(trackInfo, "keyword", keyword);
        putValWithCheck(trackInfo, "cn", cn);
        putValWithCheck(trackInfo, "searchtab", searchtab);
        putValWithCheck(trackInfo, "hint_k", hint_k);
        putValWithCheck(trackInfo, "ok", ok);
        putValWithCheck(trackInfo, "ck", ck);
        putValWithCheck(trackInfo, "relatedsearch_k", relatedsearch_k);
        putValWithCheck(trackInfo, "query_source_from", query_source_from);
        putValWithCheck(trackInfo, "search_kq", search_kq);
        putValWithCheck(trackInfo, "search_kct", search_kct);
        putValWithCheck(trackInfo, "search_ok", search_ok);
        putValWithCheck(trackInfo, "othertipsinfo", othertipsinfo);
        putValWithCheck(trackInfo, "object_title_type", object_title_type);
        putValWithCheck(trackInfo, "utparam", utparam);
        putValWithCheck(trackInfo, "selected", selected);
        putValWithCheck(trackInfo, "itemId", itemId);

        // Values parsed from this JSON replace same-named fields added above. If parsing fails,
        // the error is printed and the map keeps the entries it already has.
        if (!TextUtils.isEmpty(track_info)) {
            try {
                trackInfo.putAll(JSON.toJavaObject(JSON.parseObject(track_info), Map.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // mExtraTrackInfo entries override both the fields and the parsed track_info.
        if (mExtraTrackInfo != null && mExtraTrackInfo.size() > 0) {
            trackInfo.putAll(mExtraTrackInfo);
        }

        appendDefaultTrackInfo(trackInfo);

        return trackInfo;
    }

    private String generateTrackInfoStr() {
        return JSON.toJSONString(generateTrackInfoMap());
    }

    private void putValWithCheck(Map<String, String> addTo, String k, String v) {
        // Null or empty values are skipped, so the map lacks the key rather than holding an empty
        // string.
        if (addTo != null && !TextUtils.isEmpty(v)) {
            addTo.put(k, v);
        }
    }

    // 参数带 上所有的TrackInfo
    public Map<String, String> generateArgsWidthTrackInfo() {
        // Returns a single-entry map whose value is the whole track-info map encoded as JSON.
        Map<String, String> args = new HashMap<>();
        args.put("track_info", generateTrackInfoStr());
        return args;
    }

    // 参数带 上所有的TrackInfo,与args 合并
    public Map<String, String> generateArgsWidthTrackInfoWithExtra(Map<String, String> args) {
        // The caller's args are merged into the track-info map after it is built, so they override
        // same-named keys. For example, args with k set to "x" replace the k field. args must be
        // non-null, since putAll on null throws.
        Map<String, String> result = new HashMap<>();
        Map<String, String> trackInfoMap = generateTrackInfoMap();
        trackInfoMap.putAll(args);
        result.put("track_info", JSON.toJSONString(trackInfoMap));
        return result;
    }
}
