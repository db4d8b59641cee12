package com.youku.android.liveservice.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * Play control of a live room as the play-info service answers it, bound by fastjson.
 */
public class LivePlayControl implements Serializable {
    /** The raw JSON this control was parsed from, kept for the local cache. */
    public String rawData;
    public String liveId;
    public String sceneId;
    public String screenId;
    public String userId;
    public int liveStatus;
    public String bizType;
    public String bizData;
    public BizSwitch bizSwitch;
    public String extraData;
    public String streamMode;
    public String pushStreamType;
    public List<Stream> streams;
    public List<Stream> liveStreams;
    public List<SceneInfo> sceneInfos;
    /** Default quality. */
    public int dq;
    public List<Quality> qualities;
    public int qualityNameVersion;
    public PlayerWidget playerWidget;
    public boolean landscape;
    public int fansMode;
    public int fansModeEnable;
    public String fansModeIcon;
    public String tryPlayTime;
    public String payScenes;
    public boolean paid;
    public boolean userPaid;
    public boolean ad;
    public String adJsonStr;
    public String adInfo;
    public int mixPlay;
    public int mixPlayType;
    public String mixStreamUrl;
    public List<MixRoomInfo> mixRoomsInfo;
    public String micMode;
    public MicInfo micInfo;
    public int mcu;
    public int hbrHit;
    public List<WaterMarkV2> waterMarkV2;

    /** Returns the quality whose value is the default quality dq, or null when none is listed. */
    public Quality getDefaultQuality() {
        if (qualities != null) {
            for (Quality quality : qualities) {
                if (quality != null && quality.quality == dq) {
                    return quality;
                }
            }
        }
        return null;
    }

    /** Co-streaming (mic) state: the streams of the anchors on the mic. */
    public static class MicInfo implements Serializable {
        public List<JSONObject> mcs;
    }

    /** Server time and the time-shift window, in seconds; timeShiftOffset < 0 means none. */
    public long now;
    public long startTimestamp;
    public long endTimestamp;
    public long timeShiftOffset = -1;
    /** The play session id. */
    public String psid;
    /** The client ip the play control saw, and whether the stream is DRM-protected. */
    public String clientIp;
    public boolean drm;

    /** Room extras sent with the play control (end page type, replay codes), as in the room's full info. */
    public com.youku.live.livesdk.model.mtop.data.livefullinfo.ExtDTO ext;
}
