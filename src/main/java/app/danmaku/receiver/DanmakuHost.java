package app.danmaku.receiver;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

/**
 * What the host page hands the danmaku engine for one video, and the counters the engine keeps
 * for that video.
 */
public class DanmakuHost {
    /** Next id for the engine's own effect danmaku (each effect takes one). */
    public long bidCounter = 1L;

    public Context context;
    /** Where the danmaku view goes; with OpenGL on and an overlay given, it goes there instead. */
    public ViewGroup container;
    public ViewGroup overlayLayout;
    public FrameLayout danmakuLayout;
    public FrameLayout subLayout;
    public FrameLayout gameLayout;
    public FrameLayout likeLayout;
    /** The user may interact with danmaku (like, reply, report). */
    public boolean interactAllowed;
    public boolean openGlEnabled;
    /** When the host started the page, ms (elapsed realtime); first-show timing counts from it. */
    public long initTime;
    /** Services the host offers the engine, by type (e.g. the player delegate). */
    public Map<Class<?>, Object> services;
    public String sourceKey;
    public int superStarId;
    public String rawVideoId;
    public String programName;
    public String channelName;
    public boolean isOffline;
    public String videoTag;
    public boolean enableInputPlugin;
    public String bizPage;
    public boolean hideAtFirstTime;
    public boolean bizEnabled;
    public String bizName;
    /** Length of the video and how long danmaku are shown, s; -1 when unknown. */
    public int videoDuration;
    public int displayDuration = -1;
    /** Ad breaks of the video (mAdvId, mAdvStartTime, mAdvDuration, mAdvOffsetStartTime each). */
    public List<JSONObject> advList;
    /** The host's description of the video, handed on to the session as is. */
    public JSONObject videoInfo;
    /** The player's danmaku events of the video, kept by the manager as given. */
    public List<com.youku.danmaku.core.common.DanamkuEventModel> danmakuEvents;

    public String getVideoId() {
        return rawVideoId == null ? "" : rawVideoId;
    }
}
