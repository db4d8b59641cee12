/*
 * Drives the emoji vote game for one danmaku session: received emotion data becomes the current
 * emotion, and a game start is requested at once for permanent entries or when playback reaches a
 * timePoint entry's window. Events sent back by the game are dispatched in handleGameEvent, where
 * an emoji click plays a randomly placed SVGA animation from a small view pool and sends the emoji
 * as a danmaku. State changes run through the Handler: 273 clears the current emotion, 274 starts
 * the game, and 290 also drops the pool and the SVGA cache. readyToStart blocks a second start
 * until a reset.
 */
package emoji.svga;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.log.DanmakuLog;
import app.danmaku.service.ImageLoader;
import app.danmaku.prefs.DanmakuPrefs;
import app.danmaku.business.ColdStartManager;
import app.danmaku.business.DanmakuSender;
import app.danmaku.send.IconLoadCallback;
import app.danmaku.login.LoginNavigator;
import app.danmaku.login.LoginService2;
import app.danmaku.core.common.state.PlayerState;
import app.danmaku.style.DanmakuExtraStyle;
import app.danmaku.draw.DanmakuDrawUtils;
import app.danmaku.util.ListUtils;
import app.core.middleware.service.feature.FeatureSwitch;
import app.log3.Logger2;
import core.modules.middleware.api.game.GameProvider;
import app.middleware.provider.RemoteConfig;
import app.player.control2.PlayControlUiBean;
import util.reflect.ServiceLoader2;
import app.core.service.ServiceLocator;
import app.util3.PlayerPreferences;

import barrage.tips.CalmDownPolicy;

import c.y.a.l_2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.youku.danmaku.data.dao.DanmakuEmotion;
import com.youku.danmaku.data.dao.HdEmotionVO;
import com.youku.danmaku.data.vo.SendDanmakuModel;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 新版emoji游戏实现
 */
public class EmojiGamePluginManager implements GamePluginSession, Handler.Callback {

    public static final boolean DEBUG = DanmakuLog.DEBUG;
    /**
     * The id "0" means that no emotion is current; isActive compares against it.
     */
    public static final String DEFAULT_INSTANCE_ID = String.valueOf(0);
    /**
     * Static, so instance ids keep increasing across every manager in the process; the first id
     * handed out is 1.
     */
    public static final AtomicInteger INSTANCE_COUNTER = new AtomicInteger(0);

    // =================================
    // ============= 基础 =============
    // =================================
    public Context context;
    /**
     * State changes are posted to this handler and applied in handleMessage; it is nulled in
     * onDestroy.
     */
    public Handler handler;
    public DanmakuSession danmakuSession;
    public CalmDownPolicy calmDownPolicy;
    public EventBus eventBus;
    public ColdStartManager coldStartManager;
    // =================================
    // ============= 位置 =============
    // =================================
    public long startPosition = -1;
    /**
     * Position in ms where the window ends: startPosition plus the emotion's duration in seconds
     * times 1000, or -1 while unset.
     */
    public long endPosition = -1;
    /**
     * Click count per emotion id since the last game start; an empty map means nothing was
     * clicked, which the manual-exit handler reports to the calm-down policy as ignored.
     */
    public HashMap<Long, Integer> emotionCounts;
    public boolean suspended;
    /**
     * True while a new game start may be requested; message 274 clears it and every reset sets it
     * again.
     */
    public boolean readyToStart = true;
    /**
     * Id of the current emotion instance, compared with the localInstanceId carried by clicked
     * emojis.
     */
    public String currentInstanceId = DEFAULT_INSTANCE_ID;
    public HdEmotionVO currentEmotion; // 表情收到时, 此值会不为null
    // =================================
    // ============= 视图 =============
    // =================================
    public List<SVGAImageView> svgaPool;
    /**
     * Parsed SVGA entities keyed by URL, so a repeated emoji skips the download and parse.
     */
    public Map<String, SVGAVideoEntity> svgaCache;
    public FrameLayout svgaContainer, rootLayout;
    /**
     * Bounds in px within which each animation is placed at random.
     */
    public int areaWidth, areaHeight;
    // =================================
    // ============= 游戏 =============
    // =================================
    public String gameId;
    /**
     * Number of SVGA animations on screen; showEmotion raises it and SvgaFinishCallback lowers it.
     */
    public int activeCount = 0;
    /**
     * Time of the last animation created, used to space creations at least 200 ms apart.
     */
    public long lastCreateTime = 0L;
    /**
     * Cap on simultaneous animations; an emoji clicked while the cap is reached is still sent as a
     * danmaku, only without an animation.
     */
    public int maxConcurrent = 6;

