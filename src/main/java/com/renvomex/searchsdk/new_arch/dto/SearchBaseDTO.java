package com.renvomex.searchsdk.new_arch.dto;

import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;

import java.util.Map;

/**
 * Base of the search cards' item data: the jump action and the tracking info sent with
 * exposures and clicks; the node's data holds the raw JSON the DTO was parsed from.
 */
public class SearchBaseDTO extends ItemValue {
    private static final int IS_NO_RESOURCES = -1;
    private static final int IS_YOUKU_NO = 0;
    private static final int IS_YOUKU_YES = 1;
    public Action action;
    /** Whether the result is the app's own (1), another site's (0) or without resources (-1). */
    public int is_youku;
    /** The tracking info as a JSON string, sent as "track_info". */
    public String trackInfoStr;
    /** The tracking info the server sent for the card's node path. */
    public JSONObject trackInfoFromServer;
    public int doc_source;
    public int mCateId;
    public int payType;
    /** The title with its highlighted words, built when the result is parsed. */
    public SpannableString mHighlightTitle;

    public SearchBaseDTO() {
    }

    /** A copy of the node's values. */
    public SearchBaseDTO(Node node) {
        super(node);
    }

    public boolean isNoYouku() {
        return is_youku == IS_YOUKU_NO;
    }

    public boolean isNoResources() {
        return is_youku == IS_NO_RESOURCES;
    }

    public boolean isYouku() {
        return is_youku == IS_YOUKU_YES;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setTrackInfoFromServer(JSONObject trackInfo) {
        this.trackInfoFromServer = trackInfo;
    }

    /**
     * Builds this part's tracking info from its parent's (the server's and the parent's own)
     * overlaid with the tracking info of this part's own action.
     */
    public void generateTrackInfo(SearchBaseDTO parent) {
        JSONObject json = new JSONObject();
        if (parent != null) {
            if (parent.trackInfoFromServer != null) {
                json.putAll(parent.trackInfoFromServer);
            }
            json.putAll(parseTrackInfo(parent.trackInfoStr));
        }
        if (action != null && action.report != null && action.report.trackInfo != null) {
            json.putAll(action.report.trackInfo);
        }
        trackInfoStr = json.toJSONString();
    }

    /** Puts the entries into the tracking info; an unparsable trackInfoStr starts over empty. */
    public void updateTrackInfoStr(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        JSONObject json = parseTrackInfo(trackInfoStr);
        json.putAll(map);
        trackInfoStr = json.toJSONString();
    }

    /** Drops the key from the tracking info. */
    public void updateTrackInfoStrRemoveKey(String key) {
        JSONObject json = parseTrackInfo(trackInfoStr);
        if (json.remove(key) != null) {
            trackInfoStr = json.toJSONString();
        }
    }

    /** The JSON object of the text, empty for an empty or unparsable text. */
    private static JSONObject parseTrackInfo(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                JSONObject json = JSON.parseObject(text);
                if (json != null) {
                    return json;
                }
            } catch (Exception e) {
                // not JSON: start over empty
            }
        }
        return new JSONObject();
    }

    /** The action's full spm, or "" without a report. */
    public String getSPM() {
        return action != null && action.report != null && action.report.spm != null ? action.report.spm : "";
    }

    /** The action's full scm, or "" without a report. */
    public String getSCM() {
        return action != null && action.report != null && action.report.scm != null ? action.report.scm : "";
    }
}
