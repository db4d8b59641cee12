package app.danmaku.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;
import com.youku.danmaku.data.dao.DanmakuList;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuFactory;
import com.youku.danmaku.engine.danmaku.model.danmaku.R2LDanmaku;

import app.danmaku.model.DanmakuGroup;
import app.danmaku.settings.DanmakuSettings;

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
    /** The app key, the video's encoded id, its uploader, category and frame rate. */
    public String appKey;
    public String encodeId;
    public String uid;
    public int categoryId;
    public int fpsValue;
    /** GoShow playback: on, the video it shows and the position it starts at, ms. */
    public boolean goShowEnabled;
    public String goShowVid;
    public long goShowStartPosition;
    /** The position the danmaku start at, ms (-1 when a reused manager is reset). */
    public int index;
    public boolean scrollComment;
    public boolean smallVideo;
    public boolean localVideo;
    public boolean feedCard;
    /** The stream the video plays in. */
    public String streamKey;

    public String getVideoId() {
        return rawVideoId == null ? "" : rawVideoId;
    }

    /**
     * Makes scrolling danmaku (crossing the screen width) of the loaded list items of a minute and
     * groups them by the second they play at; an item without a play time plays at the start of
     * the minute. Items without text are skipped.
     */
    public DanmakuGroup groupDanmakus(List<DanmakuList.DanmakuItem> items, int minute) {
        DanmakuGroup group = new DanmakuGroup(minute);
        if (items == null) {
            return group;
        }
        for (DanmakuList.DanmakuItem item : items) {
            if (item == null || TextUtils.isEmpty(item.mContent)) {
                continue;
            }
            BaseDanmaku danmaku = new R2LDanmaku(new BaseDanmaku.Duration(DanmakuFactory.DEFAULT_DURATION),
                    DanmakuSettings.Holder.INSTANCE.screenWidth);
            long playAt = item.mPlayAt > 0 ? item.mPlayAt : minute * 60000L;
            danmaku.id = item.mId;
            danmaku.text = item.mContent;
            danmaku.textColor = -1;
            danmaku.userId = item.mUid;
            danmaku.videoTime = playAt;
            danmaku.time = playAt;
            int second = (int) (playAt / 1000L);
            List<BaseDanmaku> list = group.groups.get(second);
            if (list == null) {
                list = new ArrayList<>();
                group.groups.put(second, list);
            }
            list.add(danmaku);
            group.count++;
        }
        return group;
    }
}