    @Override
    public void setSuspended(boolean flag) {
        this.suspended = flag;
        // Suspending also queues a reset of the current emotion; resuming changes only the flag.
        if (flag) {
            scheduleReset();
        }
    }

    /**
     * 播放器状态变化
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        // Any state other than 2 while an emotion is current queues a reset, then asks the
        // provider whether a game is playing so the vote game can be flagged as running.
        if (state != 2 && currentEmotion != null) {
            scheduleReset(); // 这里要清理数据
            hasPlayingGame();
        }
    }

    /**
     * 播放器结束时清除相关数据
     */
    @Override
    public void onPlayerStop() {
        // Marks this manager's game as stopped before queuing the reset.
        RemoteConfig.setGameState(eventBus, gameId, false);
        scheduleReset();
    }

    /**
     * 接收弹幕表情数据
     */
    @Override
    public void onEmotionReceived(HdEmotionVO vo) {
        // permanent 表示常驻表情
        if ("permanent".equals(vo.entryType)) {
            // A permanent entry overrides the readiness gate, even when a game was started and no
            // reset has followed.
            readyToStart = true;
        }
        if (!readyToStart) {
            if (DEBUG) {
                Logger2.logVerbose("EmojiGamePluginManager", "setEmotionFailed: current");
            }
            return;
        }
        // b is true when this task id is already among the calm-down policy's session keys.
        boolean b = calmDownPolicy.sessionKeys.contains(String.valueOf(vo.taskId));
        boolean isCalmDown = calmDownPolicy.isCalmDown();
        // A permanent entry is always taken; any other entry only when its task is not among the
        // session keys and no calm-down period is active. A rejected entry leaves the previous
        // current emotion in place.
        if ("permanent".equals(vo.entryType) || (!b && !isCalmDown)) {
            currentEmotion = vo;
            endPosition = -1;
            startPosition = -1;
            // A zero duration becomes 15; onPositionChanged treats it as seconds, so the window
            // then spans 15000 ms.
            if (vo.duration == 0) {
                vo.duration = 15;
            }
            // A fresh id for each accepted emotion makes isActive true and invalidates clicks that
            // still carry an earlier id.
            currentInstanceId = String.valueOf(INSTANCE_COUNTER.incrementAndGet());
            // An entry without a type is handled as timePoint, so its start comes through
            // onPositionChanged rather than from the block below.
            if (TextUtils.isEmpty(currentEmotion.entryType)) {
                currentEmotion.entryType = "timePoint";
            }
            // showEdit is true unless DanmakuPrefs returns 0 for this session's switch key.
            currentEmotion.showEdit = DanmakuPrefs.getSwitchState(context, DanmakuPrefs.getSwitchKey(danmakuSession), 1) != 0;

            if (calmDownPolicy != null
                    && "timePoint".equals(currentEmotion.entryType)) {
                // Timepoint entries carry the policy's trigger count as their close count.
                currentEmotion.closeCount = calmDownPolicy.triggerCount;
            }
            PlayControlUiBean uiConfig = DanmakuUtils.getPlayControlUiConfig(null);
            if (uiConfig != null) {
                currentEmotion.sceneId = uiConfig.id;
                currentEmotion.sceneName = uiConfig.title;
            }
            currentEmotion.danmuMode = danmakuSession.getModeLabel();
            int switchValue = PlayerPreferences.getIntWithDefault("danmu_switch", 1);
            // danmuSwitch is "0" when the danmu_switch preference is 0, and the session's mode
            // label otherwise.
            currentEmotion.danmuSwitch = (switchValue == 0 ? "0" : danmakuSession.getModeLabel());
        }
        // 发送启动游戏信息
        if ("permanent".equals(vo.entryType)) {
            if (hasPlayingGame()) {
                handler.sendEmptyMessageDelayed(274, 500);
            } else {
                handler.sendEmptyMessage(274);
            }
        }
    }

