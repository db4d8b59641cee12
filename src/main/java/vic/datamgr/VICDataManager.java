/*
 * Loads the interactive script data for the current video and turns it into the structures the
 * engine plays from. requestData builds request parameters from the video info, the optional feed
 * item and the environment type. On success, the callback fills stageMap (plugin id to stage),
 * scriptList, the sorted time-mode sortedStageList and taskGroups grouped by enter mode, then
 * starts the stage queue and hands each script to its biz processor. A failed or empty-video
 * request goes through onLoadFailed, which counts the failure and asks the retry manager to retry;
 * that retry and refreshIfNeeded both come back into requestData, while addExternalScript merges
 * client-built scripts into the same structures and clearData and close tear them down.
 */
package vic.datamgr;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.player.helpers.PlayerUtils2;
import app.common.helpers.MiscUtils;
import app.login.storage.api.prefs.LoginHelper;
import app.router.UriRouter;
import app.core.config.AppConfig;
import app.player.cluster.ClusterResponseBody;
import app.unic.util.CollectionUtils;
import app.global.AppGlobals;
import app.global.DebugEnv;
import app.image.ImageLoader;
import vic.VICConfig;
import vic.ServiceLocator;
import vic.engine.VICBaseManager;
import vic.engine.VICEngine;
import vic.datamgr.state.ScriptStateHolder;
import vic.engine.biz.VICBizManager;
import vic.engine.biz.VICBizProcessor;
import vic.engine.event.VICEvent;
import vic.engine.open.VICOpenUrlBuilder;
import vic.engine.pisp.BaseVideoInfo;
import vic.engine.pisp.PispEvent;
import vic.engine.pisp.PispResult;
import vic.engine.preload.VICPreloadScriptVO;
import vic.engine.preload.VICPreloadVO;
import vic.engine.protocol.PlayerProtocol;
import vic.engine.protocol.VideoInfoProtocol;
import vic.engine.queue.VICPostRequestManager;
import vic.engine.queue.VICStageQueue;
import vic.data.VICDataCallback;
import vic.data.VICDataRequest;
import vic.kukan.KukanStateHolder;
import vic.log.VICGlobalUtils;
import vic.log.VICLogger;
import vic.retry.VICRetryCallback;
import vic.retry.VICRetryManager;
import vic.screen.VICScreenScale;
import vic.task.VICTaskGroup;
import vic.tracker.VICTracker;
import vic.util.VICUtils;
import vic.vibrate.VibrateState;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.usercenter.passport.api.Passport;
import com.youku.vic.container.data.vo.ExternalScriptPO;
import com.youku.vic.container.data.vo.VICOrangeStageConfigVO;
import com.youku.vic.container.data.vo.VICOrangeStageVO;
import com.youku.vic.network.vo.InteractionConfigDTO;
import com.youku.vic.network.vo.KukanInteractionVO;
import com.youku.vic.network.vo.LightTempleteVO;
import com.youku.vic.network.vo.NormalSwitchVO;
import com.youku.vic.network.vo.PreloadConfigPO;
import com.youku.vic.network.vo.SubscreenVO;
import com.youku.vic.network.vo.VICInteractionScriptStageVO;
import com.youku.vic.network.vo.VICPluginModelVO;
import com.youku.vic.network.vo.VICPluginTemplateVO;
import com.youku.vic.network.vo.VICResourceMaterialVO;
import com.youku.vic.network.vo.VICScriptListV2VO;
import com.youku.vic.network.vo.VICScriptStageListVO;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements Closeable so that close() can stop pending retries, unregister the connectivity
 * receiver registered in the constructor and drop all loaded script data.
 */
public class VICDataManager extends VICBaseManager implements Closeable {
    public static final String TAG = VICDataManager.class.getSimpleName();

    /**
     * Created in the constructor and set to null by close(), which is why every later use first
     * checks it for null.
     */
    public VICRetryManager retryManager;
    /**
     * Supplies uploader, report, red packet, cart, ucad and extend values to the request
     * parameters. clearData sets it back to null, so it must be assigned again before a request if
     * those values are to be sent.
     */
    public FeedItemValue feedItem;

    /**
     * Number of failed loads since the last clearData. onLoadFailed increments it, and a later
     * successful load with a positive count sends a fetch-failure tracking event.
     */
    public int failCount;
    /**
     * Starts as the shared static EMPTY_STAGE_LISTS. A successful load replaces it with a fresh
     * list, and addExternalScript swaps the shared instance for a new list before adding, so the
     * static list itself is not appended to there.
     */
    public List<VICScriptStageListVO> scriptList = EMPTY_STAGE_LISTS;
    /**
     * Maps plugin id to stage across loaded and external scripts. A later stage with the same
     * plugin id replaces the earlier one. It is null after clearData or close until the next load
     * or external script recreates it.
     */
    public Map<String, VICInteractionScriptStageVO> stageMap;
    /**
     * Holds only the stages whose enter mode is a time mode. It is rebuilt on each successful load
     * and sorted with the BaseActivity2 comparator.
     */
    public List<VICInteractionScriptStageVO> sortedStageList;
    /**
     * A CopyOnWriteArrayList, so the find methods can iterate it while another thread adds a group
     * without a ConcurrentModificationException.
     */
    public List<VICTaskGroup> taskGroups = new CopyOnWriteArrayList<>();
    /**
     * Although declared after scriptList, it is static and so is initialized when the class loads,
     * before any instance initializer reads it.
     */
    public static final List<VICScriptStageListVO> EMPTY_STAGE_LISTS = new ArrayList<>();
    /**
     * Static, and filled only outside the online environment from the mock file: each entry maps
     * an originalUrl to its targetUrl.
     */
    public static HashMap<String, String> urlMapping;

    public ClusterResponseBody debugHelper;

    /**
     * Replaced with the parsed kukan switch info whenever a loaded response's config carries a
     * kukan interaction; otherwise the previous holder stays.
     */
    public ScriptStateHolder kukanState = new ScriptStateHolder();

    /**
     * Static lists that are read from VICConfig only outside the online environment; each new
     * manager built there overwrites the values left by the previous one.
     */
    public static List<String> adjustableWeexUrls;
    public static List<String> cannotAdjustWeexUrls;

