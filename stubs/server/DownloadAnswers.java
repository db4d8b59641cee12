// Stand-in for the app's gateway server, continued (GatewayServer hands these calls here): the cache
// (offline download) panel of a show, worked out from the request and the data set (data.json): the
// panel's attributes (the qualities a video can be cached in, "download".qualities) and the show's
// episodes, a page at a time (the videos of data.json with the show's id, in their order).
package server;

import static server.GatewayServer.failure;
import static server.GatewayServer.success;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class DownloadAnswers {
    /** The cache panel's attributes (MtopDownloadPanelAttrRequest). */
    static final String PANEL_ATTR_API = "mtop.youku.download.panel.attr";
    /** The show's episodes for the cache panel (MtopDownloadMixRequest). */
    static final String MIX_LIST_API = "mtop.youku.download.mix.list";

    private DownloadAnswers() {
    }

    /** The answer to a call served here, else null (GatewayServer answers it). */
    static JSONObject answer(JSONObject dataSet, String api, String version, JSONObject data, String baseUrl) {
        if (!"1.0".equals(version)) {
            return null;
        }
        if (PANEL_ATTR_API.equals(api)) {
            return success(api, version, model(panelAttr(dataSet)));
        }
        if (MIX_LIST_API.equals(api)) {
            List<JSONObject> episodes = episodes(dataSet, data.getString("show_id"), data.getString("vid"));
            if (episodes.isEmpty()) {
                return failure(api, version, "FAIL_BIZ_SHOW_NOT_FOUND",
                        "no show " + data.getString("show_id") + " or video " + data.getString("vid"));
            }
            return success(api, version, model(mixList(episodes, data, baseUrl)));
        }
        return null;
    }

    /** {streamInfo: {isAudio: 0, videoQualities: the qualities of the data set}}. */
    private static JSONObject panelAttr(JSONObject dataSet) {
        JSONObject download = dataSet.getJSONObject("download");
        JSONObject streamInfo = new JSONObject(true);
        streamInfo.put("isAudio", 0);
        streamInfo.put("videoQualities", download == null ? new JSONArray() : download.getJSONArray("qualities"));
        JSONObject model = new JSONObject(true);
        model.put("streamInfo", streamInfo);
        return model;
    }

    /**
     * The videos of the show (its id, else the show of the video asked for), in data set order.
     */
    private static List<JSONObject> episodes(JSONObject dataSet, String showId, String vid) {
        if (isEmpty(showId) && !isEmpty(vid)) {
            for (Object o : dataSet.getJSONArray("videos")) {
                JSONObject video = (JSONObject) o;
                if (vid.equals(video.getString("id"))) {
                    showId = video.getString("showId");
                }
            }
        }
        List<JSONObject> episodes = new ArrayList<>();
        if (isEmpty(showId)) {
            return episodes;
        }
        for (Object o : dataSet.getJSONArray("videos")) {
            JSONObject video = (JSONObject) o;
            if (showId.equals(video.getString("showId"))) {
                episodes.add(video);
            }
        }
        return episodes;
    }

    /**
     * One page of the episodes: page_no (else the page holding the anchor vid when is_anchor_vid,
     * else 1) of page_size (default 50), in the order asked for (order 2: last first), with the
     * show's name and the paging.
     */
    private static JSONObject mixList(List<JSONObject> episodes, JSONObject request, String baseUrl) {
        List<JSONObject> ordered = new ArrayList<>(episodes);
        List<Integer> seqs = new ArrayList<>();
        for (int i = 0; i < episodes.size(); i++) {
            seqs.add(i + 1);
        }
        if (request.getIntValue("order") == 2) {
            java.util.Collections.reverse(ordered);
            java.util.Collections.reverse(seqs);
        }
        int pageSize = request.getIntValue("page_size") > 0 ? request.getIntValue("page_size") : 50;
        int totalPages = (ordered.size() + pageSize - 1) / pageSize;
        int page = request.getIntValue("page_no");
        if (page <= 0) {
            page = 1;
            String anchor = request.getString("vid");
            if (request.getBooleanValue("is_anchor_vid") && !isEmpty(anchor)) {
                for (int i = 0; i < ordered.size(); i++) {
                    if (anchor.equals(ordered.get(i).getString("id"))) {
                        page = i / pageSize + 1;
                    }
                }
            }
        }
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(ordered.size(), page * pageSize); i++) {
            JSONObject video = ordered.get(i);
            JSONObject item = new JSONObject(true);
            item.put("vid", video.getString("id"));
            item.put("showVideoSeq", seqs.get(i));
            item.put("stage", String.valueOf(seqs.get(i)));
            item.put("title", video.getString("title"));
            item.put("subtitle", video.getString("subtitle"));
            item.put("thumbUrl", baseUrl + "/img/" + video.getString("color") + "/320x180.png");
            if (video.getBooleanValue("paid")) {
                JSONObject mark = new JSONObject(true);
                mark.put("markType", "VIP");
                item.put("mark", mark);
            }
            items.add(item);
        }
        JSONObject showInfo = new JSONObject(true);
        showInfo.put("showName", episodes.get(0).getString("title"));
        JSONObject model = new JSONObject(true);
        model.put("total", ordered.size());
        model.put("curPage", page);
        model.put("totalPages", totalPages);
        model.put("showInfoDTO", showInfo);
        model.put("videoItemList", items);
        return model;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static JSONObject model(JSONObject model) {
        JSONObject data = new JSONObject(true);
        data.put("model", model);
        return data;
    }
}
