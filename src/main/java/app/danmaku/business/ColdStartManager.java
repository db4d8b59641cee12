package app.danmaku.business;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.adv.AdvInfoSource;
import app.danmaku.interact.InteractParams;
import app.danmaku.receiver.DanmakuHost;
import app.danmaku.view.DanmakuView2;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;
import app.danmaku.effect.AudioEffectManager;
import app.danmaku.login.LoginService2;
import app.danmaku.providers.ProviderRegistry;
import app.danmaku.service.ApiService2;
import app.danmaku.services.ServiceRegistry;
import app.danmaku.request.DanmakuRequestState;
import app.danmaku.senior.SeniorDanmakuStore;
import app.danmaku.service.ImageLoader;
import app.danmaku.style.DanmakuExtraStyle;
import app.danmaku.style.LikeDanmakuCallback;
import app.core.service.ServiceLocator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.data.dao.DanmakuList;
import com.youku.danmaku.data.dao.SeniorDanmuPO;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

/**
 * The interactive side of a video's danmaku: the user's sender, the senior (scripted) danmaku
 * and quick-send phrases of the video, the state of the danmaku requests, and the triggering of
 * senior danmaku when their keyword or cold-start moment comes.
 */
public class ColdStartManager {
    public static boolean debug = false;
    /** Told to every senior-danmaku effect when a senior danmaku is triggered. */
    public static final String EVENT_SENIOR_TRIGGERED = "danmakubus://danmaku_global/on_senior_triggered";

    public final Context context;
    public final DanmakuSession session;
    public final TrackEvent trackEvent;
    public final DanmakuSender danmakuSender;
    public final SeniorDanmakuStore seniorStore = new SeniorDanmakuStore();
    public final DanmakuRequestState requestState = new DanmakuRequestState();
    /** Sound effects of the triggered senior danmaku; released with the session. */
    public final AudioEffectManager effectController = new AudioEffectManager();
    /** Where a broken interaction script is tracked; set by the owner, may be null. */
    public TrackEvent exceptionReporter;
    /** The senior-danmaku stage now playing, or null. */
    public SeniorDanmuPO currentStage;
    /** The interaction entry the danmaku panel shows now. */
    public final app.danmaku.interact.InteractEntryHolder entryHolder = new app.danmaku.interact.InteractEntryHolder();

    /** Shows each loaded danmaku of a minute at its play time. */
    public final DanmakuRequestState.ListListener listListener = new DanmakuRequestState.ListListener() {
        @Override
        public void onListLoaded(int minute, List<DanmakuList.DanmakuItem> items) {
            DanmakuSender sender = danmakuSender;
            if (items == null || sender.danmakuContext == null) {
                return;
            }
            for (DanmakuList.DanmakuItem item : items) {
                BaseDanmaku danmaku = sender.danmakuContext.danmakuFactory.createDanmaku(1);
                if (item == null || danmaku == null) {
                    continue;
                }
                danmaku.id = item.mId;
                danmaku.text = item.mContent;
                danmaku.textColor = -1;
                danmaku.videoTime = item.mPlayAt;
                danmaku.time = item.mPlayAt;
                sender.addDanmaku(danmaku, 2);
            }
        }

        @Override
        public void onListFailed(int minute, int code, String msg) {
            requestState.retryCount++;
        }
    };

    /** The engine config and session the interaction works with; filled by the manager. */
    public final InteractParams params = new InteractParams();

    public ColdStartManager(Context context, DanmakuSession session, TrackEvent trackEvent) {
        this.context = context;
        this.session = session;
        this.trackEvent = trackEvent;
        this.danmakuSender = new DanmakuSender(context, session);
    }

    /**
     * Binds the interaction to the engine its manager just prepared: the sender sends into that
     * view and context and measures with the context's renderer. The host and ad source are the
     * video's.
     */
    public void initInteract(DanmakuContext danmakuContext, DanmakuView2 danmakuView, DanmakuHost host,
                             AdvInfoSource advInfoSource, InteractParams params) {
        danmakuSender.danmakuContext = danmakuContext;
        danmakuSender.danmakuView = danmakuView;
        if (danmakuContext != null && danmakuContext.displayer != null) {
            danmakuSender.renderer = danmakuContext.displayer;
        }
        if (params != null && params.session == null) {
            params.session = session;
        }
    }

    /**
     * Requests the danmaku list of the minute now playing (preload: of the next minute) unless
     * it is loaded, cached or under way. The listener dropped by a reset is set again here.
     */
    public void loadDanmaku(boolean preload) {
        DanmakuRequestState state = requestState;
        if (state.released || state.paused || state.requestWorker == null) {
            return;
        }
        int minute = (int) (danmakuSender.currentVideoTime / 60000L) + (preload ? 1 : 0);
        if (state.durationMinutes >= 0 && minute > state.durationMinutes) {
            return;
        }
        if (state.requestWorker.listener == null) {
            state.requestWorker.setListener(listListener);
        }
        if (preload) {
            state.preloading = true;
        } else {
            state.currentMinute = minute;
            state.loading = true;
        }
        state.requestWorker.request(minute, preload ? state.preloadLoader
                : (state.firstLoad ? state.primaryLoader : state.segmentLoader));
        state.firstLoad = false;
    }

