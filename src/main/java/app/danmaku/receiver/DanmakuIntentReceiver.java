/*
 * Handles several danmaku broadcast actions for one DanmakuManager, choosing a branch by the
 * intent action string and passing work to the manager's interact manager, event bus and player
 * state. A send broadcast with type "601" turns danmaku display on if it is off, hides the input
 * dialog, builds a SendDanmakuModel from the JSON in the "data" extra and sends it through the
 * DanmakuSender. An interaction-script broadcast is filtered by the danmaku switch, VIC state,
 * simplest mode, player restriction and display settings. It is then routed by its subBizType to a
 * ColdStartManager handler or an event-bus message. Login, skin-choice and emoji-click broadcasts
 * are forwarded with little processing, and the receiver keeps no state besides the manager
 * reference.
 */
package app.danmaku.receiver;

import android.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.danmaku.log.DanmakuLog;
import app.danmaku.service.ApiService2;
import app.danmaku.core.common.api.DanmakuReportApi;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.prefs.DanmakuPrefs;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.login.LoginService2;
import app.danmaku.core.common.state.PlayerState;
import app.danmaku.core.common.switches.LandscapeShowDanmakuSwitch;
import app.danmaku.business.ColdStartManager;
import app.danmaku.business.DanmakuSender;
import app.danmaku.business.TrackEvent;
import app.danmaku.emoji.DanmakuEmojiPlugin;
import emoji.svga.PluginSession;
import app.danmaku.providers.ProviderRegistry;
import app.danmaku.services.ServiceRegistry;
import app.core.middleware.service.feature.FeatureSwitch;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.data.dao.DanmuViCBean;
import com.youku.danmaku.data.dao.SeniorDanmuPO;
import com.youku.danmaku.data.vo.ColorModel;
import com.youku.danmaku.data.vo.SendDanmakuModel;

import java.util.HashMap;

public class DanmakuIntentReceiver extends BroadcastReceiver {

    /**
     * The manager is assigned once in the constructor; its plugins, interact manager, session
     * config and player state are read anew on each broadcast.
     */
    public final DanmakuManager controller;