    @Override
    public String getInstanceId() {
        return currentInstanceId;
    }

    @Override
    public boolean isActive() {
        // True from the acceptance of an emotion until the next reset or destroy restores the
        // default id.
        return !DEFAULT_INSTANCE_ID.equals(currentInstanceId);
    }

    /**
     * 显示表情动画并发送表情弹幕
     */
    public final void showEmotion(DanmakuEmotion emotion) {
        if (DEBUG) {
            JSON.toJSONString(emotion);
        }
        if (DanmakuLog.DEBUG) {
            DanmakuLog.log(MiscUtils.newBuilder("EmojiGamePluginManager create ani::::").append(activeCount).toString());
        }
        // Falls back to the high-quality URL; with neither URL there is no animation, but the
        // click is still counted and the danmaku still sent.
        if (TextUtils.isEmpty(emotion.lowQualityUrl)) {
            emotion.lowQualityUrl = emotion.highQualityUrl;
        }
        if (!TextUtils.isEmpty(emotion.lowQualityUrl)) {
            // An animation is created only when the pool exists, fewer than maxConcurrent are
            // playing and at least 200 ms have passed since the last one; a click 150 ms after the
            // previous animation gets none.
            if (svgaPool != null
                    && activeCount < maxConcurrent
                    && System.currentTimeMillis() - lastCreateTime >= 200) {
                activeCount++;
                lastCreateTime = System.currentTimeMillis();
                SVGAImageView launchSVGAImageView;
                // Reuses the pool's first view, or creates a new one when the pool is empty.
                if (svgaPool != null && svgaPool.size() > 0) {
                    launchSVGAImageView = svgaPool.get(0);
                    svgaPool.remove(launchSVGAImageView);
                } else {
                    launchSVGAImageView = new SVGAImageView(context);
                }
                // A single loop lets the animation end so the finish callback can recycle the
                // view.
                launchSVGAImageView.setLoops(1);
                if (svgaCache != null && !TextUtils.isEmpty(emotion.lowQualityUrl)) {
                    String lowQualityUrl = emotion.lowQualityUrl;
                    // A cache hit shows the view at once; on a miss the URL goes to the parser,
                    // and SvgaParseCallback caches the entity and shows the view when parsing
                    // completes.
                    boolean requiredNetwork = svgaCache.isEmpty() || !svgaCache.containsKey(lowQualityUrl);
                    if (!requiredNetwork) {
                        showSvgaView(launchSVGAImageView, svgaCache.get(lowQualityUrl));
                    } else {
                        SVGAParser parser = new SVGAParser(context);
                        SVGAParser.ParseCompletion callback = new SvgaParseCallback(this, lowQualityUrl, launchSVGAImageView);
                        // A malformed URL or a throwing parser call is swallowed; the view is
                        // still added below and stays counted in activeCount.
                        try {
                            parser.h(new URL(lowQualityUrl), callback);
                        } catch (Exception exception) {
                        }
                    }
                }
                // The finish callback removes the view, lowers activeCount and returns the view to
                // the pool.
                launchSVGAImageView.setCallback(new SvgaFinishCallback(this, launchSVGAImageView));
                // On a cache hit, showSvgaView has already set this view's size and margins, so
                // the container keeps them.
                svgaContainer.addView(launchSVGAImageView);
            }
        }
        // Counts the click per emotion id; a third click on the same id stores 3.
        int count = 1;
        if (emotionCounts.containsKey(emotion.id)) {
            count = emotionCounts.get(emotion.id) + 1;
        }
        emotionCounts.put(emotion.id, count);
        // 发送表情
        ColdStartManager manager = coldStartManager;
        // The icon image URL falls back to the icon path.
        String dmIconImgUrl = emotion.dmIconImgUrl;
        if (dmIconImgUrl == null) {
            dmIconImgUrl = emotion.dmIconImgPath;
        }
        String dmContent = emotion.dmContent;
        // Color.parseColor throws on a null or malformed color, which ends the method before
        // anything is sent; when called from handleGameEvent the exception is caught there.
        int themeColor = Color.parseColor(emotion.dmThemeColor);
        DanmakuSender host = manager.danmakuSender;
        // Throws NullPointerException at once when the cold-start manager has no sender.
        Objects.requireNonNull(host);
        SendDanmakuModel model = new SendDanmakuModel();
        model.mContent = dmContent;
        model.mSpmD = "danmusend";
        model.mBundle = new Bundle();
        model.mBundle.putString("bizType", "danmuemoji");
        model.mBundle.putInt("markSource", 15);
        // The model is handed to prepareSend and then sendDanmaku regardless of the rate limit
        // below, which governs only the on-screen copy built afterwards.
        host.prepareSend(model, true, 0);
        host.sendDanmaku(model, 0);
        long currentTimeMillis = System.currentTimeMillis();
        // 以 10 秒为窗口限制本地上屏频率
        if (currentTimeMillis - host.windowStart > 10000L) {
            // Starting the window 1 ms in the past keeps the divisor below at 1 or more, so there
            // is no division by zero.
            host.windowStart = currentTimeMillis - 1L;
            host.windowCount = 0;
        }
        // The integer rate of on-screen copies per second in the current window must be at most 1:
        // 3 copies after 2000 ms give 3000 / 2000 = 1 and pass, while 4 give 2 and are skipped.
        if (host.windowCount * 1000 / (currentTimeMillis - host.windowStart) <= 1L) {
            BaseDanmaku danmaku = host.danmakuContext.danmakuFactory.createDanmaku(1);
            DanmakuExtraStyle extraStyle = new DanmakuExtraStyle(host.context, host.danmakuContext, host.renderer, host.config);
            danmaku.mClickStatus = 0;
            danmaku.videoTime = host.currentVideoTime;
            danmaku.time = 0L;
            danmaku.textShadowColor = DanmakuSettings.Holder.instance.shadowColor;
            danmaku.userId = DanmakuUtils.getCurrentUserId();
            danmaku.isOwner = true;
            danmaku.text = dmContent;
            danmaku.mBgcolor = themeColor;
            danmaku.textShadowColor = themeColor;
            danmaku.mExtraStyle = extraStyle;
            // With an icon URL, the danmaku is handed to IconLoadCallback along with the loaded
            // bitmap instead of being added here; without one it is added at once.
            if (!TextUtils.isEmpty(dmIconImgUrl)) {
                ImageLoader.ImageRequest request = new ImageLoader.ImageRequest();
                request.loadAsBitmap = true;
                request.url = dmIconImgUrl;
                ServiceLocator.get(ImageLoader.class).load(request, new IconLoadCallback(host, extraStyle, danmaku));
            } else {
                host.addDanmaku(danmaku, 0);
            }
            // The copy counts toward the window whether it was added now or was handed to the icon
            // load.
            host.windowCount++;
        }
        // Reports the click when the current emotion's tracking map carries a danmuid.
        if (currentEmotion != null) {
            if (currentEmotion.utDic != null && !currentEmotion.utDic.isEmpty()) {
                // 表情命中统计
                if (currentEmotion.utDic.containsKey("danmuid")) {
                    DanmakuUtils.reportDanmuClick(danmakuSession.getProgramName(), danmakuSession.getUploadTitle(), "emoji", currentEmotion.utDic.get("danmuid"));
                }
            }
        }

    }

