package app.danmaku.compose;

import android.text.TextUtils;
import android.view.View;

import app.framework.activity.ActivityProvider;
import app.danmaku.praise.PraiseIcons;
import app.video.danmaku.core.image.ImageListener;
import app.video.danmaku.core.listener.NicknameProvider;
import app.video.danmaku.core.listener.PlaybackListener;
import app.danmaku.core.common.state.PlayerState;
import app.danmaku.core.emoji.EmojiManager;
import app.video.danmaku.data.model.TagItem;
import barrage.tips.DanmakuOwnerChecker;
import barrage.tips.SubscribeResultListener;
import app.video.social.subscribe.TLogReporter;

import com.youku.danmaku.core.base.DanmakuMode;
import com.youku.danmaku.core.bus.DanmakuEventBus;
import com.youku.danmaku.data.dao.DanmakuInteractLikedEffectVo;
import com.youku.danmaku.data.dao.DanmuProfileVO;
import com.youku.danmaku.data.dao.VoiceInputConfigVo;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Session object.
 */
public class DanmakuSession implements NicknameProvider, PlaybackListener {

    public String requestId;
    public boolean ready;
    public boolean interactive;
    /** The video offers danmaku grading: the settings panel shows its grade row only then. */
    public boolean gradeEnabled;
    /** A full screen danmaku animation (style) is playing, of the style type given (0: none). */
    public boolean animationMode;
    public int styleType;
    /** Local paths of the animation files loaded for the playing style; guarded by itself. */
    public final List<String> animFilePaths = new ArrayList<>();
    public boolean enabled;

    public String sourceId;
    public String sourceTag;
    public String uploadTitleRaw;
    public String uploadTitle;
    public String channelName;
    public String programName;
    public String descriptionText;
    public boolean visible;

    public DanmakuOwnerChecker likeHandler;
    /**
     * DanmakuComposer shares this list and appends clicked danmakus to it under a lock on the
     * list.
     */
    public final LinkedList<BaseDanmaku> getLikeHandlerCache = new LinkedList<>();
    public boolean muted = false;
    public int featureLevel = 2;
    public volatile boolean loading;
    public volatile boolean failed;
    public volatile boolean searching;
    /**
     * Volatile because DanmakuComposer reads these flags without locking.
     */
    public volatile DanmakuMode mode = DanmakuMode.NORMAL;
    public boolean flagged;
    public boolean paused;

    //user nickname.
    public String nickname;
    public ImageListener description;
    public long startTime;
    public int count = 0;
    public int maxTags = 16;
    public final ArrayList<String> tags = new ArrayList<>();
    public ArrayList<TagItem> tagList;
    public String videoTag = "danmakuVideo";
    public String defaultTag = "none";
    public boolean featureEnabled = false;

    public boolean hidden = false;
    public boolean locked = false;
    public int position;
    public int lineCount;
    public final DanmakuEventBus eventBus = new DanmakuEventBus();

    public PlayerState source;
    public EmojiManager sessionHandler;

    public String label;
    public String tagName;
    public DanmakuInteractLikedEffectVo likedEffect;

    public VoiceInputConfigVo voteConfig;
    public final List<String> optionsList = new ArrayList<>();
    public final List<String> pendingList = new ArrayList<>();
    public final List<String> queuedList = new ArrayList<>();

    public DanmuProfileVO.VideoUploadData videoUploadData;
    public String fallbackName;
    public String fallbackTitle;
    /** 1 asks the engine to lay the danmaku out again on its next frame. */
    public int refreshFlag;
    /** Local path of the danmaku file downloaded for this video, once there. */
    public String resultPath;
    /** While a custom effect runs, taps are first offered to its layer; with fallback on, the
     *  normal hit test is used when that layer has nothing under the finger. */
    public volatile boolean customEffectMode;
    public volatile boolean customEffectFallback;
    /** How this session's danmaku are rendered. */
    public app.danmaku.render.RenderOptions renderOptions;