    public DanmakuIntentReceiver(DanmakuManager manager) {
        this.controller = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("local.broadcast.danmaku_activity_size_change".equals(intent.getAction())) {
            // size changes need no handling here
        } else if ("com.ali.youku.danmaku.action".equals(intent.getAction())) {
            // The emoji plugin is looked up by its registry key; if it is missing, the instance
            // check below is skipped rather than the broadcast being rejected.
            DanmakuEmojiPlugin emojiPlugin = (DanmakuEmojiPlugin) controller.plugins.get("Danmaku_Emoji_Plugin");
            String extra = intent.getStringExtra("data");
            JSONObject extraJson = null;
            // An absent or empty "data" extra leaves extraJson null, which skips both the instance
            // check and the whole send block further down.
            if (!TextUtils.isEmpty(extra)) {
                extraJson = JSON.parseObject(extra);
            }
            String instanceIdInData = extraJson != null ? extraJson.getString("localInstanceId") : null;
            // A payload that names a localInstanceId is handled only if that id equals the
            // plugin's session id, or the fallbackSession id when session is null. If neither
            // session exists, the local id stays null and any non-null payload id is rejected.
            // Payloads without the key are not filtered.
            if (instanceIdInData != null && emojiPlugin != null) {
                String localInstanceId = null;
                PluginSession mSession = emojiPlugin.session;
                if (mSession != null) {
                    localInstanceId = mSession.getInstanceId();
                } else {
                    PluginSession mFallbackSession = emojiPlugin.fallbackSession;
                    if (mFallbackSession != null) {
                        localInstanceId = mFallbackSession.getInstanceId();
                    }
                }
                if (!TextUtils.equals(instanceIdInData, localInstanceId)) {
                    return;
                }
            }
            // Only a "type" extra of exactly "601" goes further; any other value, including a
            // missing extra, returns here.
            if (!"601".equals(intent.getStringExtra("type"))) {
                return;
            }
            // If the danmaku switch is off, it is opened through the concrete PlayerState
            // implementation, so a send also turns display back on. A player state of another type
            // is left alone.
            if (!controller.isDanmakuSwitchOn()) {
                final app.danmaku.state.PlayerState playerStateImpl = controller.playerState instanceof app.danmaku.state.PlayerState
                        ? (app.danmaku.state.PlayerState) controller.playerState : null;
                if (playerStateImpl != null) {
                    playerStateImpl.openDanmaku();
                }
            }
            // History is updated by default; only an explicit isAdd of "0" turns it off, while
            // isAdd "1" or any other string keeps it true.
            boolean updateHistoryDanmakus = true;
            if (intent.hasExtra("isAdd")) {
                updateHistoryDanmakus = !"0".equals(intent.getStringExtra("isAdd"));
            }
            ColdStartManager InteractManager = controller.interactManager;
            if (InteractManager != null && extraJson != null) {
                String text;
                String attr;
                // strPrompt starts empty and also serves as the default for text and attr, so a
                // missing key gives an empty string. The prompt itself is read only after those
                // defaults are taken.
                String strPrompt = "";
                if (extraJson.containsKey("text")) {
                    text = extraJson.getString("text");
                } else {
                    text = strPrompt;
                }

                if (extraJson.containsKey("attr")) {
                    attr = extraJson.getString("attr");
                } else {
                    attr = strPrompt;
                }
                if (extraJson.containsKey("prompt")) {
                    strPrompt = extraJson.getString("prompt");
                }
                // An empty text skips sending, but handleEmojiClick below still runs with the same
                // payload.
                if (!TextUtils.isEmpty(text)) {
                    DanmakuSender mDanmakuHost = InteractManager.danmakuSender;
                    // A blocked sender drops the message without posting events or logging.
                    if (!mDanmakuHost.isBlocked()) {
                        DanmakuEvent danmakuEvent = new DanmakuEvent();
                        // The steps run in order: the input dialog is hidden, an optional prompt
                        // toast is posted, and only then is the danmaku built and sent.
                        danmakuEvent.mType = "danmakubus://input/hide_dialog";
                        mDanmakuHost.config.eventBus.post(danmakuEvent);
                        if (!TextUtils.isEmpty(strPrompt)) {
                            DanmakuEvent prompt = new DanmakuEvent();
                            prompt.mType = "danmakubus://display/show_call_toast";
                            prompt.mData = strPrompt;
                            mDanmakuHost.config.eventBus.post(prompt);
                        }
                        Bundle bundle = new Bundle();
                        // The color defaults to the platform's white and is replaced by attr's
                        // "color" value when present.
                        int colorStyle = mDanmakuHost.context.getResources().getColor(R.color.white);
                        if (!TextUtils.isEmpty(attr)) {
                            // attr is itself a JSON string, and its keys are copied into the
                            // bundle only when present; dmfid is stored as questionDanmuId. For
                            // example, attr {"dmfid":5,"color":255} gives a bundle with
                            // questionDanmuId=5 and a color of 255.
                            JSONObject parseObject = JSON.parseObject(attr);
                            if (parseObject.containsKey("markSource")) {
                                bundle.putInt("markSource", parseObject.getInteger("markSource"));
                            }
                            if (parseObject.containsKey("dmfid")) {
                                bundle.putLong("questionDanmuId", parseObject.getLongValue("dmfid"));
                            }
                            if (parseObject.containsKey("parentId")) {
                                bundle.putLong("parentId", parseObject.getLongValue("parentId"));
                            }
                            if (parseObject.containsKey("color")) {
                                colorStyle = parseObject.getInteger("color");
                            }
                        }
                        SendDanmakuModel model = new SendDanmakuModel();
                        ColorModel colorModel = new ColorModel();
                        colorModel.mColor = colorStyle;
                        model.mSelectColorModel = colorModel;
                        model.mBundle = bundle;
                        model.mContent = text;
                        // A log record is written before sending; it carries the text and the
                        // config's getUploadTitle() and getProgramName() values as vid and aid.
                        ApiService2.ApiRequest apiRequest = new ApiService2.ApiRequest("YKDanmaku.send");
                        StringBuilder sb = new StringBuilder();
                        sb.append("start send call normal danmaku=");
                        sb.append(text != null ? text : "text is null!!!");
                        apiRequest.message = sb.toString();
                        apiRequest.addParam("vid", mDanmakuHost.config.getUploadTitle());
                        apiRequest.addParam("aid", mDanmakuHost.config.getProgramName());
                        ServiceRegistry.get(ApiService2.class).log(apiRequest);
                        // The send uses updateHistoryDanmakus taken from the isAdd extra; the text
                        // is then passed to saveDraft.
                        mDanmakuHost.sendDanmaku(model, updateHistoryDanmakus, 2);
                        mDanmakuHost.saveDraft(text, true, false);
                    }
                }
                // This runs for every payload that reaches this block, whether or not a danmaku
                // was sent.
                InteractManager.handleEmojiClick(extraJson);
            }
        } else if ("com.youku.action.LOGIN".equals(intent.getAction())) {
            if (controller.interactManager != null) {
                // The interact manager is told that user state changed; without an interact
                // manager the broadcast is ignored.
                controller.interactManager.onUserStateChanged(true);
            }
        } else if ("com.ali.youku.danmaku.skin.choose".equals(intent.getAction())) {
            String extra = intent.getStringExtra("data");
            // The literal string "null" is turned into a real null, so the posted event carries
            // null instead of that text.
            if ("null".equals(extra)) {
                extra = null;
            }
            DanmakuEvent danmakuEvent = new DanmakuEvent();
            danmakuEvent.mType = "danmakubus://input/on_skin_choose";
            danmakuEvent.mData = extra;
            this.controller.danmakuSdkConfig.eventBus.post(danmakuEvent);
        } else if ("VIC.Event.System.DanmuInteractionScript".equals(intent.getAction())) {
            // Scripts that arrive while danmaku is off are dropped and only tracked as an event.
            if (!controller.isDanmakuSwitchOn()) {
                if (DanmakuLog.logEnabled) {
                    controller.isDanmakuSwitchOn();
                }
                TrackEvent.TrackEventBuilder switchClose = new TrackEvent.TrackEventBuilder();
                switchClose.eventName = "danmaku_vic_receiver_and_switch_close";
                DanmakuManager.trackEvent(controller, switchClose);
                return;
            }
            // When VIC is disabled, scripts are dropped without being tracked.
            if (controller.isVicDisabled()) {
                return;
            }
            String interactionScript = intent.getStringExtra("InteractionScript");
            String userlandData = intent.getStringExtra("userlandData");
            // An empty InteractionScript ends handling; userlandData may be null and is passed on
            // unchanged.
            if (TextUtils.isEmpty(interactionScript)) {
                return;
            }
            // The script is parsed here only to read subBizType. A parse failure or a missing
            // interact manager leaves it null, which is rejected and tracked like any other type
            // that is not allowed.
            if (controller.danmakuSdkConfig.isSimplestMode()) {
                // in the simplest mode only emoji and animation scripts pass
                String scriptSubType = null;
                if (controller.interactManager != null) {
                    try {
                        JSONObject scriptJson = JSON.parseObject(interactionScript);
                        if (scriptJson != null && scriptJson.containsKey("subBizType")) {
                            scriptSubType = scriptJson.getString("subBizType");
                        }
                    } catch (Exception e) {
                        DanmakuLog.error("DanmakuDataApi",
                                "getInteractionScriptSubBizType() - caught exception:" + e);
                        scriptSubType = null;
                    }
                }
                if (!"dm_emoji_danmu".equals(scriptSubType) && !"dm_senior_danmu_animation".equals(scriptSubType)) {
                    TrackEvent.TrackEventBuilder simplestMode = new TrackEvent.TrackEventBuilder();
                    simplestMode.eventName = "danmaku_vic_receiver_and_simplest_mode";
                    DanmakuManager.trackEvent(controller, simplestMode);
                    return;
                }
            }
            // Scripts that pass all filters are tracked once here, so the count includes scripts
            // that the later checks reject.
            TrackEvent.TrackEventBuilder received = new TrackEvent.TrackEventBuilder();
            received.eventName = "danmaku_vic_receiver";
            DanmakuManager.trackEvent(controller, received);
            ColdStartManager coldStartManager = controller.interactManager;
            if (coldStartManager != null) {
                try {
                    String subType = "";
                    // The script is parsed again. Any exception inside this try, including JSON
                    // errors, is logged and tracked as danmaku_vic_script_exception and does not
                    // escape onReceive.
                    JSONObject jo = JSON.parseObject(interactionScript);
                    if (jo == null) {
                        return;
                    }
                    // Missing keys leave scriptId at 0 and subType empty, and an empty subType
                    // matches no case below. A key with a null value makes subType null, which the
                    // stageList check rejects before the switch.
                    long scriptId = 0L;
                    if (jo.containsKey("scriptId")) {
                        scriptId = jo.getLongValue("scriptId");
                    }
                    if (jo.containsKey("subBizType")) {
                        subType = jo.getString("subBizType");
                    }
                    boolean isSign = ColdStartManager.debug;
                    // Climax scripts go on only if the landscape switch is open for the current
                    // upload title, a context exists, and the stored display area is at most 50
                    // (20 when unset). For example, a stored area of 60 drops the script.
                    if ("dm_senior_danmu_climax".equals(subType)) {
                        Context ctx = coldStartManager.context;
                        boolean openBottomSwitch =
                                !LandscapeShowDanmakuSwitch.isClosed(coldStartManager.session.getUploadTitle())
                                        && ctx != null
                                        && DanmakuPrefs.getPrefs(ctx)
                                        .getFloat("danmaku_display_area", 20.0F) <= 50.0F;
                        if (!openBottomSwitch) {
                            coldStartManager.session.getUploadTitle();
                            return;
                        }
                    }
                    // An absent or empty stageList, or a null first entry, ends handling. Most
                    // handlers use only the first stage; the click-URL path scans the whole list.
                    if (!jo.containsKey("stageList")) {
                        return;
                    }
                    JSONArray jsonStages = jo.getJSONArray("stageList");
                    if (jsonStages == null || jsonStages.size() <= 0 || subType == null) {
                        return;
                    }
                    JSONObject firstStageJson = jsonStages.getJSONObject(0);
                    if (firstStageJson == null) {
                        return;
                    }
                    PlayerState player = coldStartManager.session.source;
                    // A restricted player passes a script only if it is dm_senior_danmu_jumpsend
                    // and its parsed first stage has danmuBizType "jumpsend_coldstart". That stage
                    // is parsed here and again in the switch.
                    if (player != null && player.isRestricted()) {
                        // only cold start jump-send danmaku pass here
                        boolean isMyDanmaku = false;
                        if ("dm_senior_danmu_jumpsend".equals(subType)) {
                            SeniorDanmuPO dmPo = DanmakuUtils.parseSeniorDanmu(scriptId, firstStageJson);
                            if (dmPo != null && "jumpsend_coldstart".equals(dmPo.danmuBizType)) {
                                isMyDanmaku = true;
                            }
                        }
                        if (!isMyDanmaku) {
                            return;
                        }
                    }
                    boolean isCusEffMessage = false;
                    String clickUrl = null;
                    // The cases fall through in layers. Reserver reports receipt, then joins buy,
                    // eat and half-screen, which look up a click URL; these then join the general
                    // senior-danmaku cases that build and post the danmaku. isCusEffMessage marks
                    // subtypes handled here, so the effect-prefix check after the switch skips
                    // them.
                    switch (subType) {
                        case "dm_senior_danmu_reserver": {
                            // The report sends "receiveScript" with the upload title, program
                            // name, report time, login state as "true" or "false", two fixed "0"
                            // values and the script id.
                            DanmakuReportApi api = ServiceRegistry.get(DanmakuReportApi.class);
                            String uploadTitle = coldStartManager.session.getUploadTitle();
                            String taskid = coldStartManager.session.getProgramName();
                            String pm = String.valueOf(DanmakuUtils.getReportTime());
                            String logined = String.valueOf(
                                    ProviderRegistry.get(LoginService2.class).isLogin());
                            api.report("receiveScript",
                                    uploadTitle,
                                    taskid,
                                    pm,
                                    logined,
                                    "0",
                                    "0",
                                    String.valueOf(scriptId));
                        }
                        // falls through
                        case "dm_senior_danmu_buy":
                        case "dm_senior_danmu_eat":
                        case "danmu_half_screen": {
                            // cStageId stays -1 unless handlerMap.click.detailDTO.stageIdList has
                            // a first entry. Any error while walking that path is ignored and also
                            // leaves -1, so no stage is looked up.
                            int cStageId = -1;
                            try {
                                JSONObject handlerMap = coldStartManager.getJsonObject("handlerMap", firstStageJson);
                                if (handlerMap != null) {
                                    JSONObject mClickJson = coldStartManager.getJsonObject("click", handlerMap);
                                    if (mClickJson != null) {
                                        JSONObject mClickDetailJson =
                                                coldStartManager.getJsonObject("detailDTO", mClickJson);
                                        if (mClickDetailJson != null && mClickDetailJson.containsKey("stageIdList")) {
                                            JSONArray jsonStageId = mClickDetailJson.getJSONArray("stageIdList");
                                            if (jsonStageId != null && jsonStageId.size() > 0) {
                                                cStageId = jsonStageId.getIntValue(0);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            // The stage list is scanned for the first entry whose stageId equals
                            // the click target. For example, a target of 3 with stages 1, 3, 3
                            // picks the second entry.
                            long stageId = cStageId;
                            JSONObject matchedStage = null;
                            if (stageId >= 0 && stageId >= 0) {
                                try {
                                    if (jsonStages.size() != 0) {
                                        for (int j = 0; j < jsonStages.size(); j++) {
                                            JSONObject temStage = jsonStages.getJSONObject(j);
                                            if (temStage != null && temStage.containsKey("stageId")
                                                    && stageId == temStage.getLongValue("stageId")) {
                                                matchedStage = temStage;
                                                break;
                                            }
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                            // When no stage matches, clickUrl stays null, so the senior-danmaku
                            // case below leaves the parsed danmaku's subtype and jump URL
                            // untouched.
                            if (matchedStage != null) {
                                clickUrl = coldStartManager.getClickUrl(stageId, matchedStage);
                            }
                        }
                        // falls through
                        case "dm_senior_danmu":
                        case "dm_senior_danmu_normal":
                        case "dm_senior_danmu_like":
                        case "dm_senior_danmu_favourite":
                        case "dm_senior_danmu_draw":
                        case "dm_senior_danmu_climax":
                        case "dm_senior_danmu_color":
                        case "dm_senior_danmu_quicksend":
                        case "dm_senior_danmu_join_circle":
                        case "dm_pk":
                        case "dm_senior_danmu_jumpsend": {
                            SeniorDanmuPO seniorDanmuPO = DanmakuUtils.parseSeniorDanmu(scriptId, firstStageJson);
                            // The subtype and jump URL are overwritten only when a click URL was
                            // found, and that can happen only through the fall-through cases
                            // above.
                            if (seniorDanmuPO != null && !TextUtils.isEmpty(clickUrl)) {
                                seniorDanmuPO.mSubBizType = subType;
                                seniorDanmuPO.mJumpUrl = clickUrl;
                            }
                            // Cold-start jump-send danmaku reach the display through their own
                            // event-bus message. Every other parse result, including null, goes to
                            // addSeniorDanmaku.
                            if (seniorDanmuPO != null && "jumpsend_coldstart".equals(seniorDanmuPO.danmuBizType)) {
                                if (ColdStartManager.debug) {
                                    new StringBuilder("addColdStartSeniorDanmaku() - seniorDanmuPo:").append(
                                            seniorDanmuPO);
                                }
                                DanmakuEvent event = new DanmakuEvent("danmakubus://display/add_cold_start_danmaku");
                                event.mData = seniorDanmuPO;
                                coldStartManager.session.eventBus.post(event);
                            } else {
                                coldStartManager.addSeniorDanmaku(seniorDanmuPO);
                            }
                            isCusEffMessage = true;
                            break;
                        }
                        case "dm_emoji_danmu":
                            coldStartManager.handleEmojiDanmu(scriptId, firstStageJson, userlandData);
                            isCusEffMessage = true;
                            break;
                        case "dm_senior_danmu_dance":
                            // The dance stage runs unless both degrade mode is on and the feature
                            // switch reports this subtype as downgraded. Either way the script
                            // counts as handled.
                            if (!DanmakuSettings.SettingsHolder.INSTANCE.degradeMode
                                    || !FeatureSwitch.isDowngraded("dm_senior_danmu_dance")) {
                                coldStartManager.handleDanceStage(firstStageJson);
                            }
                            isCusEffMessage = true;
                            break;
                        case "dm_senior_danmu_copywriting":
                        case "dm_senior_danmu_hotspot": {
                            try {
                                // The first stage is turned into a DanmuViCBean by serializing it
                                // and parsing it again; a failure is printed and the script still
                                // counts as handled.
                                DanmuViCBean vicBean = JSON.parseObject(firstStageJson.toString(),
                                        DanmuViCBean.class);
                                DanmakuEvent evt = new DanmakuEvent();
                                evt.mData = vicBean;
                                evt.mType = "danmakubus://particle/update_vic_data";
                                coldStartManager.session.eventBus.post(evt);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            isCusEffMessage = true;
                            break;
                        }
                        case "game_dm_like_storm": {
                            DanmakuEvent evt = new DanmakuEvent("danmakubus://game_ctrl_msg",
                                    firstStageJson, userlandData, 0);
                            coldStartManager.session.eventBus.post(evt);
                            isCusEffMessage = true;
                            break;
                        }
                        // Animation scripts are forwarded without setting isCusEffMessage; their
                        // subtype does not carry the effect prefix checked below.
                        case "dm_senior_danmu_animation": {
                            DanmakuEvent evt = new DanmakuEvent("danmakubus://animation_ctrl_msg",
                                    firstStageJson, userlandData, 0);
                            coldStartManager.session.eventBus.post(evt);
                            break;
                        }
                        default:
                            break;
                    }
                    // Subtypes not listed above that start with dm_senior_danmu_effect_ are
                    // forwarded as a custom effect, with the first stage and the subtype in a
                    // two-entry map. Other unknown subtypes are ignored.
                    if (!isCusEffMessage
                            && subType.startsWith("dm_senior_danmu_effect_")) {
                        HashMap<String, Object> hashMap =
                                new HashMap<>(2);
                        hashMap.put("stage", firstStageJson);
                        hashMap.put("subBizType", subType);
                        DanmakuEvent event = new DanmakuEvent("danmakubus://custom_effect_ctrl_msg",
                                hashMap, userlandData, 0);
                        coldStartManager.session.eventBus.post(event);
                    }
                } catch (Exception exception) {
                    DanmakuLog.error("DanmakuDataApi",
                            "handleInteractionScript() - e:" + exception);
                    // The failure is tracked only when a reporter is set, and it goes to the
                    // manager held by the reporter after a cast to
                    // DanmakuManager.ExceptionReporter.
                    if (coldStartManager.exceptionReporter != null) {
                        TrackEvent.TrackEventBuilder scriptException = new TrackEvent.TrackEventBuilder();
                        scriptException.eventName = "danmaku_vic_script_exception";
                        scriptException.errorMsg = "errorMsg=" + exception;
                        DanmakuManager.trackEvent(
                                ((DanmakuManager.ExceptionReporter) coldStartManager.exceptionReporter).manager,
                                scriptException);
                    }
                }
            }
        } else if ("com.ali.youku.danmaku.clickEmoji".equals(intent.getAction())) {
            // 点击表情
            if (controller.interactManager != null) {
                // The data extra is parsed only when non-empty; otherwise null is passed to
                // handleEmojiClick.
                JSONObject object = null;
                String extra = intent.getStringExtra("data");
                if (!TextUtils.isEmpty(extra)) {
                    object = JSON.parseObject(extra);
                }
                controller.interactManager.handleEmojiClick(object);
            }
        }
    }
}
