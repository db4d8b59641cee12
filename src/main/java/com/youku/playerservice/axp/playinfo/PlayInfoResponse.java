package com.youku.playerservice.axp.playinfo;

import com.alimm.xadsdk.base.model.AdInfo;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.player.dispatch.play.PlayParams;
import app.player.playinfo.LivePlayState;
import app.player.playinfo.PlayInfoItem;
import app.player.playinfo.ScoredKey;
import app.player.playinfo.SegmentInfo;
import app.player.playinfo.UpsPlayInfoParser;
import app.stream.StreamMeta;

/**
 * The answer to one play-info request: the request it answers (playParams), its kind (UPS, live
 * or cached download), the parsed answer (playInfoItem for UPS, cacheParser for a download,
 * livePlayState for live), the error when it failed, and what the cache needs (play id, how it
 * was requested, the login state, when it ended and how long it stays valid, in ms).
 */
public class PlayInfoResponse {

    /** How the answer was requested: a normal request, a batch (MULTIGET) or a quick get. */
    public enum RequestMode {
        NORMAL,
        MULTIGET,
        QGET
    }

    public PlayParams playParams;
    public PlayDefinition.PlayInfoType playInfoType;
    public PlayInfoItem playInfoItem;
    public UpsPlayInfoParser cacheParser;
    public LivePlayState livePlayState;
    public SegmentInfo error;
    public RequestMode requestMode;
    public String playId;
    public String cookieParams;
    public String loginState;
    public long requestEndTime;
    public long invalidTime;
    /** Trial window in ms, -1 when there is no trial limit. */
    public int trialStart = -1;
    public int trialEnd = -1;
    /** The ads that came with the answer and the items to play. */
    public AdInfo adInfo;
    public List<ScoredKey> playItems;
    public final Map<String, Object> extras = new HashMap<>();
    /** Stream slices by quality, for answers that list them. */
    public final Map<String, List<StreamMeta>> qualityMap = new HashMap<>();

    public void setPlayInfoItem(PlayInfoItem playInfoItem) {
        this.playInfoItem = playInfoItem;
    }

    /**
     * Replaces the extras with those of map.
     */
    public void setExtras(Map<String, Object> map) {
        extras.clear();
        if (map != null) {
            extras.putAll(map);
        }
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    /**
     * The extra value of key as text, def when absent.
     */
    public String getString(String key, String def) {
        Object value = extras.get(key);
        return value != null ? String.valueOf(value) : def;
    }

    /**
     * The video id: the parsed answer's, else the "vid" extra.
     */
    public String getVid() {
        if (playInfoItem != null && playInfoItem.getPlayInfo() != null && playInfoItem.getPlayInfo().getVideo() != null
                && playInfoItem.getPlayInfo().getVideo().encodeid != null) {
            return playInfoItem.getPlayInfo().getVideo().encodeid;
        }
        return getString("vid", null);
    }

    public Map<String, List<StreamMeta>> getQualityMap() {
        return qualityMap;
    }
}
