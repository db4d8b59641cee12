/*
 * Collects search arguments for the newArchSeries page from a youku-scheme URI or from intent
 * extras, adds signing, tracking, SDK and device fields to one string map, and opens the page in
 * NewArchSeriesFlutterTextureActivity before finishing. URI values win, and extras only fill
 * fields still empty. When a showId is present, the cached play history supplies a video id for
 * that show.
 */
package com.youku.flutterbiz.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.base.device.info.SystemInfo2;
import app.feed.player.util.FeedPlayerUtils;
import app.core.flutter.nav.page.PageParams;
import app.pip.PipActivity;
import app.common.helpers.MiscUtils;
import search.api.SearchUrlBuilder;
import app.dimen.GlobalConfig2;
import app.search.history.PlayHistoryCache;
import search.ut.SearchTrackUtils;

import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NewArchSeriesFlutterActivity extends PipActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> map = new HashMap<String, String>();
        // title starts as an empty string so the key exists even when no title is found; a found
        // title replaces it.
        map.put("title", "");
        if (getIntent() != null) {
            String keyword = "";
            String title = null;
            String siteID = null;
            String trackInfoAppend = null;
            String showId = null;
            // URI values are read only when the intent has a non-empty action and its data scheme
            // is youku, compared without regard to case.
            if (!TextUtils.isEmpty(getIntent().getAction()) && getIntent().getData() != null
                    && "youku".equalsIgnoreCase(getIntent().getData().getScheme())) {
                // Each local starts empty, so these checks always pass here. In the extras block
                // they keep a value already taken from the URI.
                if (TextUtils.isEmpty(keyword)) keyword = getIntent().getData().getQueryParameter("keyword");
                if (TextUtils.isEmpty(title)) title = getIntent().getData().getQueryParameter("title");
                if (TextUtils.isEmpty(siteID)) siteID = getIntent().getData().getQueryParameter("siteId");
                if (TextUtils.isEmpty(trackInfoAppend)) trackInfoAppend = getIntent().getData().getQueryParameter("trackInfoAppend");
                if (TextUtils.isEmpty(showId)) showId = getIntent().getData().getQueryParameter("showId");
            }
            if (getIntent().getExtras() != null) {
                // getString returns null for an absent key, which leaves the field empty and its
                // map entry unset below.
                if (TextUtils.isEmpty(keyword)) keyword = getIntent().getExtras().getString("keyword");
                if (TextUtils.isEmpty(title)) title = getIntent().getExtras().getString("title");
                if (TextUtils.isEmpty(siteID)) siteID = getIntent().getExtras().getString("siteId");
                if (TextUtils.isEmpty(trackInfoAppend)) trackInfoAppend = getIntent().getExtras().getString("trackInfoAppend");
                if (TextUtils.isEmpty(showId)) showId = getIntent().getExtras().getString("showId");
            }

            if (!TextUtils.isEmpty(keyword)) {
                map.put("keyword", keyword);
            }

            if (!TextUtils.isEmpty(title)) {
                map.put("title", title);
            }

            if (!TextUtils.isEmpty(siteID)) {
                // siteId is forwarded under the key sourceSite.
                map.put("sourceSite", siteID);
            }

            // appendGlobalParams runs even when trackInfoAppend is empty. If it throws, the value
            // read from the intent is kept unchanged.
            try {
                trackInfoAppend = FeedPlayerUtils.appendGlobalParams(trackInfoAppend);
            } catch (Exception e) {
                // nothing
            }

            if (!TextUtils.isEmpty(trackInfoAppend)) {
                map.put("trackInfoAppend", trackInfoAppend);
            }

            if (!TextUtils.isEmpty(showId)) {
                // The single showId is forwarded under the plural key showIds.
                map.put("showIds", showId);
                // 取播放历史中该节目最近一条记录的视频id
                String historyVid = null;
                // The loop stops at the first record whose showId matches, so the order of the
                // cached list decides which video id is used.
                List<PlayHistoryInfo> playHistoryList = PlayHistoryCache.getInstance().history;
                if (playHistoryList != null) {
                    for (PlayHistoryInfo info : playHistoryList) {
                        if (!TextUtils.isEmpty(info.showId) && info.showId.equals(showId)) {
                            historyVid = info.videoId;
                            break;
                        }
                    }
                }
                // Put even when nothing matched, so the map can hold null under historyVid.
                map.put("historyVid", historyVid);
            }
        }

        // Signing uses API mtop.youku.soku.yksearch at version 2.0. It runs after the intent
        // fields are in the map, but before sdkver, appScene and systemInfo are added.
        SearchUrlBuilder.signParams("mtop.youku.soku.yksearch",
                "2.0", map);
        SearchTrackUtils.fillArgs(true, map);
        SearchUrlBuilder.addUserTrackParams(map);

        MiscUtils.putIntThenString(
                GlobalConfig2.threshold,
                map,
                "sdkver",
                "appCaller",
                "youku-search-sdk");
        // Fixed scene value, sent on every launch regardless of the intent.
        map.put("appScene", "show_episode");

        map.put("systemInfo", (new SystemInfo2()).toString());

        // The string map becomes the JSON parameter object, so every forwarded value is a string.
        JSONObject params = new JSONObject(map);

        // Uses buildFlutterIntent, not the Simple variant the other launchers use, and targets the
        // dedicated host activity.
        Intent jumpIntent = FeedPlayerUtils.buildFlutterIntent(this, new PageParams("newArchSeries", params),
                NewArchSeriesFlutterTextureActivity.class);
        startActivity(jumpIntent);

        finish();
    }
}
