// Stand-in for the app's gateway server, its play log (part of GatewayServer): the play history of
// the one account, which the app pushes (mtop.youku.playlog.open.push: a JSON array "records" of
// videoId, showId, title, point, duration, lastUpdate, ...), reads a page at a time
// (mtop.youku.playlog.open.get: page from 1, pageSize, default 20; newest first as historyList,
// hasMore, totalCount; each record with what the server knows of its video in data.json: isPlayable
// 1 when it has the video, ogcVideo 1 when the video is of a show, and its picture img) and deletes
// (mtop.youku.playlog.open.delete: comma-joined "videoIds") or clears (mtop.youku.playlog.open.clear).
// The log starts empty and lives as long as the server; a pushed record adds the video or replaces
// its earlier record. Only the signed-in account's calls (GatewayServer.signedIn()) reach it; a
// visitor's get FAIL_SYS_SESSION_EXPIRED.
package server;

import static server.GatewayServer.failure;
import static server.GatewayServer.success;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class HistoryAnswers {
    static final String PUSH = "mtop.youku.playlog.open.push";
    static final String GET = "mtop.youku.playlog.open.get";
    static final String DELETE = "mtop.youku.playlog.open.delete";
    static final String CLEAR = "mtop.youku.playlog.open.clear";

    private static final Set<String> APIS = new HashSet<>(Arrays.asList(PUSH, GET, DELETE, CLEAR));

    /** The records by video id, in the order they were last pushed. */
    private final Map<String, JSONObject> records = new LinkedHashMap<>();
    private final JSONObject dataSet;

    HistoryAnswers(JSONObject dataSet) {
        this.dataSet = dataSet;
    }

    boolean handles(String api) {
        return APIS.contains(api);
    }

    synchronized JSONObject answer(String api, String version, JSONObject request, String baseUrl) {
        if (!"1.0".equals(version)) {
            return failure(api, version, "FAIL_SYS_API_NOT_FOUNDED", "API not found: " + api + " " + version);
        }
        if (!GatewayServer.signedIn()) {
            return failure(api, version, "FAIL_SYS_SESSION_EXPIRED", "no signed-in session");
        }
        JSONObject data = new JSONObject(true);
        if (PUSH.equals(api)) {
            JSONArray pushed;
            try {
                pushed = JSON.parseArray(request.getString("records"));
            } catch (RuntimeException e) {
                pushed = null;
            }
            if (pushed == null) {
                return failure(api, version, "FAIL_BIZ_PARAM_ERROR", "records is not a JSON array");
            }
            for (int i = 0; i < pushed.size(); i++) {
                JSONObject record = pushed.getJSONObject(i);
                String videoId = record.getString("videoId");
                if (videoId != null && !videoId.isEmpty()) {
                    records.remove(videoId);
                    records.put(videoId, record);
                }
            }
            data.put("count", pushed.size());
        } else if (GET.equals(api)) {
            int page = Math.max(1, request.getIntValue("page"));
            int pageSize = request.containsKey("pageSize") ? Math.max(1, request.getIntValue("pageSize")) : 20;
            // newest first: the later lastUpdate, and of two alike the one pushed last (the sort is stable)
            List<JSONObject> newest = new ArrayList<>(records.values());
            Collections.reverse(newest);
            newest.sort((a, b) -> Long.compare(b.getLongValue("lastUpdate"), a.getLongValue("lastUpdate")));
            int from = Math.min(newest.size(), (page - 1) * pageSize);
            int to = Math.min(newest.size(), from + pageSize);
            JSONArray historyList = new JSONArray();
            for (JSONObject record : newest.subList(from, to)) {
                JSONObject known = new JSONObject(true);
                known.putAll(record);
                JSONObject video = NodeAnswers.video(dataSet, record.getString("videoId"));
                known.put("isPlayable", video != null ? 1 : 0);
                known.put("ogcVideo", video != null && video.getString("showId") != null ? 1 : 0);
                known.put("img", video != null
                        ? GatewayServer.imageUrl(baseUrl, video.getString("color"), 480, 270) : null);
                historyList.add(known);
            }
            data.put("historyList", historyList);
            data.put("hasMore", to < newest.size());
            data.put("totalCount", newest.size());
        } else if (DELETE.equals(api)) {
            int removed = 0;
            String videoIds = request.getString("videoIds");
            for (String videoId : videoIds == null ? new String[0] : videoIds.split(",")) {
                if (records.remove(videoId.trim()) != null) {
                    removed++;
                }
            }
            data.put("count", removed);
        } else {
            data.put("count", records.size());
            records.clear();
        }
        return success(api, version, data);
    }
}
