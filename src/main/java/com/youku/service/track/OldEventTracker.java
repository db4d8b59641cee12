/*
 * Sends analytics events for download and VIP-download actions through StatsReporter.report, which
 * takes a page name, a page id and a map of strings. Each static method maps a tab tag, or a toast
 * number, to fixed page name, page id and spm values. It then adds the ids of the item and reports
 * it in one call. The methods share no state; each call builds its own HashMap and, where one is
 * used, its own fastjson object, which is put into the map as the "track_info" string. An unknown
 * tag leaves the page name and page id as empty strings, except in trackSelectAll.
 */
package com.youku.service.track;

import android.text.TextUtils;

import lib.app.service.track.BaseTracker;
import app.core.stats.StatsReporter;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * Deprecated
 */
@Deprecated
public class OldEventTracker extends BaseTracker {

    /**
     * Reports a tap on the VIP download button. The tags "detail", "download", "search" and
     * "subshow" each pick a page; any other tag, null included, adds no "spm" key. "isvip" is the
     * fixed string "0" here, while the other JSON-building methods use BaseTracker.isVip().
     */
    public static void trackDownloadButtonVip(String tabTag, String vid, String showId) {
        String pageName = "";
        String pageId = "";
        String spm;

        HashMap<String, String> commonTrack = new HashMap<String, String>();
        JSONObject track_jsonobject = new JSONObject();

        // Calling equals on the literal means a null tabTag simply matches no branch instead of
        // throwing.
        if ("detail".equals(tabTag)) {
            pageName = "page_playpage";
            pageId = "vipdownloadpage1080p";
            spm = "a2h08.8165823.page.downloadbuttonvip";
            commonTrack.put("spm", spm);
        } else if ("download".equals(tabTag)) {
            pageName = "page_download";
            pageId = "downloadbuttonvip";
            spm = "a2h08.8166716.mydown.downloadbuttonvip";
            commonTrack.put("spm", spm);
        } else if ("search".equals(tabTag)) {
            pageName = "page_searchresults";
            pageId = "vipdownloadpage1080p";
            spm = "a2h08.8166622.page.downloadbuttonvip";
            commonTrack.put("spm", spm);
        } else if ("subshow".equals(tabTag)) {
            pageName = "page_subshow";
            pageId = "vipdownloadpage1080p";
            spm = "a2h06.8168104.page.downloadbuttonvip";
            commonTrack.put("spm", spm);
        }
        // Null ids become empty strings, so the JSON always has both the "vid" and "showid" keys.
        track_jsonobject.put("vid", (vid == null ? "" : vid));
        track_jsonobject.put("showid", (showId == null ? "" : showId));
        track_jsonobject.put("isvip", "0");
        // track_info is the JSON text of the object, holding the keys vid, showid and isvip.
        commonTrack.put("track_info", track_jsonobject.toJSONString());
        StatsReporter.report(pageName, pageId, commonTrack);
    }

    /**
     * Reports a confirmation on the VIP download toast, where whichToast picks the page. 1 and 4
     * share the play-page values, 2 is the download page, 3 the small player, 5 the full player, 6
     * search results and 7 subshow.
     */
    public static void trackVipDownloadToast(String vid, String showId, int whichToast) {

        String pageName = "";
        String pageId = "";
        String spm = "";
        HashMap<String, String> commonTrack = new HashMap<String, String>();
        JSONObject track_jsonobject = new JSONObject();

        switch (whichToast) {
            case 1:
            case 4:
                pageName = "page_playpage";
                pageId = "vipdownloadtoastyespage";
                spm = "a2h08.8165823.page.vipdownloadtoastyes";
                commonTrack.put("spm", spm);
                break;
            case 2:
                pageName = "page_download";
                pageId = "vipdownloadtoastyesmydown";
                spm = "a2h09.8166716.mydown.vipdownloadtoastyes";
                commonTrack.put("spm", spm);
                break;
            case 3:
                pageName = "page_playpage";
                pageId = "vipdownloadtoastyessmallplayer";
                spm = "a2h08.8165823.smallplayer.vipdownloadtoastyes";
                commonTrack.put("spm", spm);
                break;
            case 5:
                pageName = "page_playpage";
                pageId = "vipdownloadtoastyes";
                spm = "a2h08.8165823.fullplayer.vipdownloadtoastyes";
                commonTrack.put("spm", spm);
                break;
            case 6:
                pageName = "page_searchresults";
                pageId = "vipdownloadtoastyes";
                spm = "a2h08.8166622.page.vipdownloadtoastyes";
                commonTrack.put("spm", spm);
                break;
            case 7:
                pageName = "page_subshow";
                pageId = "vipdownloadtoastyes";
                spm = "a2h06.8168104.page.vipdownloadtoastyes";
                commonTrack.put("spm", spm);
                break;
            // Any other number reports empty page name and page id, but unlike
            // trackDownloadButtonVip it still puts an "spm" key, holding "".
            default:
                commonTrack.put("spm", spm);
                break;
        }

        // TextUtils.isEmpty treats null and "" alike, so either gives "".
        track_jsonobject.put("vid", (TextUtils.isEmpty(vid) ? "" : vid));
        track_jsonobject.put("showid", (TextUtils.isEmpty(showId) ? "" : showId));
        // Stores whatever value BaseTracker.isVip() returns at the moment of the call.
        track_jsonobject.put("isvip", BaseTracker.isVip());
        commonTrack.put("track_info", track_jsonobject.toJSONString());
        StatsReporter.report(pageName, pageId, commonTrack);
    }