    /**
     * 重置表情数据
     */
    public final void scheduleReset() {
        // Posts 273 instead of clearing in place, so state read right after this call still holds
        // the old values until the handler runs the reset.
        handler.sendEmptyMessage(273);
    }

    /**
     * 监听游戏的消息
     */
    @Subscribe(eventType = "kubus://player/request/on_game_to_player", threadMode = ThreadMode.MAIN)
    public void handleGameEvent(Event event) {
        try {
            // Any failure from this cast or from anything below is caught at the end and only
            // printed.
            HashMap<String, Object> data = (HashMap) event.data;
            String gameId = (String) data.get("gameId");
            // Events for any other game id are ignored.
            if (!this.gameId.equals(gameId)) {
                return;
            }
            JSONObject res = JSON.parseObject((String) data.get("data"));
            // The event name is read from "event", then from "type", and falls back to an empty
            // string, because a switch on a null String would throw.
            String typeValue = res.getString("event");
            if (TextUtils.isEmpty(typeValue)) {
                typeValue = res.getString("type");
            }
            if (TextUtils.isEmpty(typeValue)) {
                typeValue = "";
            }
            switch (typeValue) {
                case "gameError":
                case "gameDestroy":
                    if (DEBUG) {
                        Logger2.logVerbose("EmojiGamePluginManager", "handleGameEvent: " + typeValue);
                    }
                    scheduleReset();
                    break;
                case "onEmojiItemClick":
                    // do/while(false) lets a break leave this block early; the outer break then
                    // ends the case.
                    do {
                        // 判断用户有没有登录
                        try {
                            // A user who is not logged in is sent to login and the click is
                            // dropped; a throwing login service also drops the click.
                            if (!ServiceLocator.get(LoginService2.class).isLogin()) {
                                ServiceLocator.get(LoginNavigator.class).goLogin(context);
                                break;
                            }
                        } catch (Exception loginError) {
                            break;
                        }
                        DanmakuEmotion emoji = JSON.parseObject(res.getString("data"), DanmakuEmotion.class);
                        if (emoji != null) {
                            // An emoji without an instance id is taken as belonging to the current
                            // instance.
                            if (emoji.localInstanceId == null) {
                                emoji.localInstanceId = currentInstanceId;
                            }
                            // 还要加上localInstanceId 的比较
                            if (TextUtils.equals(emoji.localInstanceId, currentInstanceId)) {
                                if (currentEmotion != null && "timePoint".equals(currentEmotion.entryType)) {
                                    // A click on a timePoint emotion resets the calm-down policy.
                                    calmDownPolicy.reset();
                                }
                                if (context != null && rootLayout != null) {
                                    if (rootLayout.getVisibility() == View.GONE) {
                                        rootLayout.setVisibility(View.VISIBLE);
                                    }
                                    // The pool must exist before showEmotion runs, because it
                                    // creates no animation while the pool is null.
                                    if (svgaPool == null) {
                                        svgaPool = new CopyOnWriteArrayList<>();
                                    }
                                    if (svgaCache == null) {
                                        svgaCache = new LinkedHashMap<>();
                                    }
                                }
                                showEmotion(emoji);
                            }
                        }
                    } while (false);
                    break;
                case "openDanmuInputTool":
                    ListUtils.openDanmuInput("danmuemoji", danmakuSession);
                    final Event toast = new Event("kubus://danmaku/request/full_control_danmaku_click");
                    toast.data = 0;
                    eventBus.post(toast);
                    break;
                case "requestPlayerPosition":
                    do {
                        final PlayerContext current = DanmakuUtils.getCurrentPlayerContext();
                        if (current == null || current.getPlayer() == null) {
                            break;
                        }
                        int currentPosition = current.getPlayer().getCurrentPosition();
                        // The key is read as spelled here, and its value is echoed back as the
                        // event name of the reply.
                        String callbackMethod = res.getString("callbackMthod");
                        Event positionEvent = new Event("kubus://player/request/on_player_to_game");
                        HashMap<String, Object> dic = new HashMap<>();
                        dic.put("event", callbackMethod);
                        // The position is returned in whole seconds: 65400 ms becomes 65.
                        dic.put("position", currentPosition / 1000);
                        HashMap<String, Object> positionData = new HashMap<>();
                        positionData.put("gameId", gameId);
                        positionData.put("type", "send_to_game");
                        positionData.put("data", dic);
                        positionEvent.data = positionData;
                        eventBus.post(positionEvent);
                    } while (false);
                    break;
                case "emotionVoteGameManualExit":
                    do {
                        // 关闭表情卡片
                        scheduleReset();
                        // When nothing was clicked since the last start and the emotion is not
                        // permanent, its task is recorded as ignored by the calm-down policy.
                        if (emotionCounts.isEmpty() && currentEmotion != null) {
                            // permanent 常驻表情不需要记录
                            if (!"permanent".equals(currentEmotion.entryType)) {
                                calmDownPolicy.recordIgnored(String.valueOf(currentEmotion.taskId));
                            }
                        }
                    } while (false);
                    break;
                case "openHalfScreenWeex":
                    do {
                        String lightUrl = res.getString("url");
                        String lightColor = res.getString("bgColor");
                        final Event showEvent = new Event("kubus://detail/request/request_fullscreen_h5_show");
                        HashMap<String, Object> startParams = new HashMap<>();
                        startParams.put("url", lightUrl);
                        // The panel is 409 dp wide, with a gradient from the requested color; a
                        // bad color throws, and then no panel is shown.
                        startParams.put("width", DanmakuDrawUtils.dpToPx(context, 409.0F));
                        startParams.put("useGradient", Boolean.TRUE);
                        startParams.put("gradientColor", Color.parseColor(lightColor));
                        showEvent.data = startParams;
                        eventBus.post(showEvent);
                    } while (false);
                    break;
                case "emotionVoteResultOnscreen":
                    do {
                        final JSONObject containter = res.getJSONObject("data");
                        // A missing data object or img array throws, and then no result is shown.
                        List<String> avatars = containter.getJSONArray("img").toJavaList(String.class);
                        String openText = containter.getString("content");
                        String openColor = containter.getString("backgroudColor");
                        coldStartManager.showVoteResult(avatars, openText, Color.parseColor(openColor));
                    } while (false);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure, including a bad cast, bad JSON or a bad color, ends the handling of
            // this event.
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 273:
                // Removing queued copies collapses several scheduleReset calls into one reset.
                handler.removeMessages(273);
                currentInstanceId = DEFAULT_INSTANCE_ID;
                currentEmotion = null;
                readyToStart = true;
                startPosition = -1;
                endPosition = -1;
                break;
            // Same as 273, but also drops the view pool and the SVGA cache, so no animation is
            // made until they are rebuilt.
            case 290:
                handler.removeMessages(290);
                currentEmotion = null; // 需要置空
                currentInstanceId = DEFAULT_INSTANCE_ID;
                if (svgaPool != null) {
                    svgaPool.clear();
                    svgaPool = null;
                }
                if (svgaCache != null) {
                    svgaCache.clear();
                    svgaCache = null;
                }
                startPosition = -1;
                endPosition = -1;
                break;
            case 274:
                handler.removeMessages(274);
                // Each start clears the click counts that the manual-exit check reads.
                emotionCounts.clear();
                if (danmakuSession != null) {
                    PlayerState state = danmakuSession.source;
                    // While the session's player state is active, no game starts and the manager
                    // is marked suspended.
                    if (state != null && state.isActive()) {
                        suspended = true;
                        break;
                    }
                }
                // The readyToStart gate skips a start when one was already made and no reset has
                // followed.
                if (!RemoteConfig.isGameEnabled(context) || !readyToStart) {
                    break;
                }
                readyToStart = false; // 防止游戏还未加载完毕, 又启动游戏
                EventBus bus = eventBus;
                // The current emotion is handed to the game as JSON.
                String emotionJson = HdEmotionVO.toJsonString(currentEmotion);
                try {
                    // The provider is created by class name on first use and kept in
                    // RemoteConfig.gameProvider; a failure is logged, no game starts, and
                    // readyToStart stays false until the next reset.
                    if (RemoteConfig.gameProvider == null) {
                        RemoteConfig.gameProvider = (GameProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.game.GameProviderImpl")
                                .create().instance;
                    }
                    RemoteConfig.gameProvider.startGame(bus, gameId, emotionJson, null, null, true, null);
                } catch (Throwable e) {
                    MiscUtils.logError(e,
                            MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.game.GameProviderImpl  Throwable: "),
                            "OneService");
                }

                // Shows the root layout and creates the pool and the cache, so that later clicks
                // can animate.
                if (context != null && rootLayout != null) {
                    if (rootLayout.getVisibility() == View.GONE) {
                        rootLayout.setVisibility(View.VISIBLE);
                    }
                    if (svgaPool == null) {
                        svgaPool = new CopyOnWriteArrayList<>();
                    }
                    if (svgaCache == null) {
                        svgaCache = new LinkedHashMap<>();
                    }
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * 是否已有游戏正在播放, 有则通知投票游戏
     */
    public final boolean hasPlayingGame() {
        // The local gameId, read from the feature switch, shadows the field, so the playing state
        // below is set for this vote game id rather than for this.gameId.
        String gameId = FeatureSwitch.getString("danmakuNewEmotionVoteGameId", "75");
        EventBus bus = eventBus;
        String currentPlayingGameId;
        try {
            if (RemoteConfig.gameProvider == null) {
                RemoteConfig.gameProvider = (GameProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.game.GameProviderImpl")
                        .create().instance;
            }
            currentPlayingGameId = RemoteConfig.gameProvider.getCurrentPlayingGameId(bus);
        } catch (Throwable e) {
            MiscUtils.logError(e,
                    MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.game.GameProviderImpl  Throwable: "),
                    "OneService");
            // A provider failure counts as no game playing.
            currentPlayingGameId = null;
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("EmojiGamePluginManager", MiscUtils.joinValues("currentPlayingGameId:", currentPlayingGameId));
        }
        boolean b = !TextUtils.isEmpty(currentPlayingGameId);
        // Flags the vote game as running when any non-empty game id comes back.
        if (b) {
            // 已有游戏正在玩
            RemoteConfig.setGameState(eventBus, gameId, true);
        }
        return b;
    }

    /**
     * 显示SVGA 的布局
     */
    public final void showSvgaView(SVGAImageView launchSVGAImageView, SVGAVideoEntity sVGAVideoEntity) {
        if (launchSVGAImageView == null || sVGAVideoEntity == null) {
            return;
        }
        l_2 trueVideoSize = sVGAVideoEntity.b;
        // The sizes start at half of the entity's a and b, then scale by the random percent; for
        // example, 400 and 300 with percent 50 give 100 by 75, which are then used as dp.
        int scaleWith = (int) (trueVideoSize.a / 2.0);
        int scaleHeight = (int) (trueVideoSize.b / 2.0);

        int percent = (int) (Math.random() * 60.0 + 40.0); // 40 到 100 的缩放比例
        // After the int cast, percent lies in 40..99, and the integer division rounds the size
        // down.
        scaleWith = scaleWith * percent / 100;
        scaleHeight = scaleHeight * percent / 100;

        SVGADrawable sVGADrawable = new SVGADrawable(sVGAVideoEntity);
        FrameLayout.LayoutParams tipParams;
        // A pooled view keeps the FrameLayout params from its last time in the container, and
        // those params are reused; a new view gets fresh params.
        if (launchSVGAImageView.getLayoutParams() != null) {
            tipParams = (FrameLayout.LayoutParams) launchSVGAImageView.getLayoutParams();
            tipParams.width = DanmakuDrawUtils.dpToPx(context, scaleWith);
            tipParams.height = DanmakuDrawUtils.dpToPx(context, scaleHeight);
        } else {
            tipParams = new FrameLayout.LayoutParams(
                    DanmakuDrawUtils.dpToPx(context, scaleWith),
                    DanmakuDrawUtils.dpToPx(context, scaleHeight));
        }
        // The margins are random in [0, area minus view size), which keeps the view inside
        // areaWidth by areaHeight when it fits.
        tipParams.leftMargin = (int) (Math.random() * (areaWidth - DanmakuDrawUtils.dpToPx(context, scaleWith)));
        tipParams.topMargin = (int) (Math.random() * (areaHeight - DanmakuDrawUtils.dpToPx(context, scaleHeight)));
        launchSVGAImageView.setLayoutParams(tipParams);
        launchSVGAImageView.setImageDrawable(sVGADrawable);
        launchSVGAImageView.startAnimation();
    }

    @Override
    public void onDestroy() {
        // Stops receiving game events.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        if (handler != null) {
            // Drops all queued resets and starts before the handler is nulled.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        currentEmotion = null;
        currentInstanceId = DEFAULT_INSTANCE_ID;
        try {
            // Failures while clearing the root layout are ignored, so the rest of the cleanup
            // still runs.
            if (rootLayout != null) {
                rootLayout.removeAllViews();
                rootLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        if (svgaContainer != null) {
            svgaContainer.removeAllViews();
        }
        svgaContainer = null;
        NlsEngine.enabled = false;
        if (svgaPool != null) {
            svgaPool.clear();
            svgaPool = null;
        }
        if (svgaCache != null) {
            svgaCache.clear();
            svgaCache = null;
        }
    }

    @Override
    public void onPositionChanged(int position) {
        if (context == null || rootLayout == null) {
            return;
        }
        Configuration mConfiguration = context.getResources().getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        // Only timePoint emotions in landscape are tracked; portrait orientation or any other
        // entry type leaves the positions untouched.
        if (currentEmotion == null) {
            return;
        }
        boolean pushOrientation = "timePoint".equals(currentEmotion.entryType);
        if (!pushOrientation || ori != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        // One device model is excluded from all of the window logic.
        if (!"TAH-AN00m".equals(Build.MODEL)) {
            // The first position seen after an emotion is accepted opens the window; 30000 with a
            // duration of 15 gives an end of 45000.
            if (startPosition == -1) {
                startPosition = position;
            }
            if (endPosition == -1) {
                endPosition = startPosition + currentEmotion.duration * 1000;
            }
            // Within 2000 ms of the start (28000 to 32000 in that example), a start is requested
            // when ready and not calming down; 274 then clears readyToStart, so later ticks do not
            // repeat the start.
            if (startPosition - 2000 <= position && position <= startPosition + 2000) {
                if (readyToStart && calmDownPolicy != null && !calmDownPolicy.isCalmDown()) {
                    handler.sendEmptyMessage(274);
                }
            } else if (startPosition > position || position > endPosition) { // 表情停止
                if (!readyToStart) {
                    scheduleReset();
                }
            }
        }
    }

    @Override
    public void reset() {
        // Queues the reset, refreshes the playing-game flag, forgets which tasks were seen this
        // session and lifts suspension.
        scheduleReset();
        hasPlayingGame();
        calmDownPolicy.sessionKeys.clear();
        suspended = false;
    }

}
