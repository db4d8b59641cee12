/*
 * Turns a broadcast carrying nested maps of video ids into a preload request. It reads the
 * serializable extra, walks down through result and then home, merges the vids and sids lists, and
 * hands one MinVideoInfo per id to PreloadManager. The merged id list is also stored in
 * PreloadStore.videoIds, replacing any earlier list.
 */
package com.youku.player2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log3.Logger2;
import app.melrovik.ups.MinVideoInfo;
import app.melrovik.ups.PreloadManager;
import app.player.helpers.PreloadStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频预加载广播监听
 */
@SuppressWarnings("NewApi")
public class VideoPreloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String callInfo = "onReceive() called with: context = [" + context + "], intent = [" + intent + "]";

        // Any exception is caught and only printed, including a ClassCastException when the extra
        // or its entries have another type, so a malformed broadcast is simply dropped.
        try {

            HashMap<String, HashMap<String, ArrayList<String>>> result;
            HashMap<String, ArrayList<String>> homeData;
            ArrayList<String> vids;
            //noinspection unchecked
            HashMap<String, HashMap<String, HashMap<String, ArrayList<String>>>> outputData = (HashMap<String, HashMap<String, HashMap<String, ArrayList<String>>>>) intent.getSerializableExtra("com.tmall.android.dai.intent.extra.OUTPUT_DATA");

            // Each missing level (the extra, result or home) logs an error and returns before
            // PreloadStore is touched.
            if (outputData == null) {
                Logger2.logErrorWithTag("VideoPreloadReceiver", "onReceive: outputData is Null");
                return;
            }

            result = outputData.get("result");

            if (result == null) {
                Logger2.logErrorWithTag("VideoPreloadReceiver", "onReceive: Parse result Null");
                return;
            }

            homeData = result.get("home");

            if (homeData == null) {
                Logger2.logErrorWithTag("VideoPreloadReceiver", "onReceive: Parse homeData Null");
                return;
            }

            // vids come first and sids follow, so vids [a, b] and sids [c] give [a, b, c]; either
            // key may be absent.
            vids = new ArrayList<>();
            if (homeData.get("vids") != null) {
                vids.addAll(homeData.get("vids"));
            }
            if (homeData.get("sids") != null) {
                vids.addAll(homeData.get("sids"));
            }
            final ArrayList<MinVideoInfo> videoList = new ArrayList<>();
            for (int i = 0; i < vids.size(); i++) {
                Logger2.logVerbose("VideoPreloadReceiver", "onReceive: vid " + vids.get(i));
                String vid = vids.get(i);
                MinVideoInfo videoInfo = new MinVideoInfo();
                videoInfo.videoId = vid;
                videoList.add(videoInfo);
            }
            PreloadManager preloadManager = PreloadManager.getInstance(context);
            // An empty merged list skips the preload, but PreloadStore.videoIds is still replaced
            // with that empty list.
            if (videoList.size() != 0) {
                preloadManager.preloadWithListener(videoList, null, true, null);
            }
            PreloadStore.videoIds = vids;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