    /**
     * Wires the retry manager first (handler, connectivity receiver, strategy, duration, callback)
     * and then, outside the online environment only, loads the mock URL mapping and the Weex URL
     * lists.
     */
    public VICDataManager(VICEngine engine) {
        super(engine);

        retryManager = new VICRetryManager(engine.context);

        // The handler is attached before the receiver is registered; close() later removes its
        // pending messages and clears it.
        retryManager.retryHandler = new VICRetryManager.RetryHandler(retryManager);
        try {
            IntentFilter filter = new IntentFilter();
            // Registers retryManager.networkReceiver for connectivity changes. A registration
            // failure is logged and construction continues without it.
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            Context context = retryManager.context;
            context.registerReceiver(retryManager.networkReceiver, filter);
        } catch (Exception e) {
            MiscUtils.logError(e, MiscUtils.newBuilder("RetryManager.registerReceiver, ex = "), "RetryManager");
        }

        // A value that Integer.parseInt rejects, such as "abc" or null, leaves the strategy at the
        // default 1.
        String strategyStr = OrangeConfigImpl.a.a("youku_vic_switch_android", "retry_strategy", "1");
        int defaultStrategy = 1;
        int strategy = defaultStrategy;
        try {
            strategy = Integer.parseInt(strategyStr);
        } catch (Exception ignored) {}
        // Same handling as the strategy: a value that does not parse, for example "10s", keeps the
        // duration at 10000.
        String retryDuration = OrangeConfigImpl.a.a("youku_vic_switch_android", "retry_duration", "10000");
        int defaultDuration = 10000;
        int duration = defaultDuration;
        try {
            duration = Integer.parseInt(retryDuration);
        } catch (Exception ignored) {}

        retryManager.strategy = strategy;
        retryManager.retryDuration = duration;

        // The retry manager re-enters the synchronized requestData through this callback, so every
        // retry reads the current video info again.
        retryManager.callback = new VICRetryCallback() {
            @Override
            public void requestData() {
                VICDataManager.this.requestData();
            }
        };

        // non-online environments load the mock url mapping
        if (AppConfig.envType != 0) {
            // A new map is created for each manager, so entries loaded by an earlier instance are
            // discarded. If the file cannot be read, the exception is printed and jsonStr stays
            // null.
            urlMapping = new HashMap<>();
            String path = Environment.getExternalStorageDirectory() + "/com-youku-phone-vicmock.json";
            Objects.requireNonNull(path, "path should not be null.");
            String jsonStr = null;
            try {
                jsonStr = VICUtils.readFileToString(new FileInputStream(path));
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONArray jsonArray = JSON.parseArray(jsonStr == null ? "" : jsonStr);
            // Only objects with a non-empty originalUrl are kept. targetUrl is stored as returned,
            // even if it is null, and a repeated originalUrl overwrites the earlier target.
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject urlObj = jsonArray.getJSONObject(i);
                    if (urlObj != null && urlObj.containsKey("originalUrl") && !TextUtils.isEmpty(urlObj.getString("originalUrl"))) {
                        if (urlMapping == null) {
                            urlMapping = new HashMap<>();
                        }
                        urlMapping.put(urlObj.getString("originalUrl"), urlObj.getString("targetUrl"));
                    }
                }
            }

            adjustableWeexUrls = VICConfig.getInstance().getStringList("adjustableWeexUrls");
            // This list is read from the key cannotAdjustableWeexUrls, which differs from the
            // field name.
            cannotAdjustWeexUrls = VICConfig.getInstance().getStringList("cannotAdjustableWeexUrls");

        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Synchronized with clearData, so building a request cannot interleave with clearing the data.
     * It returns early and does nothing when there is no video info.
     */
    public synchronized void requestData() {
        final BaseVideoInfo baseVideoInfo = VICGlobalUtils.getVideoInfo(engine);
        if (baseVideoInfo == null) {
            return;
        }

        // Marks a request as in flight. refreshIfNeeded will not start another request while this
        // is true, and the success path sets it back to false.
        retryManager.requesting = true;

        if (VICLogger.enabled) {
            hashCode();
            baseVideoInfo.hashCode();
            engine.hashCode();
        }

        // An empty video id counts as a failed load: failCount rises and a retry is scheduled, but
        // no network request is sent.
        if (TextUtils.isEmpty(baseVideoInfo.videoId)) {
            onLoadFailed();
            return;
        }

        // A non-null response is handled as success and rebuilds all script state. A null response
        // goes to onLoadFailed and reports an error status carrying the pisp message, if one is
        // present.
        VICDataRequest request = new VICDataRequest(new VICDataCallback() {
            @Override
            public void onResult(Object response, PispResult pispResult) {

                List<NormalSwitchVO> displayNormalSwitchList;

                final VICScriptListV2VO vicScriptListVO = (VICScriptListV2VO) response;
                if (vicScriptListVO != null) {

                    // The vibrate-support flag is reset to false at the start of every successful
                    // response; it becomes true again only if a "vibrate" switch appears in the
                    // list below.
                    LoginHelper.putBoolean("youku_vic_vibrate", "support_vib_switch", false);

                    // The seconds value is converted to milliseconds, for example "3" becomes
                    // 3000. The mutuality strategy is assigned before the parse, so it is kept
                    // even when a non-numeric value throws and the exception is logged.
                    if (vicScriptListVO.getGlobalSetup() != null && !TextUtils.isEmpty(vicScriptListVO.getGlobalSetup().getMinimumShowSeconds())) {
                        final String minimumShowSeconds = vicScriptListVO.getGlobalSetup().getMinimumShowSeconds();
                        try {
                            engine.globalConfig.stageMutualityStrategy = vicScriptListVO.getGlobalSetup().getStageMutualityStrategy();
                            engine.stageQueue.minimumShowMillis = Integer.parseInt(minimumShowSeconds) * 1000;

                        } catch (Exception e) {
                            VICLogger.logException(e);
                        }
                    }

                    VICUtils.logMessage("----onLoadComplete--success-");

                    // Remembers the last element-type switch in the list. After all scripts are
                    // processed, its fake script is added as an external script and its
                    // open-plugin URL is set.
                    NormalSwitchVO fakeSwitch = null;
                    // Switches are processed only when the global switch is on and the response
                    // carries a config; otherwise fakeSwitch stays null.
                    if (VICConfig.getInstance().isSwitchOn() && vicScriptListVO.getConfig() != null) {

                        final KukanStateHolder kukanStateHolder = engine.bizManager.kukanController.stateHolder;

                        if (vicScriptListVO.getConfig().getKuKanInteraction() != null) {
                            final KukanInteractionVO kukanInteraction = vicScriptListVO.getConfig().getKuKanInteraction();
                            kukanStateHolder.update(kukanInteraction.getKuKanForceEnable(),
                                    kukanInteraction.isKuKanDisplay(),
                                    kukanInteraction.isKuKanSwitch()
                            );
                        } else {
                            // When the response has no kukan interaction, the holder is still
                            // updated, with fixed values, so values from an earlier response are
                            // replaced.
                            kukanStateHolder.update(9, false, false);
                        }

                        displayNormalSwitchList = vicScriptListVO.getConfig().getDisplayNormalSwitchList();

                        if (CollectionUtils.isNotEmpty(displayNormalSwitchList)) {
                            // Each switch is handled only by the first branch it matches, in this
                            // order: element, reward, showable, reaction MVP, red packet, then the
                            // "vibrate" key. A null entry is skipped.
                            for (NormalSwitchVO normalSwitchVO : displayNormalSwitchList) {
                                if (normalSwitchVO != null) {
                                    if (normalSwitchVO.isEleType()) {
                                        // An element switch is posted only when there is no kukan
                                        // interaction or it is not displayed; in both cases it is
                                        // kept as fakeSwitch.
                                        if (vicScriptListVO.getConfig().getKuKanInteraction() == null || (vicScriptListVO.getConfig().getKuKanInteraction() != null && !vicScriptListVO.getConfig().getKuKanInteraction().isKuKanDisplay())) {
                                            postSwitchEvent("VIC.Event.Inner.postFixedSwitchData", normalSwitchVO);
                                        }
                                        fakeSwitch = normalSwitchVO;

                                    } else if (normalSwitchVO.isRewardType()) {
                                        postSwitchEvent("VIC.Event.Inner.postRewardSwitchData", normalSwitchVO);
                                    } else if (normalSwitchVO.canShowSwitch()) {
                                        postSwitchEvent("VIC.Event.Inner.postFixedSwitchData", normalSwitchVO);
                                    } else if (normalSwitchVO.isReactionMVP()) {
                                        // The reaction show state is set to -1 before the switch
                                        // is posted. If there is no player context, the switch is
                                        // skipped and nothing is posted.
                                        normalSwitchVO.setReactionShowState(-1);
                                        String eventName = "kubus://player/notification/kukan_reaction_mvp_switch_data";
                                        if (TextUtils.isEmpty(eventName)) {
                                            // 检查Event是否有效
                                            continue;
                                        }
                                        final PlayerContext playerContext = ServiceLocator.getService(PlayerProtocol.class).getPlayerContext();

                                        if(playerContext == null) {
                                            continue;
                                        }

                                        final HashMap<String, Object> eventData = new HashMap<>(1);
                                        final Event event =new Event(eventName);
                                        eventData.put("extra", normalSwitchVO);
                                        event.data = eventData;
                                        playerContext.getEventBus().postSticky(event);
                                    } else if (normalSwitchVO.isRedPacketType()) {
                                        postRedPacketEvent(normalSwitchVO);
                                    } else if ("vibrate".equals(normalSwitchVO.getKeyName())) {
                                        // The vibrate switch is stored in the static VibrateState
                                        // and the support flag is set to true for this response.
                                        VibrateState.vibrateSwitch = normalSwitchVO;

                                        LoginHelper.putBoolean("youku_vic_vibrate", "support_vib_switch", true);
                                    }
                                }
                            }
                        }
                    }

                    // Copies the response's script list so that the sort and the later assignment
                    // to scriptList work on a list this manager owns.
                    final List<VICScriptStageListVO> vicScriptStageListVOS = new ArrayList<>();
                    if (vicScriptListVO.getScriptList() != null && vicScriptListVO.getScriptList().size() > 0) {
                        vicScriptStageListVOS.addAll(vicScriptListVO.getScriptList());
                    }

                    final InteractionConfigDTO interactionConfig = vicScriptListVO.getConfig();

                    {
                        // An existing map is cleared rather than replaced, so any code that holds
                        // the same map reference sees the new contents.
                        if (stageMap != null) {
                            stageMap.clear();
                        } else if (stageMap == null) {
                            stageMap = new HashMap<>(24);
                        }
                    }
                    String vid = "";
                    String showId;

                    // The video id and show id stamped onto stages and preload data come from the
                    // video info service. If there is no info, both fall back to empty strings; if
                    // the lookup throws, the exception is logged and showId falls back to an empty
                    // string.
                    try {
                        BaseVideoInfo baseInfo = engine.services.getService(VideoInfoProtocol.class).getVideoInfo();
                        if (baseInfo != null) {
                            vid = baseInfo.videoId;
                            showId = baseInfo.showId;
                        } else {
                            showId = "";
                            vid = "";
                        }
                    } catch (Exception e) {
                        VICLogger.logException(e);
                        showId = "";
                    }

                    // Only a response with at least one script is processed here; an empty script
                    // list goes to the else branch, which clears all data.
                    if (vicScriptStageListVOS.size() > 0) {
                        VICUtils.logMessage(MiscUtils.newBuilder("-setScriptStageList--setData size=").append(vicScriptStageListVOS.size()).toString());
                        for (VICScriptStageListVO scriptItem : vicScriptStageListVOS) {
                            // Scripts that the biz manager skips get no stage setup, but they
                            // remain in vicScriptStageListVOS and therefore in scriptList. The
                            // same check below keeps them out of the task groups.
                            if (engine != null && engine.bizManager != null && engine.bizManager.shouldSkip(scriptItem)) {
                                continue;
                            }

                            final List<VICInteractionScriptStageVO> list = scriptItem.getStageList();
                            for (int i = 0; i < list.size(); i++) {
                                VICInteractionScriptStageVO stage = list.get(i);

                                // Every stage inherits the screen modes, script id, video id and
                                // biz types of its script.
                                stage.setScreenModeList(scriptItem.getScreenModeList());
                                stage.setScriptId(scriptItem.getScriptId());

                                stage.vid = vid;

                                stage.mBizType = scriptItem.getBizType();
                                stage.mSubBizType = scriptItem.getSubBizType();

                                SubscreenVO subscreenVO = null;
                                // Subscreen data is built only when render resources and a
                                // sub-video position both exist; otherwise the stage's subscreen
                                // is set to null, which clears any earlier value.
                                if (stage.getPluginRenderData() != null && stage.getPluginRenderData().getResources() != null && stage.getPath() != null && stage.getPath().getSubVideoPosition() != null) {
                                    subscreenVO = new SubscreenVO();

                                    subscreenVO.mSubscreenRatio = stage.getPath().getSubVideoPosition().getSubscreenRatio();

                                    final Map<String, Map<String, Object>> resourceMap = stage.getPluginRenderData().getResources();
                                    // Avatars, names and video ids are read from the "content"
                                    // entry of the resources with these keys.
                                    subscreenVO.mAvaters = VICUtils.getResourceList(resourceMap, "subscreenAvaters", "content");
                                    subscreenVO.mNames = VICUtils.getResourceList(resourceMap, "subscreenNames", "content");
                                    subscreenVO.mVids = VICUtils.getResourceList(resourceMap, "subscreenVids", "content");

                                    subscreenVO.mMaskUrl = VICUtils.getResourceString(resourceMap, "maskUrl", "content");
                                    subscreenVO.mMaskRatio = VICUtils.getResourceFloat(resourceMap, "maskRatio", "content");
                                    subscreenVO.mFullscreenMaskUrl = VICUtils.getResourceString(resourceMap, "subScreenMaskUrl", "content");
                                    subscreenVO.mBottomMaskUrl = VICUtils.getResourceString(resourceMap, "subScreenBottomMaskUrl", "content");
                                    subscreenVO.mBottomMaskRatio = VICUtils.getResourceFloat(resourceMap, "subScreenBottomMaskRatio", "content");
                                }
                                stage.setSubscreenVO(subscreenVO);

                                VICPreloadVO preloadDataVO = null;
                                // A preload object is built only when the stage has render
                                // resources. It is kept further down only if some preload flag is
                                // enabled.
                                if (stage.getPluginRenderData() != null && stage.getPluginRenderData().getResources() != null) {
                                    preloadDataVO = new VICPreloadVO();
                                    if (stage.getPluginTemplate() != null && stage.getPluginTemplate().getVICPluginModelVO() != null) {
                                        preloadDataVO.mode = stage.getPluginTemplate().getVICPluginModelVO().getMode();
                                    }
                                    preloadDataVO.pluginId = stage.getPluginId();
                                    stage.getScriptId();
                                    preloadDataVO.bizType = scriptItem.getBizType();
                                    preloadDataVO.subBizType = scriptItem.getSubBizType();

                                    if (stage.getPluginTemplate() != null) {
                                        preloadDataVO.tag = stage.getPluginTemplate().getTag();
                                    }

                                    preloadDataVO.renderUrl = stage.renderPluginUrl("WEEX");

                                    final ArrayList<String> imgUrls = new ArrayList<>();
                                    if (stage.getPluginRenderData() != null && stage.getPluginRenderData().getResources() != null) {
                                        final Map<String, Map<String, Object>> resources = stage.getPluginRenderData().getResources();
                                        // Only resources typed "image" and flagged
                                        // isPreloadResource contribute their "url" value; empty
                                        // URLs are dropped.
                                        for (Map.Entry<String, Map<String, Object>> entry : resources.entrySet()) {
                                            String imgUrl = "";
                                            final Map<String, Object> material = entry.getValue();
                                            final String type = VICUtils.getResourceStringValue(material, "resourceType");
                                            if ("image".equals(type)) {
                                                if (VICUtils.getResourceBoolean(material, "isPreloadResource")) {
                                                    imgUrl = VICUtils.getResourceStringValue(material, "url");
                                                }
                                            }

                                            if (!TextUtils.isEmpty(imgUrl)) {
                                                imgUrls.add(imgUrl);
                                            }
                                        }
                                    }
                                    preloadDataVO.imageUrls = imgUrls;

                                    final ArrayList<String> videoUrls = new ArrayList<>();
                                    if (stage.getPluginRenderData() != null && stage.getPluginRenderData().getResources() != null) {
                                        final Map<String, Map<String, Object>> resources = stage.getPluginRenderData().getResources();
                                        // A preloadable "video" resource keeps its URLs in its
                                        // "content" string, and parseVideoUrls may return several
                                        // of them. videoPreload is set to 1 as soon as any URL is
                                        // found.
                                        for (Map.Entry<String, Map<String, Object>> entry : resources.entrySet()) {
                                            List<String> videoUrlList = null;
                                            final Map<String, Object> material = entry.getValue();
                                            final String type = VICUtils.getResourceStringValue(material, "resourceType");
                                            if ("video".equals(type)) {
                                                if (VICUtils.getResourceBoolean(material, "isPreloadResource")) {
                                                    final String url = VICUtils.getResourceStringValue(material, "content");
                                                    videoUrlList = VICUtils.parseVideoUrls(url);
                                                }
                                            }

                                            if (videoUrlList != null) {
                                                videoUrls.addAll(videoUrlList);
                                            }
                                        }
                                    }
                                    preloadDataVO.videoUrls = videoUrls;

                                    if (videoUrls.size() > 0) {
                                        preloadDataVO.videoPreload = 1;
                                    }

                                    // Resource preload timings are applied first, and only when
                                    // that preload is enabled. The data preload timings below then
                                    // apply only if preloadTime is still at most 0. For example,
                                    // if resource preload is enabled with preloadTime 5, the data
                                    // preload timings are ignored.
                                    if (stage.getHandlerMap() != null && stage.getHandlerMap().getPreloadResource() != null) {
                                        PreloadConfigPO preloadResource = stage.getHandlerMap().getPreloadResource();
                                        preloadDataVO.preloadEnabled = preloadResource.isPreload();
                                        if (preloadDataVO.preloadEnabled) {
                                            preloadDataVO.preloadRetry = preloadResource.getPreloadRetry();
                                            preloadDataVO.preloadTime = preloadResource.getPreloadTime();
                                            preloadDataVO.preloadTimeout = preloadResource.getPreloadTimeout();
                                            preloadDataVO.postloadTime = preloadResource.getPostloadTime();
                                            if (stage.getEnter() != null) {
                                                preloadDataVO.enterTime = MiscUtils.getEnterTime(stage);
                                            }
                                        }
                                    }

                                    if (stage.getHandlerMap() != null && stage.getHandlerMap().getPreloadData() != null) {
                                        PreloadConfigPO preloadData = stage.getHandlerMap().getPreloadData();
                                        preloadDataVO.preloadDataEnabled = preloadData.isPreload();
                                        if (preloadDataVO.preloadTime <= 0) {
                                            preloadDataVO.preloadRetry = preloadData.getPreloadRetry();
                                            preloadDataVO.preloadTime = preloadData.getPreloadTime();
                                            preloadDataVO.preloadTimeout = preloadData.getPreloadTimeout();
                                            preloadDataVO.postloadTime = preloadData.getPostloadTime();
                                            if (stage.getEnter() != null) {
                                                preloadDataVO.enterTime = MiscUtils.getEnterTime(stage);
                                            }
                                        }
                                    }

                                    // If neither flag is enabled, the object is discarded at the
                                    // else branch below and the stage ends up with a null preload
                                    // object.
                                    preloadDataVO.needPreload = preloadDataVO.preloadDataEnabled || preloadDataVO.preloadEnabled;
                                    preloadDataVO.scriptVersion = scriptItem.mVICScriptV2VO.scriptVersion;
                                    preloadDataVO.cdnUrl = VICUtils.getScriptString(scriptItem, "cdnUrl");

                                    // The per-subBizType stage config overrides a timing only when
                                    // its value is positive. For example, a configured preloadTime
                                    // of 0 keeps the script's 5, while 8 replaces it.
                                    // ignoreWaitRender is copied whatever its value.
                                    if (preloadDataVO.needPreload) {
                                        try {
                                            VICOrangeStageConfigVO stageConfig = VICConfig.getInstance().getStageConfig();
                                            if (stageConfig != null) {
                                                VICOrangeStageVO stage2 = stageConfig.getStage(preloadDataVO.subBizType);
                                                if (stage2 != null) {
                                                    if (stage2.getPreloadTimeout() > 0) {
                                                        preloadDataVO.preloadTimeout = stage2.getPreloadTimeout();
                                                    }
                                                    if (stage2.getPreloadTime() > 0) {
                                                        preloadDataVO.preloadTime = stage2.getPreloadTime();
                                                    }
                                                    if (stage2.getPreloadRetry() > 0) {
                                                        preloadDataVO.preloadRetry = stage2.getPreloadRetry();
                                                    }
                                                    if (stage2.getPostloadTime() > 0) {
                                                        preloadDataVO.postloadTime = stage2.getPostloadTime();
                                                    }
                                                    if (stage2.getWaitTimeout() > 0) {
                                                        preloadDataVO.waitTimeout = stage2.getWaitTimeout();
                                                    }
                                                    preloadDataVO.ignoreWaitRender = stage2.isIgnoreWaitRender();

                                                    VICUtils.logMessage("getPreloadVO by Orange, preloadDataVO=" + preloadDataVO);
                                                }
                                            }
                                        } catch (Exception e) {
                                            VICLogger.logException(e);
                                        }
                                    } else {
                                        preloadDataVO = null;
                                    }
                                }
                                stage.setPreloadDataVO(preloadDataVO);

                                // The preload list of the script receives an entry for every
                                // processed stage, including null when no preload is needed.
                                scriptItem.mPreloadScriptVO.preloadVOs.add(stage.getPreloadDataVO());

                                // For the reward-play plugin, the game id comes from the "content"
                                // of the animGameId resource. A missing resource or a value of the
                                // wrong type throws, and that exception is caught and printed. The
                                // prepare event goes to the engine that ServiceLocator currently
                                // returns, and only if that engine is active.
                                if (stage.getPluginTemplate() != null && stage.getPluginTemplate().getTag() != null
                                        && "play_reward_plugin".equals(stage.getPluginTemplate().getTag())) {
                                    try {
                                        String gameId = (String) ((Map) stage.getPluginRenderData().getResources().get("animGameId")).get("content");
                                        if (!TextUtils.isEmpty(gameId)) {
                                            VICEvent externalEvent = new VICEvent("VIC.Event.External.GAME_NOTIFY_EVENT");
                                            final HashMap<String, Object> externalData = new HashMap<>(2);
                                            externalEvent.data = externalData;
                                            externalData.put("type", "prepare_game");
                                            externalEvent.data.put("gameId", gameId);
                                            VICEngine currentEngine = ServiceLocator.getEngine();
                                            if (currentEngine.isActive()) {
                                                currentEngine.postEvent(externalEvent);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Only the first stage of a script (i == 0), and only when it uses
                                // a time enter mode, sets the script-level enter time, mode and
                                // first stage, and copies its timings into the script's preload
                                // object. Any other script keeps its previous mEnterMode and falls
                                // into the default time group below.
                                if (stage.getEnter() != null && VICUtils.isTimeEnterMode(stage.getEnter().getMode()) && i == 0) {
                                    scriptItem.mEnterTime = MiscUtils.getEnterTime(stage);
                                    scriptItem.mEnterMode = stage.getEnter().getMode();
                                    scriptItem.mFirstStageVO = stage;

                                    VICPreloadScriptVO scriptVO = scriptItem.mPreloadScriptVO;

                                    final VICPreloadVO dataVO = stage.getPreloadDataVO();
                                    if (dataVO != null) {
                                        scriptVO.enterTime = dataVO.enterTime;
                                        scriptVO.preloadTime = dataVO.preloadTime;
                                        scriptVO.postloadTime = dataVO.postloadTime;
                                        scriptVO.preloadTimeout = dataVO.preloadTimeout;
                                        scriptVO.waitTimeout = dataVO.waitTimeout;
                                        stage.isNeedLogin();
                                        scriptVO.scriptId = scriptItem.getScriptId();
                                        scriptVO.bizType = scriptItem.getBizType();
                                        scriptVO.subBizType = scriptItem.getSubBizType();
                                        scriptVO.showId = showId;
                                        scriptVO.vid = vid;
                                        scriptVO.preloadRetry = dataVO.preloadRetry;
                                        scriptVO.needPreload = dataVO.needPreload;
                                        if (stage.getPath() != null && stage.getPath().getInitialPosition() != null) {
                                            // The initial size is scaled to the screen and then
                                            // truncated by the int cast. For example, a width of
                                            // 100 with scaleX 1.33 gives 133.
                                            scriptVO.initialWidth = (int) (stage.getPath().getInitialPosition().getWidth() * VICScreenScale.getScaleX());
                                            scriptVO.initialHeight = (int) (stage.getPath().getInitialPosition().getHeight() * VICScreenScale.getScaleY());
                                        }
                                    }
                                    scriptItem.mPreloadScriptVO = scriptVO;
                                }

                                if (i == list.size() - 1) {
                                    stage.mIsLastPlugin = true;
                                }

                                // Stages with an empty plugin id are not put into stageMap. This
                                // means getStageByPluginId cannot reach them and sortedStageList
                                // does not include them.
                                final String pluginId = stage.getPluginId();
                                if (!TextUtils.isEmpty(pluginId)) {
                                    stageMap.put(pluginId, stage);
                                }

                                if (DebugEnv.debug) {
                                    scriptItem.getSubBizType();
                                    stage.getTag();
                                    VICUtils.logTime(scriptItem.mEnterTime);
                                }
                            }
                        }

                        // The sort runs only after every script's enter time and mode have been
                        // filled in above.
                        Collections.sort(vicScriptStageListVOS, new Engine(VICDataManager.this));

                        scriptList = vicScriptStageListVOS;

                        try {
                            VICUtils.logMessage("--------updateGroupList");
                            if (engine != null && engine.dataManager != null) {
                                // Because the list is cleared first, getOrCreateTaskGroup cannot
                                // find an existing group and returns new ones. Groups added
                                // earlier by addExternalScript are dropped as well.
                                taskGroups.clear();
                                // The fusion group shares the type "time" and is told apart from
                                // the default time group only by its id 100.
                                VICTaskGroup fusionGroup = engine.dataManager.getOrCreateTaskGroup("time", 100L);
                                VICTaskGroup timeGroup = engine.dataManager.getOrCreateTaskGroup("time", VICStageQueue.DEFAULT_TIME);
                                VICTaskGroup physicalTimeGroup = engine.dataManager.getOrCreateTaskGroup("physical_time", VICStageQueue.DEFAULT_TIME);
                                VICTaskGroup watchTimeGroup = engine.dataManager.getOrCreateTaskGroup("watch_time", VICStageQueue.DEFAULT_TIME);
                                VICTaskGroup playlogTimeGroup = engine.dataManager.getOrCreateTaskGroup("playlog_time", VICStageQueue.DEFAULT_TIME);
                                // Fusion scripts are matched by subBizType before any enter mode
                                // is checked. Scripts whose mode is none of the three named ones,
                                // including a null mode, go to the default time group.
                                for (VICScriptStageListVO script : scriptList) {
                                    VICBizManager bizManager = engine.bizManager;
                                    if (bizManager != null && bizManager.shouldSkip(script)) {
                                        continue;
                                    }
                                    if ("vic_fusion_entry".equals(script.getSubBizType())) {
                                        fusionGroup.scripts.add(script);
                                        continue;
                                    }
                                    if ("physical_time".equals(script.mEnterMode)) {
                                        physicalTimeGroup.scripts.add(script);
                                        continue;
                                    }
                                    if ("watch_time".equals(script.mEnterMode)) {
                                        watchTimeGroup.scripts.add(script);
                                        continue;
                                    }
                                    if ("playlog_time".equals(script.mEnterMode)) {
                                        playlogTimeGroup.scripts.add(script);
                                        continue;
                                    }
                                    timeGroup.scripts.add(script);
                                }
                                // Only non-empty groups are registered, in this order: fusion,
                                // time, physical time, watch time, playlog time.
                                if (fusionGroup.scripts.size() > 0) {
                                    addTaskGroup(fusionGroup);
                                }
                                if (timeGroup.scripts.size() > 0) {
                                    addTaskGroup(timeGroup);
                                }
                                if (physicalTimeGroup.scripts.size() > 0) {
                                    addTaskGroup(physicalTimeGroup);
                                }
                                if (watchTimeGroup.scripts.size() > 0) {
                                    addTaskGroup(watchTimeGroup);
                                }
                                if (playlogTimeGroup.scripts.size() > 0) {
                                    addTaskGroup(playlogTimeGroup);
                                }
                            }
                        } catch (Exception e) {
                            VICLogger.logException(e);
                        }

                        {
                            // The list is built from stageMap values, whose HashMap order is
                            // arbitrary; the sort below gives it a defined order.
                            sortedStageList = new ArrayList<>();
                            for (VICInteractionScriptStageVO stage : stageMap.values()) {
                                if (stage.getEnter() != null && VICUtils.isTimeEnterMode(stage.getEnter().getMode())) {
                                    sortedStageList.add(stage);
                                }
                            }
                            Collections.sort(sortedStageList, new BaseActivity2(VICDataManager.this));
                        }

                        if (interactionConfig != null) {
                            try {
                                if (interactionConfig.getKuKanInteraction() != null) {
                                    // A parse failure is logged, and the previous kukanState is
                                    // kept.
                                    kukanState = VICUtils.parseSwitchInfo(interactionConfig.getKuKanInteraction().getKukanSwitchInfo());
                                }
                            } catch (Exception e) {
                                VICLogger.logException(e);
                            }
                        }

                        // The stage queue starts only when at least one script was loaded. Post
                        // requests are then queued, and their manager is created the first time it
                        // is needed.
                        if (vicScriptStageListVOS.size() > 0) {
                            // get data ok, start stage queue
                            engine.stageQueue.start();

                            if (interactionConfig != null) {
                                try {
                                    if (!CollectionUtils.isEmpty(interactionConfig.getPostRequests())) {
                                        VICStageQueue stageQueue = engine.stageQueue;
                                        if (stageQueue.postRequestManager == null) {
                                            stageQueue.postRequestManager = new VICPostRequestManager();
                                        }

                                        engine.stageQueue.postRequestManager.addRequests(interactionConfig.getPostRequests());
                                    }
                                } catch (Exception e) {
                                    VICLogger.logException(e);
                                }
                            }
                        }
                    } else {
                        VICDataManager.this.hashCode();
                        // Clearing also resets failCount to 0, so the failure-tracking check
                        // further down does not fire for an empty response.
                        clearData();
                    }

                    // Called for both non-empty and empty script lists.
                    VICUtils.onDataLoaded(engine);

                    // The count sent in this event is the size of the point list, not the number
                    // of scripts.
                    if (vicScriptListVO.getPointList() != null && vicScriptListVO.getPointList().size() > 0) {
                        VICEngine currentEngine = engine;
                        int size = vicScriptListVO.getPointList().size();
                        if (currentEngine != null) {
                            VICEvent countEvent = new VICEvent("VIC.Event.External.notify_scripts_count");
                            HashMap<String, Object> countData = new HashMap<>(4);
                            countEvent.data = countData;
                            countData.put("count", size);
                            if (currentEngine.isActive()) {
                                currentEngine.postEvent(countEvent);
                            }
                        }
                    }

                    try {
                        // The response's own script list is passed, not the copy that was sorted,
                        // and a failure while preloading is only logged.
                        setPreloadResourceList(vicScriptListVO.getPreloadResourceList(), vicScriptListVO.getScriptList());
                    } catch (Exception e) {
                        VICLogger.logException(e);
                    }

                    final InteractionConfigDTO config = vicScriptListVO.getConfig();
                    if (engine != null) {
                        final VICBizManager bizManager = engine.bizManager;
                        if (bizManager != null && !CollectionUtils.isEmpty(vicScriptStageListVOS)) {
                            for (VICScriptStageListVO script : vicScriptStageListVOS) {
                                try {
                                    if (DebugEnv.debug) {
                                        script.getSubBizType();
                                    }
                                    // Processor classes are keyed by subBizType, but processors
                                    // are cached by bizType. A second script with the same bizType
                                    // reuses the processor created for the first, even if its
                                    // subBizType maps to a different class. newInstance needs an
                                    // accessible no-argument constructor, and any failure is
                                    // logged and the loop continues with the next script.
                                    if (bizManager.processorClasses.containsKey(script.getSubBizType())) {
                                        String bizType = script.getBizType();

                                        VICBizProcessor processor = null;
                                        if (!bizManager.processors.containsKey(bizType)) {
                                            Class processorClass = bizManager.processorClasses.get(script.getSubBizType());
                                            VICUtils.logDebug("--- preprocessBizData cls=" + processorClass);
                                            processor = (VICBizProcessor) processorClass.newInstance();
                                            processor.engine = bizManager.engine;
                                            bizManager.processors.put(bizType, processor);
                                        } else {
                                            processor = bizManager.processors.get(bizType);
                                        }

                                        if (processor != null) {
                                            processor.process(script, config);
                                        }
                                    }
                                } catch (Exception e) {
                                    VICLogger.logException(e);
                                }
                            }

                            for (Map.Entry<String, VICBizProcessor> entry : bizManager.processors.entrySet()) {
                                Objects.requireNonNull(entry.getValue());
                            }
                        }
                    }

                    if (fakeSwitch != null && fakeSwitch.getFakeScript() != null) {
                        // The fake script joins as an external script with durationDelta -1. The
                        // open URL is built from the first stage's template tag, plugin id, model
                        // mode and sub biz type.
                        final VICScriptStageListVO extScript = addExternalScriptPo(fakeSwitch.getFakeScript(), -1);
                        String openPluginUrl = "";
                        if (extScript != null && !CollectionUtils.isEmpty(extScript.getStageList())) {
                            final VICInteractionScriptStageVO extStage = extScript.getStageList().get(0);
                            if (extStage != null) {
                                final VICPluginTemplateVO template = extStage.getPluginTemplate();
                                String tag = template.getTag();
                                if (!TextUtils.isEmpty(tag)) {
                                    String mode = "";
                                    VICPluginModelVO model = template.getVICPluginModelVO();
                                    if (model != null) {
                                        mode = model.getMode();
                                        openPluginUrl = VICOpenUrlBuilder.buildOpenUrl(engine, tag, extStage.getPluginId(), mode, extStage.mSubBizType);
                                    }
                                }
                            }
                        }
                        // Assigned even when no URL could be built, which replaces any URL set
                        // earlier.
                        fakeSwitch.setOpenPluginUrl(openPluginUrl);
                    }

                    if (vicScriptListVO.getConfig() != null) {
                        // The whole config is applied first; light templates are updated only when
                        // the list is not empty.
                        engine.configHolder.applyConfig(vicScriptListVO.getConfig());
                        List<LightTempleteVO> lightTemplates = vicScriptListVO.getConfig().getLightTempleteList();
                        if (!VICGlobalUtils.isEmptyList(lightTemplates)) {
                            engine.getLightTemplateManager().updateTemplates(lightTemplates);
                        }
                    }

                    VICUtils.logMessage(MiscUtils.newBuilder("-Monitor-onLoadComplete--").append(System.currentTimeMillis() - ServiceLocator.getMonitorTime()).toString());

                    // Tracks a fetch failure only when this success came after at least one failed
                    // attempt; the event carries the current video id and the formatted device
                    // time.
                    if (failCount > 0) {
                        String currentVideoId = ServiceLocator.currentVideoId;
                        String timeString = MiscUtils.formatCurrentTime(new SimpleDateFormat("yyyyMMdd HH:mm:ss"));
                        final HashMap args = MiscUtils.newParamMap(12,
                                "spm", "a2h08.8165823.vicdatamgr.fetchfailure",
                                "video_id", currentVideoId);
                        args.put("device_time", timeString);
                        VICTracker.track("page_playpage", "vic_datamgr_fetch_failure", args);
                    }

                    // The retry manager then marks the load as finished. refreshIfNeeded does not
                    // request again while finished remains true.
                    VICUtils.updateScriptList(scriptList);
                    if (retryManager != null) {
                        retryManager.requesting = false;
                        retryManager.finished = true;
                    }

                    reportPispResult(VICDataManager.this, baseVideoInfo, "success", "");

                } else {
                    // A null response counts as a failure: it schedules a retry and reports an
                    // error with the pisp message, or an empty message if there is no pispResult.
                    onLoadFailed();
                    String message = pispResult != null ? pispResult.message : "";
                    reportPispResult(VICDataManager.this, baseVideoInfo, "error", message);

                }

            }
        });

        // Request parameters always carry the show id, video id, root path, SDK type and a fixed
        // SDK version; the rest depend on the environment and the feed item.
        final HashMap<String, Object> params = new HashMap<>(16);
        params.put("showId", baseVideoInfo.showId);
        params.put("videoId", baseVideoInfo.videoId);
        params.put("rootPath", "main");
        params.put("sdkType", ServiceLocator.sdkType);
        params.put("sdkVersion", "1.0.8");

        final int envType = AppConfig.envType;
        UriRouter.InstanceHolder.instance.getVicUrl();

        // Environment types 1 and 2 both send gray and debug as true, and 0 sends both as false.
        // Any other value sends neither key.
        if (envType == 2) {
            params.put("gray", true);
            params.put("debug", true);
        } else if (envType == 1) {
            params.put("gray", true);
            params.put("debug", true);
        } else if (envType == 0) {
            params.put("gray", false);
            params.put("debug", false);
        }

        // The extend object collects ucad, fansBenefitId and playScene, and is sent as a JSON
        // string only if at least one of them was set.
        final JSONObject extend = new JSONObject();
        final Map<String, Object> deviceContext = VICGlobalUtils.getDeviceContext(engine);
        // The device context is sent as a JSON string, and only when it is not empty.
        if (deviceContext != null && deviceContext.size() > 0) {
            params.put("deviceContext", new JSONObject(deviceContext).toString());
        }

        if (feedItem != null) {
            if (feedItem.uploader != null) {
                params.put("ownerAccontType", feedItem.uploader.caBelonging);
                final List<String> ykPugcBenefits = feedItem.uploader.ykPugcBenefits;
                if (ykPugcBenefits != null) {
                    // Builds a JSON-style array string by hand. For example, benefits a and b give
                    // ["a","b"], and an empty list gives [].
                    final StringBuilder benefitBuilder = new StringBuilder();
                    benefitBuilder.append("[");
                    for (int idx = 0; idx < ykPugcBenefits.size(); idx++) {
                        benefitBuilder.append("\"").append(ykPugcBenefits.get(idx)).append("\"");
                        if (idx != ykPugcBenefits.size() - 1) {
                            benefitBuilder.append(",");
                        }
                    }
                    benefitBuilder.append("]");
                    params.put("ownerAccountBenefits", benefitBuilder.toString());
                }
                params.put("ownerYtid", feedItem.uploader.id);
            }
            if (feedItem.action != null && feedItem.action.report != null) {
                ReportExtend report = feedItem.action.report;
                params.put("sourcePageSpm", report.spm);
                params.put("sourcePageScm", feedItem.action.report.scm);
                if (VICLogger.enabled) {
                    final String spm = feedItem.action.report.spm;
                }

            }

            // A red packet takes precedence over a cart: the value is 2 for a red packet, 1 for a
            // non-empty cart, and the key is absent when there is neither.
            if (feedItem.redPacket != null) {
                params.put("smallPispScript", 2);
            } else if (!TextUtils.isEmpty(feedItem.cart)) {
                params.put("smallPispScript", 1);
            }
            if(feedItem.ucad != null) {
                extend.put("ucad", "1");
            }

            if (feedItem != null) {
                Map<String, String> extendInfo = feedItem.extend;
                if (extendInfo != null) {
                    String fansBenefitId = extendInfo.get("fansBenefitId");
                    if (!TextUtils.isEmpty(fansBenefitId)) {
                        extend.put("fansBenefitId", fansBenefitId);
                    }
                }
            }
        }
        try {
            // A failure to get the play scene is logged, and the request is still sent without it.
            extend.put("playScene", PlayerUtils2.getPlayScene(ServiceLocator.getService(PlayerProtocol.class).getPlayerContext()));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "requestData: " + e.getMessage());
        }
        if (!extend.isEmpty()) {
            params.put("extend", extend.toJSONString());
        }
        request.request(engine, params);
    }

    /**
     * An explicit preload resource list takes precedence. Only when that list is null or empty are
     * the stage images of the scripts preloaded instead. From the explicit list, only entries
     * typed "image" with a non-empty URL are preloaded.
     */
    public void setPreloadResourceList(List<VICResourceMaterialVO> preloadResourceList, List<VICScriptStageListVO> scriptList) {
        if (preloadResourceList != null && preloadResourceList.size() > 0) {
            VICUtils.logMessage("-setPreloadResourceList--preload");
            for (VICResourceMaterialVO material : preloadResourceList) {
                if (material != null) {
                    String resourceType = material.getResourceType();
                    if (!TextUtils.isEmpty(resourceType) && resourceType.equals("image")) {
                        String imgUrl = material.getUrl();
                        if (!TextUtils.isEmpty(imgUrl)) {
                            ImageLoader.getInstance().preload(imgUrl);
                        }
                    }
                }
            }
        } else if (scriptList != null && scriptList.size() > 0) {
            VICUtils.logMessage("-setPreloadResourceList--preload");
            for (VICScriptStageListVO scriptStageListVO : scriptList) {
                for (VICInteractionScriptStageVO stage : scriptStageListVO.getStageList()) {
                    if (stage == null) {
                        continue;
                    }
                    final String imgUrl = stage.getImgUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        ImageLoader.getInstance().preload(imgUrl);
                    }
                }
            }
        }
    }


    /**
     * Pending retry messages are removed and the handler is cleared before the receiver is
     * unregistered, so no retry runs after closing. retryManager is then set to null, which means
     * the clearData call at the end skips the retry reset.
     */
    @Override
    public void close() throws IOException {

        if (retryManager != null) {
            Handler handler = retryManager.retryHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                retryManager.retryHandler = null;
            }
            try {
                Context context = retryManager.context;
                if (context != null) {
                    // Unregistering a receiver that was never registered throws
                    // IllegalArgumentException; that exception is caught and logged here.
                    context.unregisterReceiver(retryManager.networkReceiver);
                }
                if (VICLogger.enabled) {
                    retryManager.networkReceiver.hashCode();
                }
            } catch (Exception e) {
                MiscUtils.logError(e, MiscUtils.newBuilder("RetryManager.destroy, ex = "), "vic_broadcast");
            }
            retryManager = null;
        }

        // The plugin-id map is emptied and dropped before clearData resets the stage queue and the
        // biz manager.
        if (stageMap != null) {
            stageMap.clear();
            stageMap = null;
        }

        if (scriptList != null) {
            scriptList.clear();
        }

        hashCode();
        clearData();
    }

    /**
     * Does nothing unless an engine with a data manager exists and the script has a stage list. A
     * script whose id matches one already in scriptList is ignored, and the first copy is kept.
     */
    public void addExternalScript(VICScriptStageListVO externalScript) {
        if (engine != null && engine.dataManager != null && externalScript.getStageList() != null) {
            VICUtils.logDebug(MiscUtils.newBuilder("addExternalScript ").append(externalScript.getScriptId()).toString());

            if (stageMap == null) {
                stageMap = new HashMap<>(24);
            }

            for (VICScriptStageListVO scriptItem : scriptList) {
                Long scriptId = scriptItem.getScriptId();
                // If the external script's id is null, equals never matches, so the script is not
                // treated as a duplicate.
                if (scriptId == null || !scriptId.equals(externalScript.getScriptId())) {
                    continue;
                }
                VICUtils.logDebug(MiscUtils.newBuilder("addExternalScript repeat scriptId=").append(scriptItem.getScriptId()).toString());
                return;
            }

            if (scriptList == EMPTY_STAGE_LISTS) {
                scriptList = new ArrayList<>();
            }
            scriptList.add(externalScript);

            List<VICInteractionScriptStageVO> stageList = externalScript.getStageList();
            for (int i = 0; i < stageList.size(); i++) {
                VICInteractionScriptStageVO stage = stageList.get(i);
                // Stage plugin ids are put into the map without an empty check, and they overwrite
                // any existing stage with the same id.
                stageMap.put(stage.getPluginId(), stage);
            }

            // Reuses a registered group with the same enter mode and the default time id, if one
            // exists. In that case addTaskGroup returns false, but the script has already joined
            // the group.
            final VICTaskGroup externalGroup = getOrCreateTaskGroup(externalScript.mEnterMode, VICStageQueue.DEFAULT_TIME);

            externalGroup.scripts.add(externalScript);

            addTaskGroup(externalGroup);
            VICUtils.logDebug("addExternalScript getSubBizType=" + externalScript.getSubBizType() + " externalGroup=" + externalGroup);


            // Starts the stage queue when no load has started it yet, so an external script can
            // run even without loaded scripts.
            final VICStageQueue stageQueue = engine.stageQueue;
            if (!stageQueue.started) {
                stageQueue.start();
            }
        }

    }

    /**
     * Returns null if conversion yields no stages or throws. Otherwise it returns the converted
     * script, even when addExternalScript ignored it as a duplicate.
     */
    public VICScriptStageListVO addExternalScriptPo(ExternalScriptPO po, int durationDelta) {
        try {
            VICScriptStageListVO externalScript = VICUtils.convertExternalScript(po, durationDelta);
            VICUtils.logDebug("addExternalScript");

            if (externalScript == null || CollectionUtils.isEmpty(externalScript.getStageList())) {
                VICUtils.logDebug("addExternalScript null");
                return null;
            }

            addExternalScript(externalScript);
            return externalScript;
        } catch (Exception e) {
            VICLogger.logException(e);
        }
        return null;
    }

    /**
     * Returns true only when the group was newly added. contains relies on VICTaskGroup's equals
     * to detect a group that is already present.
     */
    public boolean addTaskGroup(VICTaskGroup externalGroup) {

        if (externalGroup == null) {
            return false;
        }

        final List<VICTaskGroup> taskGroups = this.taskGroups;

        if (taskGroups == null) {
            VICUtils.logDebug("addTaskGroup list null");
            return false;
        }

        if (taskGroups.contains(externalGroup)) {
            VICUtils.logDebug(MiscUtils.newBuilder("addTaskGroup repeat ").append(externalGroup.id).append(" ").append(externalGroup.type).toString());

            return false;
        }

        this.taskGroups.add(externalGroup);

        return true;
    }

    /**
     * Synchronized with requestData. Steps run in order: retry reset, data, task groups, stage
     * queue flags, biz manager. An exception at any step is logged, and the later steps are
     * skipped.
     */
    public synchronized void clearData() {

        VICUtils.logMessage("-setScriptStageList--clearData");

        try {
            feedItem = null;
            failCount = 0;

            if(retryManager != null) {
                retryManager.reset();
            }

            if (scriptList != null) {
                scriptList.clear();
            }

            if (stageMap != null) {
                stageMap.clear();
                stageMap = null;
            }

            taskGroups.clear();

            if (engine.stageQueue != null) {
                engine.stageQueue.reset();
                // The queue is marked as stopped and unpaused, so the next successful load or
                // addExternalScript starts it again.
                engine.stageQueue.started = false;
                engine.stageQueue.paused = false;

            }

            if (engine.bizManager != null) {
                engine.bizManager.reset();
            }
        } catch (Exception e) {
            VICLogger.logException(e);

            VICUtils.logMessage("-clearVICData--exception " + e.getMessage());
        }
    }

    /**
     * 请求pisp失败
     */
    public final void onLoadFailed() {
        VICUtils.logMessage("----onLoadComplete--fail-");
        VICUtils.logMessage("mName= pisp- error count=" + failCount);

        if (retryManager != null) {
            // The retry is scheduled before failCount is incremented, so the first failure logs an
            // error count of 0 and leaves failCount at 1.
            retryManager.scheduleRetry();
        }

        failCount++;

        VICUtils.logMessage(MiscUtils.newBuilder("----onLoadComplete--vic_request_count-").append(failCount).toString());
    }

    /**
     * Requests only when no request is in flight, the last load has not finished, and the retry
     * interval has passed. For example, with an interval of 10000, a last request at 5000 and the
     * time now at 12000, the gap of 7000 is too short and nothing is sent.
     */
    public void refreshIfNeeded() {
        if (retryManager == null) {
            return;
        }

        boolean shouldRequest = false;
        if (!retryManager.requesting && !retryManager.finished) {
            long currentTimeMillis = System.currentTimeMillis();
            long lastRequestTime = retryManager.lastRequestTime;
            // -1 means no request has been recorded yet. Math.abs lets a clock that moved
            // backwards still count as an elapsed gap.
            boolean intervalPassed = lastRequestTime == -1L
                    || Math.abs(currentTimeMillis - lastRequestTime) >= retryManager.getRetryInterval();
            if (intervalPassed) {
                // The timestamp is updated before the network check, so an attempt made while
                // offline also starts a new interval.
                retryManager.lastRequestTime = System.currentTimeMillis();
                if (!VICUtils.isNetworkAvailable(AppGlobals.context)) {
                    // no network: wait for the retry manager instead of requesting now
                    retryManager.scheduleRetry();
                } else {
                    shouldRequest = true;
                }
            }
        }

        if (!shouldRequest) {
            return;
        }

        requestData();
    }

    /**
     * Searches only scripts that are in task groups. It returns null when the script is not found,
     * has no stages, or has more than one stage.
     */
    public VICInteractionScriptStageVO getSingleStageByScriptId(long scriptId) {
        VICScriptStageListVO script = findScriptByScriptId(scriptId);
        if (script != null) {
            if (VICGlobalUtils.isEmptyList(script.getStageList()) || script.getStageList().size() > 1) {
                return null;
            }

            return script.getStageList().get(0);
        }
        return null;
    }

    /**
     * Scripts skipped by the biz manager are never in task groups, so this method does not find
     * them. A script with a null id is passed over before its Long is unboxed for the comparison.
     */
    public VICScriptStageListVO findScriptByScriptId(long scriptId) {
        try {
            for (VICTaskGroup taskGroup : taskGroups) {
                for (VICScriptStageListVO script : taskGroup.scripts) {
                    if (script.getScriptId() != null && scriptId == script.getScriptId()) {
                        return script;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the task-group searches, this one walks scriptList, so it also finds skipped scripts.
     * It matches the plugin id exactly with equals.
     */
    public VICScriptStageListVO findScriptByPluginId(String pluginId) {
        if (TextUtils.isEmpty(pluginId)) {
            return null;
        }
        for (VICScriptStageListVO scriptStageListVO : scriptList) {
            for (VICInteractionScriptStageVO stageVO : scriptStageListVO.getStageList()) {
                if (pluginId.equals(stageVO.getPluginId())) {
                    return scriptStageListVO;
                }
            }
        }
        return null;
    }

    /**
     * Searches task groups only, comparing ids with VICUtils.isSamePluginId instead of equals.
     */
    public VICInteractionScriptStageVO findStageByPluginId(String pluginId) {
        try {
            for (VICTaskGroup taskGroup : taskGroups) {
                for (VICScriptStageListVO script : taskGroup.scripts) {
                    for (VICInteractionScriptStageVO stage : script.getStageList()) {
                        if (VICUtils.isSamePluginId(pluginId, stage.getPluginId())) {
                            return stage;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the map has been dropped by clearData or close, or when no stage has this
     * plugin id.
     */
    public VICInteractionScriptStageVO getStageByPluginId(String pluginId) {
        if (stageMap != null) {
            return stageMap.get(pluginId);
        }
        return null;
    }

    public VICInteractionScriptStageVO getStageIfPresent(String pluginId) {
        if (stageMap != null && stageMap.containsKey(pluginId)) {
            return stageMap.get(pluginId);
        }
        return null;
    }

    /**
     * A newly created group is not registered in taskGroups; the caller must pass it to
     * addTaskGroup. The type is compared with isSamePluginId and the id exactly.
     */
    public VICTaskGroup getOrCreateTaskGroup(String type, long id) {
        for (VICTaskGroup group : taskGroups) {
            if (VICUtils.isSamePluginId(type, group.type) && id == group.id) {
                return group;
            }
        }
        return new VICTaskGroup(type, id, VICStageQueue.DEFAULT_INTERVAL);
    }

    /**
     * subBizTypes is matched whole with equals against each script's sub biz type. Results are
     * keyed by instance id and hold the first stage, so a later script with the same instance id
     * replaces an earlier one.
     */
    public HashMap<Long, VICInteractionScriptStageVO> getStagesBySubBizType(String subBizTypes) {

        HashMap<Long, VICInteractionScriptStageVO> results = new HashMap<>();
        if (TextUtils.isEmpty(subBizTypes) || this.taskGroups == null || this.taskGroups.size() == 0) {
            return results;
        }

        for (VICTaskGroup group : this.taskGroups) {
            for (VICScriptStageListVO script : group.scripts) {
                if (subBizTypes.equals(script.getSubBizType())) {
                    if (script.getStageList() != null && script.getStageList().size() > 0) {
                        if (VICLogger.enabled) {
                            MiscUtils.newBuilder("VICDataManager.getScriptListBySubBizType.append StageVo, instanceId = ")
                                    .append(script.getInstanceId()).toString();
                        }
                        results.put(script.getInstanceId(), script.getStageList().get(0));

                    }
                }
            }
        }
        return results;
    }

    /**
     * Posts nothing when there is no engine, the switch has no fake script, or the engine is not
     * active. The video id is taken from the engine rather than from the script.
     */
    public final void postRedPacketEvent(NormalSwitchVO normalSwitchVO) {
        if (engine == null) {
            return;
        }
        final ExternalScriptPO externalScriptPO = normalSwitchVO.getFakeScript();
        if (externalScriptPO == null) {
            return;
        }
        VICEvent event = new VICEvent("VIC.Event.Container.ShowFansRedPacketEvent");
        event.data = new HashMap<>();
        event.data.put("totalTime", externalScriptPO.getTotalTime());
        event.data.put("tipsCount", externalScriptPO.getTipsCount());
        event.data.put("tipsDelayTime", externalScriptPO.getTipsDelayTime());
        event.data.put("redPacketIconUrl", externalScriptPO.getRedPacketIconUrl());
        event.data.put("startRedPacketLottieUrl", externalScriptPO.getStartRedPacketLottieUrl());
        event.data.put("tipRedPacketLottieUrl", externalScriptPO.getTipRedPacketLottieUrl());
        event.data.put("endRedPacketLottie", externalScriptPO.getEndRedPacketLottie());
        event.data.put("scriptId", externalScriptPO.getScriptId());
        event.data.put("vid", engine.getVid());
        if (engine.isActive()) {
            engine.postEvent(event);
        }

    }
    /**
     * The switch object travels under the "extra" key, and the event is posted only to an active
     * engine.
     */
    public final void postSwitchEvent(String event, NormalSwitchVO normalSwitchVO) {
        if (TextUtils.isEmpty(event)) {
            // 检查Event是否有效
            return;
        }
        VICEvent e = new VICEvent(event);
        HashMap<String, Object> externalData = new HashMap<>(1);
        e.data = externalData;
        externalData.put("extra", normalSwitchVO);

        if (engine != null && engine.isActive()) {
            engine.postEvent(e);
        }
    }

    /**
     * A null manager throws right away; a null video info returns without reporting. The event
     * carries the show id, video id, status and message, and the message is empty on success.
     */
    public static void reportPispResult(VICDataManager manager, BaseVideoInfo videoInfo, String status, String message) {
        Objects.requireNonNull(manager);
        if (videoInfo == null) {
            return;
        }
        PispEvent pispEvent = new PispEvent("pispRequest",
                videoInfo.showId, videoInfo.videoId,
                "", status, message,
                String.valueOf(Passport.D()), String.valueOf(VICUtils.getUserId()));

        VICUtils.reportPispEvent(pispEvent);
    }
}