    /** Adds the stages of a trigger script to the senior danmaku waiting for their keyword. */
    public void addSeniorStages(long scriptId, JSONArray stageList) {
        if (stageList == null) {
            return;
        }
        if (seniorStore.seniorList == null) {
            seniorStore.seniorList = new ArrayList<>();
        }
        for (int i = 0; i < stageList.size(); i++) {
            JSONObject stage = stageList.getJSONObject(i);
            SeniorDanmuPO po = stage == null ? null : DanmakuUtils.parseSeniorDanmu(scriptId, stage);
            if (po != null) {
                seniorStore.seniorList.add(po);
            }
        }
    }

    /** The user logged in or paid: the account is read afresh and the session's plugins are told. */
    public void onUserStateChanged(boolean changed) {
        ProviderRegistry.get(LoginService2.class).refresh();
        session.eventBus.post(new DanmakuEvent("danmakubus://danmaku_global/on_user_state_changed", changed));
    }

    /** An emoji was clicked on a danmaku page; the data (may be null) goes to the session's plugins. */
    public void handleEmojiClick(JSONObject data) {
        ServiceRegistry.get(ApiService2.class).log("YKDanmaku.emoji", "click " + data);
        session.eventBus.post(new DanmakuEvent("danmakubus://emoji/on_emoji_click", data));
    }

    /** The jump url of a stage's click handler (handlerMap.click.detailDTO.url), or null. */
    public String getClickUrl(long stageId, JSONObject stage) {
        JSONObject detail = getJsonObject("detailDTO", getJsonObject("click", getJsonObject("handlerMap", stage)));
        return detail == null ? null : detail.getString("url");
    }

    /** Keeps the senior danmaku until its keyword or moment comes; the store's listeners are told. */
    public void addSeniorDanmaku(SeniorDanmuPO po) {
        if (po == null) {
            return;
        }
        List<SeniorDanmuPO> list = seniorStore.seniorList == null ? new ArrayList<SeniorDanmuPO>() : seniorStore.seniorList;
        list.add(po);
        seniorStore.setSeniorList(list);
    }

    /** An emoji danmaku script: its first stage is shown at once as a senior danmaku. */
    public void handleEmojiDanmu(long scriptId, JSONObject stage, String userlandData) {
        SeniorDanmuPO po = stage == null ? null : DanmakuUtils.parseSeniorDanmu(scriptId, stage);
        if (po != null) {
            po.mSubBizType = "dm_emoji_danmu";
            triggerSenior(po);
        }
    }

    /** A dance stage is loaded by the animation plugin of the session. */
    public void handleDanceStage(JSONObject stage) {
        if (stage != null) {
            session.eventBus.post(new DanmakuEvent("danmakubus://animation_ctrl_msg", stage, "{\"action\":\"load\"}", 0));
        }
    }

    /**
     * Shows the result of an emoji vote at the current play position: the text on the colour,
     * with the first voter's avatar after it once loaded.
     */
    public void showVoteResult(List<String> avatars, String text, int color) {
        DanmakuSender sender = danmakuSender;
        if (sender.danmakuContext == null || text == null || text.isEmpty()) {
            return;
        }
        BaseDanmaku danmaku = sender.danmakuContext.danmakuFactory.createDanmaku(1);
        if (danmaku == null) {
            return;
        }
        danmaku.text = text;
        danmaku.textColor = -1;
        danmaku.mBgcolor = color;
        danmaku.videoTime = sender.currentVideoTime;
        danmaku.time = sender.currentVideoTime;
        if (avatars != null && !avatars.isEmpty()) {
            DanmakuExtraStyle style = new DanmakuExtraStyle(context, sender.danmakuContext, sender.renderer, session);
            style.liked = true;
            danmaku.mExtraStyle = style;
            ImageLoader.ImageRequest request = new ImageLoader.ImageRequest();
            request.url = avatars.get(0);
            ServiceLocator.get(ImageLoader.class).load(request, new LikeDanmakuCallback(style));
        }
        sender.addDanmaku(danmaku, 2);
    }

    /** The child object of the key, or null when json is null or holds none. */
    public JSONObject getJsonObject(String key, JSONObject json) {
        return json == null ? null : json.getJSONObject(key);
    }

    /**
     * Shows the senior danmaku at the current play position and tells the senior effects of the
     * session about it.
     */
    public void triggerSenior(SeniorDanmuPO po) {
        if (po == null) {
            return;
        }
        DanmakuSender sender = danmakuSender;
        if (sender.danmakuContext != null) {
            BaseDanmaku danmaku = sender.danmakuContext.danmakuFactory.createDanmaku(1);
            if (danmaku != null) {
                danmaku.text = po.danmuContent;
                danmaku.textColor = -1;
                danmaku.videoTime = sender.currentVideoTime;
                danmaku.time = sender.currentVideoTime;
                sender.addDanmaku(danmaku, 2);
            }
        }
        session.eventBus.post(new DanmakuEvent(EVENT_SENIOR_TRIGGERED, po));
    }
}