    /**
     * Reports the start of a VIP download with the same four tags as trackDownloadButtonVip but
     * different page ids. For example, "download" gives "vipdownloadmydown" while the other three
     * tags give "vipdownloadpage".
     */
    public static void trackVipDownload(String vid, String showId, String tabTag) {
        String pageName = "";
        String pageId = "";
        String spm;
        HashMap<String, String> commonTrack = new HashMap<String, String>();
        JSONObject track_jsonobject = new JSONObject();

        if ("detail".equals(tabTag)) {
            pageName = "page_playpage";
            pageId = "vipdownloadpage";
            spm = "a2h08.8165823.page.vipdownload";
        } else if ("download".equals(tabTag)) {
            pageName = "page_download";
            pageId = "vipdownloadmydown";
            spm = "a2h08.8166716.page.vipdownload";
        } else if ("search".equals(tabTag)) {
            pageName = "page_searchresults";
            pageId = "vipdownloadpage";
            spm = "a2h08.8166622.page.vipdownload";
        } else if ("subshow".equals(tabTag)) {
            pageName = "page_subshow";
            pageId = "vipdownloadpage";
            spm = "a2h06.8168104.page.vipdownload";
        } else {
            // Setting "" here lets the single put below run for every tag, so "spm" is always
            // present.
            spm = "";
        }
        commonTrack.put("spm", spm);
        track_jsonobject.put("vid", (vid == null ? "" : vid));
        track_jsonobject.put("showid", (showId == null ? "" : showId));
        track_jsonobject.put("isvip", BaseTracker.isVip());
        commonTrack.put("track_info", track_jsonobject.toJSONString());
        StatsReporter.report(pageName, pageId, commonTrack);
    }

    /**
     * Reports the select-all choice. The page name starts as "page_playpage", so an unknown tag
     * still reports that page. The page id is always "page_playpage_selectall", whatever the tag.
     */
    public static void trackSelectAll(String tabTag, String choice) {
        String pageName = "page_playpage";
        String spm;

        HashMap<String, String> commonTrack = new HashMap<String, String>();

        if ("detail".equals(tabTag)) {
            pageName = "page_playpage";
            spm = "a2h08.8165823.download.selectall";
            commonTrack.put("spm", spm);
        } else if ("download".equals(tabTag)) {
            pageName = "page_download";
            spm = "a2h08.8166716.download.selectall";
            commonTrack.put("spm", spm);
        } else if ("search".equals(tabTag)) {
            pageName = "page_searchresults";
            spm = "a2h08.8166622.download.selectall";
            commonTrack.put("spm", spm);
        } else if ("subshow".equals(tabTag)) {
            pageName = "page_subshow";
            spm = "a2h06.8168104.download.selectall";
            commonTrack.put("spm", spm);
        }

        // choice is stored as given; HashMap accepts a null value, so a null choice is kept as
        // null.
        commonTrack.put("choice", choice);
        StatsReporter.report(pageName, "page_playpage_selectall", commonTrack);
    }

    /**
     * Reports a cache request as flat map entries, with no track_info JSON. Five tags are matched;
     * "player" shares the play-page name and page id with "detail" but uses the full-player spm.
     */
    public static void trackDownloadCache(String videoId, String vid, String playlistId, String quality, String language, String cache_type, String cache_count, String tabTag, String state) {
        String pageName = "";
        String pageId = "";
        String spm;

        HashMap<String, String> commonTrack = new HashMap<String, String>();
        if ("detail".equals(tabTag)) {
            pageName = "page_playpage";
            pageId = "page_downloadbutton";
            spm = "a2h08.8165823.page.downloadbutton";
            commonTrack.put("spm", spm);
        } else if ("download".equals(tabTag)) {
            pageName = "page_download";
            pageId = "page_downloadbutton";
            spm = "a2h09.8166716.page.downloadbutton";
            commonTrack.put("spm", spm);
        } else if ("search".equals(tabTag)) {
            pageName = "page_searchresults";
            pageId = "page_downloadbutton";
            spm = "a2h0c.8166622.page.downloadbutton";
            commonTrack.put("spm", spm);
        } else if ("subshow".equals(tabTag)) {
            pageName = "page_subshow";
            pageId = "page_downloadbutton";
            spm = "a2h06.8168104.page.downloadbutton";
            commonTrack.put("spm", spm);
        } else if ("player".equals(tabTag)) {
            pageName = "page_playpage";
            pageId = "page_downloadbutton";
            spm = "a2h08.8165823.fullplayer.fullscreenstartcache";
            commonTrack.put("spm", spm);
        }

        // These five values are stored unchanged, nulls included; only the id fields below are
        // null-guarded.
        commonTrack.put("quality", quality);
        commonTrack.put("language", language);
        commonTrack.put("cache_type", cache_type);
        commonTrack.put("cache_count", cache_count);
        commonTrack.put("state", state);
        commonTrack.put("vid", (vid == null ? "" : vid));
        // videoId, not vid, fills both "show_id" and "sid", so the two keys always carry the same
        // value.
        commonTrack.put("show_id", (videoId == null ? "" : videoId));
        commonTrack.put("sid", (videoId == null ? "" : videoId));
        commonTrack.put("playlistid", (playlistId == null ? "" : playlistId));
        StatsReporter.report(pageName, pageId, commonTrack);
    }
}