    /* What the host page gave for this video (set by the danmaku manager on init and reset). */
    public String userId;
    public String sourceKey;
    /** Star of the video; 0 when none. */
    public int superStarId;
    /** Playing a downloaded video: danmaku come from the local file. */
    public boolean isOffline;
    /** Danmaku scroll with the comments (small videos in portrait). */
    public boolean scrollComment;
    public boolean enableInputPlugin;
    public boolean hasAdvInfo;
    /** The danmaku start hidden until the user shows them. */
    public boolean hideAtFirstTime;
    public String bizPage;
    /** Page the danmaku are shown on, reported with clicks and sends. */
    public String from;
    /** The stream (live or vod) reported with clicks and sends. */
    public String stream;
    /** Likes by tapping a danmaku's like area are off for this video. */
    public boolean likeDisabled;
    /** Ids of the danmaku liked through their action button in this session. */
    public final java.util.Set<String> likedIds = new java.util.HashSet<>();
    /** Ids of the circles joined from danmaku in this session. */
    public final java.util.Set<String> joinedCircles = new java.util.HashSet<>();
    public app.danmaku.api.DanmakuPlayerDelegate playerDelegate;
    /** The player's last state, as handed to onPlayerStateChanged. */
    public int playerState;
    public boolean bizEnabled;
    public String bizName;
    public boolean openGlEnabled;
    /** Time between two frames of the engine, ms. */
    public int frameInterval;
    /** Low-memory mode: fewer bitmaps are cached. */
    public boolean memoryLow;
    /* The interaction session of this video (scene, token and what was sent in it). */
    public boolean sessionActive;
    public String sessionScene = "";
    public String sessionToken = "";
    public String sessionExtra = "";
    public String sessionTag = "";
    public final List<String> sessionRecords = new ArrayList<>();
    public final List<String> sessionIds = new ArrayList<>();
    /** Data the interaction session carries and the page it was opened from; null when none. */
    public com.alibaba.fastjson.JSONObject sessionPayload;
    public Object sessionContext;
    /** The host's description of the video (DanmakuHost.videoInfo). */
    public com.alibaba.fastjson.JSONObject videoInfo;

    /**
     * Returns a new list copied under the tags lock, so callers can iterate without holding it.
     * The result is empty when there are no tags.
     */
    public List<String> getTagsSnapshot() {
        final LinkedList<String> list = new LinkedList<>();
        synchronized (tags) {
            if (tags.size() > 0) {
                list.addAll(tags);
            }
        }
        return list;
    }

    @Override
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getVideoTag() {
        // Falls back to the default tag when the field is null or empty.
        return TextUtils.isEmpty(videoTag) ? "danmakuVideo" : videoTag;
    }

    public String getChannelName() {
        // Returns "" instead of null.
        return channelName == null ? "" : channelName;
    }

    /** Source of the next danmaku sent (e.g. "speechrec" for voice input), reported with it. */
    public String sendSource;
    /** Business type (e.g. of a tapped senior danmaku) the next danmaku sent answers, reported with it. */
    public String sendBizType;

    /** The video's id (kept as the upload title). */
    public String getVid() {
        return getUploadTitle();
    }

    /** The show's id (kept as the program name). */
    public String getAid() {
        return getProgramName();
    }

    /** The display mode, as reported (NORMAL or SIMPLEST). */
    public String getDanmuMode() {
        return mode == null ? "" : mode.name();
    }

    public String getProgramName() {
        return programName == null ? "" : programName;
    }

    public String getModeLabel() {
        if (isSimplestMode()) {
            return PraiseIcons.SIMPLEST_MODE;
        }
        return PraiseIcons.NORMAL_MODE;
    }

    public boolean isSimplestMode() {
        return mode == DanmakuMode.SIMPLEST;
    }

    public String getUploadTitle() {
        // The processed title wins only when visible is set and the title is non-empty. Otherwise
        // the raw title is used, or "" when that is null.
        return visible && !TextUtils.isEmpty(uploadTitle) ? uploadTitle : uploadTitleRaw == null ? "" : uploadTitleRaw;
    }

    /**
     * Created lazily without synchronization, one checker per session.
     */
    public DanmakuOwnerChecker getLikeHandler() {
        if (likeHandler == null) {
            likeHandler = new DanmakuOwnerChecker(this);
        }
        return likeHandler;
    }

    public String getDescription() {
        return descriptionText == null ? "" : descriptionText;
    }

    public synchronized void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    //bind upload data.
    public void bindVideoUpload(final DanmuProfileVO.VideoUploadData videoUpload) {
        View rootView;
        this.videoUploadData = videoUpload;
        if (videoUpload == null) {
            return;
        }
        getLikeHandler();
        final DanmakuOwnerChecker checker = likeHandler;
        final long uid = videoUpload.uid;
        if (checker.bridge == null) {
            // Expects a top activity to be present; its content view anchors the subscribe source.
            rootView = ActivityProvider.getTopActivity().findViewById(android.R.id.content);
            checker.bridge =
                    TLogReporter.getInstance(ActivityProvider.getTopActivity()).
                            bindSubscribeSource(ActivityProvider.getTopActivity(), rootView, new SubscribeResultListener(checker));
            TLogReporter.getInstance(ActivityProvider.getTopActivity()).setSubscribeTargetInfo(checker.bridge, checker.encodeUserId(uid), -1, false, false, false, null);
        }
    }
}
