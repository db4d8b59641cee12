/*
 * Acts as the input-side controller for a danmaku session: it subscribes to the session's event
 * bus, caches the data that input panels need in a shared DanmakuInputState, and opens the send,
 * vertical-send or reply dialog on request. Props are fetched through ApiService2, filtered and
 * decorated from their JSON extension fields, and handed to an open send dialog on the main
 * looper. Per-prop remaining-use counters live in propCounts, are mirrored to DanmakuPrefs and are
 * decremented when a use is reported. Outgoing danmaku are assembled from SendParams into a
 * SendDanmakuModel and posted back onto the same bus. The state object is created in the
 * constructor and passed into every dialog, so handlers and dialogs read and write the same
 * instance.
 */
package app.danmaku.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.log3.Logger2;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.playback.PlayerControl;
import app.danmaku.core.emoji.DynamicEmoji;
import app.danmaku.core.emoji.Emoji;
import app.danmaku.core.emoji.EmojiManager;
import app.danmaku.service.ApiService2;
import app.danmaku.prefs.DanmakuPrefs;
import app.danmaku.login.LoginService2;
import app.danmaku.api.ViewFactory;
import com.youku.utils.ToastUtil;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.util.ListUtils;
import app.danmaku.data.model.CosplayData;
import app.danmaku.data.model.StarModel;
import app.danmaku.data.params.MtopParams;
import app.danmaku.request.JsonResponseCallback;
import app.danmaku.request.ResultCallback;
import app.danmaku.log.DanmakuLog;
import app.danmaku.engine.base.theme.ThemeModel;
import app.danmaku.input.model.SendParams;
import app.danmaku.input.plugins.SendPanelPlugin;
import app.danmaku.input.plugins.features.CosplayPlugin;
import app.danmaku.input.plugins.features.EmojiPlugin;
import app.danmaku.input.plugins.hotword.HotWordPlugin;
import app.danmaku.input.plugins.status.SendStatus;
import app.danmaku.input.task.ConnectionHolder;
import app.danmaku.services.ServiceRegistry;
import app.follow.api.FollowService;
import app.core.service.ServiceLocator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.DanmakuEventResponse;
import com.youku.danmaku.core.bus.DanmakuEventThreadMode;
import com.youku.danmaku.core.bus.DanmakuSubscribe;
import com.youku.danmaku.data.dao.DanmuColorEnterConfigVO;
import com.youku.danmaku.data.dao.DanmuEmojiEnterVo;
import com.youku.danmaku.data.dao.DanmuPropsEnterVO;
import com.youku.danmaku.data.dao.DanmuPropsResourceVO;
import com.youku.danmaku.data.dao.DanmuPropsVO;
import com.youku.danmaku.data.dao.DanmuSkinItemVO;
import com.youku.danmaku.data.dao.HdProfileVO;
import com.youku.danmaku.data.dao.InputColorVO;
import com.youku.danmaku.data.dao.PropsPo;
import com.youku.danmaku.data.domain.BaseRequestRO;
import com.youku.danmaku.data.vo.ColorModel;
import com.youku.danmaku.data.vo.SendDanmakuModel;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.input.plugins.SendPanelPluginEnum$PluginType;
import com.youku.danmaku.input.view.ReplySimpleDialog;
import com.youku.danmaku.input.view.SendDialog;
import com.youku.danmaku.input.view.VerticalSendDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements the player lifecycle hooks and the plugin callback interface; dialogs receive this
 * instance as their callback target when they are constructed in showDialog.
 */
public class DanmakuInputPlugin implements PlayerControl, InputPluginCallbacks {

    /**
     * Host activity; supplies resources, the context for DanmakuPrefs reads and writes, and the
     * parent for every dialog and toast shown here.
     */
    public final Activity activity;

    /**
     * Reply dialog; showDialog replaces it with a new instance on each show_repay_dialog event,
     * and hideDialog dismisses it if it is showing.
     */
    public ReplySimpleDialog replyDialog;

    /**
     * Built once in showDialog and then reused for later shows; handlePropsResult delivers prop
     * results only while this dialog is non-null and showing.
     */
    public SendDialog sendDialog;

    /**
     * Vertical send dialog; a new instance replaces this reference every time showDialog resolves
     * to message 10010.
     */
    public VerticalSendDialog verticalDialog;

    /**
     * Shared input state; it is created in the constructor and passed to each dialog, so values
     * cached by the bus handlers are visible to those dialogs.
     */
    public final DanmakuInputState state;

    /**
     * Captured once from the activity resources in the constructor; showDialog only checks it for
     * null before switching to the vertical dialog.
     */
    public Configuration configuration;

    public final DanmakuSession session;

    /**
     * When non-null, a newly built send dialog gets hot-word and emoji plugins built from this
     * config.
     */
    public ViewFactory sourceConfig;

    /**
     * Worn prop remembered by an auto-wear fetch; the next show_dialog copies it into state and
     * sets this back to null, so it is used at most once.
     */
    public DanmuPropsVO pendingProp = null;

    /**
     * Remaining-use counters keyed by user ID + VIP flag + prop ID + expiry; savePropCounts writes
     * them to prefs and usePropSuccess decrements them.
     */
    public ConcurrentHashMap<String, Integer> propCounts = new ConcurrentHashMap<>();

    /**
     * No-op; this plugin keeps no playback-dependent work.
     */
    @Override
    public void pause() {
    }

    /**
     * Unregisters this plugin from the session event bus, so none of the subscribed handlers below
     * receive events after this call.
     */
    @Override
    public void prepare() {
        this.session.eventBus.unregister(this);
    }

    /**
     * Refreshes the cached upload title and program name from the session.
     */
    @Override
    public void release() {
        this.state.setSessionInfo(this.session.getUploadTitle(), this.session.getProgramName());
    }

    /**
     * Returns per-video input data to its empty defaults and then fetches props again, in the same
     * way as the constructor.
     */
    @Override
    public void reset() {
        DanmakuInputState danmakuInputState = this.state;
        danmakuInputState.cosplayData = null;
        danmakuInputState.propEnterConfig = null;
        danmakuInputState.emojiEnterConfig = null;
        danmakuInputState.colorEnterConfig = null;
        danmakuInputState.cosplayTitle = "";
        danmakuInputState.associateDanmaku = null;
        danmakuInputState.gradientColors = null;
        danmakuInputState.starModel = null;
        danmakuInputState.hdUrl = "";
        danmakuInputState.hdType = 0;
        danmakuInputState.hotWords = null;
        // A fresh SendParams instance is assigned rather than clearing the old one, so any object
        // still holding the previous instance keeps its values.
        danmakuInputState.sendParams = new SendParams();
        danmakuInputState.inputHint = "";
        danmakuInputState.requestId = "";
        danmakuInputState.extraData = null;
        danmakuInputState.hdProfile = null;
        // Session info is reloaded after the clearing above so the state names the current video.
        danmakuInputState.setSessionInfo(this.session.getUploadTitle(), this.session.getProgramName());
        // The auto-wear fetch runs only when the session reports a non-empty video tag.
        if (!ListUtils.isEmpty(this.session.getVideoTag())) {
            fetchProps(true);
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void seekTo(int position) {
    }

    /**
     * Order matters: state must exist before setSessionInfo, and fetchProps runs last because its
     * callback reads state.requestId and activity.
     */
    public DanmakuInputPlugin(Activity activity, DanmakuSession danmakuSession, ViewFactory sourceConfig) {
        this.activity = activity;
        this.session = danmakuSession;
        this.state = new DanmakuInputState(danmakuSession);
        this.state.setSessionInfo(danmakuSession.getUploadTitle(), danmakuSession.getProgramName());
        this.configuration = this.activity.getResources().getConfiguration();
        this.sourceConfig = sourceConfig;
        if (!ListUtils.isEmpty(danmakuSession.getVideoTag())) {
            fetchProps(true);
        }
    }

    /**
     * Requests the props list. With {@code autoWear} set, only remembers the first worn prop;
     * otherwise the result is handed to the send dialog.
     */
    public final void fetchProps(final boolean autoWear) {
        // The request body is built from the session and serialized with fastjson when the request
        // is sent.
        BaseRequestRO allRequestData = MtopParams.buildRequest(this.session);
        // Both callback paths end in handlePropsResult or the bus post below; a failure always
        // passes null, so an open send dialog receives the failure delivery whether or not
        // autoWear is set.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFailure(int code, String message) {
                DanmakuInputPlugin.handlePropsResult(DanmakuInputPlugin.this, null);
            }

            @Override
            public void onSuccess(Object result) {
                PropsPo propsPo = (PropsPo) result;
                // Auto-wear considers only the first prop in the list, and only if the server
                // marks it as worn.
                if (autoWear) {
                    DanmakuInputPlugin plugin = DanmakuInputPlugin.this;
                    if (propsPo != null && propsPo.mData != null) {
                        List<DanmuPropsVO> props = propsPo.mData.mDanmuPropsVO;
                        if (props != null && props.size() != 0) {
                            DanmuPropsVO danmuPropsVO = propsPo.mData.mDanmuPropsVO.get(0);
                            if (danmuPropsVO.beWeared) {
                                Activity activity = plugin.activity;
                                // The dismissal key combines state.requestId with the prop ID; a
                                // prop whose key is in the dismissed set in prefs is not
                                // remembered.
                                String key = DanmakuUtils.buildMemberCustomKey(plugin.state.requestId, String.valueOf(danmuPropsVO.mId));
                                if (!DanmakuPrefs.getDismissedKeys(activity).contains(key)) {
                                    plugin.pendingProp = danmuPropsVO;
                                }
                            }
                        }
                    }
                } else {
                    DanmakuInputPlugin.handlePropsResult(DanmakuInputPlugin.this, propsPo);
                }
                // In both modes the raw result, which may be null, is broadcast as
                // update_prop_data so other bus listeners can refresh.
                DanmakuEvent event = new DanmakuEvent();
                event.mType = "danmakubus://particle/update_prop_data";
                event.mData = propsPo;
                DanmakuInputPlugin.this.session.eventBus.post(event);
            }
        };
        // Any exception while building or sending the request is routed into onFailure with code
        // -50004 and the exception message, so it takes the same path as a server failure.
        try {
            ApiService2.Request request = new ApiService2.Request("mtop.youku.danmu.props.get");
            request.data = JSON.toJSONString(allRequestData);
            request.listener = new JsonResponseCallback(PropsPo.class, callback);
            ServiceLocator.getService(ApiService2.class).send(request);
        } catch (Exception e) {
            callback.onFailure(-50004, e.getMessage());
        }
    }

    /**
     * Static helper that does nothing unless the send dialog is showing. A result with mCode 1 and
     * non-null data is filtered, decorated and counted, then posted to the dialog with mode 1. Any
     * other result, including null from a failure, posts null with mode 2.
     */
    public static void handlePropsResult(DanmakuInputPlugin danmakuInputPlugin, PropsPo propsPo) {
        Dialog dialog = danmakuInputPlugin.sendDialog;
        if (dialog != null && dialog.isShowing()) {
            if (!(propsPo == null || propsPo.mCode != 1 || propsPo.mData == null)) {
                // A missing list is replaced with an empty one so the filter loop and the later
                // reassignment work on it.
                if (propsPo.mData.mDanmuPropsVO == null) {
                    propsPo.mData.mDanmuPropsVO = new ArrayList<>();
                }
                FollowService followService = ServiceRegistry.find(FollowService.class);
                // Feature-3 props are only allowed when a FollowService is registered and its
                // "follow_danmu" config is non-empty.
                boolean followEnabled = followService != null && !TextUtils.isEmpty(followService.getConfig("follow_danmu"));
                ArrayList<DanmuPropsVO> filteredProps = new ArrayList<>();
                for (DanmuPropsVO prop : propsPo.mData.mDanmuPropsVO) {
                    // Features 1, 2, 4 and 5 are always kept, feature 3 only under the follow
                    // check, and any other feature value is dropped from the list.
                    if (prop.mFeature == 4 || prop.mFeature == 1 || prop.mFeature == 5 || prop.mFeature == 2 || (prop.mFeature == 3 && followEnabled)) {
                        // Features 4 and 5 are flagged mOnly and may carry a JSON object in
                        // mFeatureExt with fontColor, header, tail and backgroundColors keys;
                        // every other kept prop gets mOnly false.
                        if (prop.mFeature == 4 || prop.mFeature == 5) {
                            prop.mOnly = true;
                            if (!TextUtils.isEmpty(prop.mFeatureExt)) {
                                JSONObject parseObject = JSON.parseObject(prop.mFeatureExt);
                                if (parseObject.containsKey("fontColor")) {
                                    // -1 marks "no colour"; a string that Color.parseColor rejects
                                    // leaves it at -1 and no ColorModel is created.
                                    int fontColor = -1;
                                    try {
                                        fontColor = Color.parseColor(parseObject.getString("fontColor"));
                                    } catch (Exception ignored) {
                                    }
                                    if (fontColor != -1) {
                                        prop.colorModel = new ColorModel();
                                        // OR-ing with 0xff000000 forces full opacity, e.g.
                                        // "#80112233" parses to 0x80112233 and is stored as
                                        // 0xFF112233.
                                        prop.colorModel.mColor = fontColor | 0xff000000;
                                    }
                                }
                                // header and tail share one lazily created ThemeModel, so a prop
                                // with both keys ends up with a single model holding both strings.
                                if (parseObject.containsKey("header")) {
                                    if (prop.mThemeModel == null) {
                                        prop.mThemeModel = new ThemeModel();
                                    }
                                    try {
                                        prop.mThemeModel.header = parseObject.getString("header");
                                        String header = prop.mThemeModel.header;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (parseObject.containsKey("tail")) {
                                    if (prop.mThemeModel == null) {
                                        prop.mThemeModel = new ThemeModel();
                                    }
                                    try {
                                        prop.mThemeModel.tail = parseObject.getString("tail");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // backgroundColors holds a JSON array of colour strings, e.g.
                                // ["#FF0000", " #00FF00"], which becomes [0xFFFF0000, 0xFF00FF00]
                                // after trimming. Empty entries stay 0, and a bad entry throws
                                // into the catch before mColorArr is assigned.
                                if (parseObject.containsKey("backgroundColors")) {
                                    if (prop.colorModel == null) {
                                        // The ColorModel is created before parsing, so a prop can
                                        // keep an empty ColorModel when the array fails to parse.
                                        prop.colorModel = new ColorModel();
                                    }
                                    try {
                                        String string = parseObject.getString("backgroundColors");
                                        if (!TextUtils.isEmpty(string)) {
                                            JSONArray parseArray = JSON.parseArray(string);
                                            if (parseArray != null && parseArray.size() > 0) {
                                                int[] colors = new int[parseArray.size()];
                                                for (int index = 0; index < parseArray.size(); index++) {
                                                    String colorString = parseArray.getString(index);
                                                    if (!TextUtils.isEmpty(colorString)) {
                                                        colors[index] = Color.parseColor(colorString.trim());
                                                    }
                                                }
                                                prop.colorModel.mColorArr = colors;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            prop.mOnly = false;
                        }
                        filteredProps.add(prop);
                    }
                }
                // From here on, the filtered list replaces the server list in the result object
                // that goes to the dialog.
                propsPo.mData.mDanmuPropsVO = filteredProps;
                if (filteredProps.size() > 0) {
                    for (DanmuPropsVO prop : propsPo.mData.mDanmuPropsVO) {
                        // Only props with a non-zero expiry are counted; the others keep whatever
                        // mNumber the server sent.
                        if (prop.expiredAt != 0) {
                            String userID = ServiceLocator.getService(LoginService2.class).getUserID();
                            boolean isVip = ServiceLocator.getService(LoginService2.class).isVip();
                            // The key is built by plain concatenation, e.g. user "42", VIP, prop
                            // 7, expiry 1000 gives "42171000"; postSendDanmaku builds the same
                            // format.
                            String propKey = new StringBuilder().append(userID).append(isVip ? "1" : "0").append(prop.mId).append(prop.expiredAt).toString();
                            int numOfVip = prop.numOfVip;
                            int numOfNormal = prop.numOfNormal;
                            DanmakuPrefs.hasKey(danmakuInputPlugin.activity, propKey);
                            DanmakuPrefs.getInt(danmakuInputPlugin.activity, propKey, 0);
                            // The in-memory count takes priority; the stored pref value is loaded
                            // only when the map has no entry for this key yet.
                            if (DanmakuPrefs.hasKey(danmakuInputPlugin.activity, propKey) && !danmakuInputPlugin.propCounts.containsKey(propKey)) {
                                danmakuInputPlugin.propCounts.put(propKey, Integer.valueOf(DanmakuPrefs.getInt(danmakuInputPlugin.activity, propKey, 0)));
                            }
                            // On the first sighting the starting count is numOfVip for VIP users
                            // and numOfNormal otherwise. The shown number is clamped at 0 but the
                            // raw value is stored, e.g. numOfNormal -1 shows 0 and stores -1.
                            if (!danmakuInputPlugin.propCounts.containsKey(propKey) || danmakuInputPlugin.propCounts.get(propKey) == null) {
                                if (!isVip) {
                                    numOfVip = numOfNormal;
                                }
                                prop.mNumber = Math.max(numOfVip, 0);
                                danmakuInputPlugin.propCounts.put(propKey, Integer.valueOf(numOfVip));
                            } else {
                                // A known key shows its current counter, which usePropSuccess may
                                // have lowered, clamped at 0 for display.
                                prop.mNumber = Math.max(danmakuInputPlugin.propCounts.get(propKey).intValue(), 0);
                            }
                        }
                    }
                }
                // Persists every counter in the map, including those loaded unchanged, after each
                // successful delivery.
                danmakuInputPlugin.savePropCounts();
                SendDialog sendDialog = danmakuInputPlugin.sendDialog;
                int statusCode = SendStatus.statusCode;
                // The result goes to the send dialog through a Runnable on the main looper, so the
                // UI is updated on the main thread whatever thread the callback ran on.
                new Handler(Looper.getMainLooper()).post(new ConnectionHolder(sendDialog, propsPo, 1));
                return;
            }
            SendDialog currentSendDialog = danmakuInputPlugin.sendDialog;
            int statusCode = SendStatus.statusCode;
            new Handler(Looper.getMainLooper()).post(new ConnectionHolder(currentSendDialog, null, 2));
        }
    }

    /**
     * Synchronized on this, the same monitor usePropSuccess holds, so a write pass never
     * interleaves with a decrement. Entries are never removed, and a null value is written as 0.
     */
    public synchronized void savePropCounts() {
        if (this.activity == null) {
            return;
        }
        for (Map.Entry<String, Integer> entry : this.propCounts.entrySet()) {
            DanmakuPrefs.putInt(this.activity, entry.getKey(), entry.getValue() != null ? entry.getValue().intValue() : 0);
        }
    }

    /**
     * Turns the given params, or the state's own when null, plus the text into a SendDanmakuModel
     * and posts it. Returns false, and posts nothing, only when a skin of a type other than 1 or 2
     * is attached.
     */
    public boolean postSendDanmaku(SendParams sendParams, String content) {
        if (sendParams == null) {
            sendParams = this.state.sendParams;
        }
        // A bundle already in the params is written into directly; otherwise a new one is used for
        // this send only.
        Bundle bundle = sendParams.bundle;
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Default colour is -1 when the params carry none; when they do carry one, that same
        // object is used, so the skin and prop overrides below change sendParams.color itself.
        ColorModel colorModel = new ColorModel();
        colorModel.mColor = -1;
        ColorModel colorModel2 = sendParams.color;
        if (colorModel2 != null) {
            colorModel = colorModel2;
        }
        DanmuSkinItemVO danmuSkinItemVO = sendParams.skin;
        if (danmuSkinItemVO != null) {
            int skinType = danmuSkinItemVO.type;
            if (skinType != 1 && skinType != 2) {
                return false;
            }
            // A type-2 skin takes over the colour and drops any gradient.
            if (skinType == 2) {
                colorModel.mColor = danmuSkinItemVO.color;
                colorModel.mColorArr = null;
            }
            bundle.putLong("skinId", danmuSkinItemVO.id);
            bundle.putInt("skinType", sendParams.skin.type);
            bundle.putString("skinAvatar", sendParams.skin.icon);
            // A type-1 skin prefixes the text with its title and a full-width colon, e.g. title
            // "Cat" and text "hi" become "Cat：hi", and records the skin ID as cosplayRoleId.
            if (sendParams.skin.type == 1) {
                StringBuilder sb = new StringBuilder();
                sb.append(sendParams.skin.title);
                sb.append("\uff1a");
                sb.append(content);
                content = sb.toString();
                bundle.putLong("cosplayRoleId", sendParams.skin.id);
            }
        }
        // When a reply target is set, its ID and dmFlag 7 go into the bundle; the same object is
        // attached to the model below.
        BaseDanmaku baseDanmaku = this.state.associateDanmaku;
        if (baseDanmaku != null) {
            bundle.putLong("questionDanmuId", baseDanmaku.id);
            bundle.putInt("dmFlag", 7);
        }
        SendDanmakuModel sendDanmakuModel = new SendDanmakuModel();
        DanmuPropsVO danmuPropsVO = sendParams.prop;
        if (danmuPropsVO != null) {
            // Each feature sets its own markSource; feature 1 also sets position 4, features 4 and
            // 5 reset the colour to -1 with no gradient, overriding any skin colour, and feature 3
            // adds nothing here.
            int feature = danmuPropsVO.mFeature;
            if (feature == 1) {
                sendDanmakuModel.mPosition = 4;
                bundle.putInt("markSource", 41);
            } else if (feature == 2) {
                bundle.putInt("markSource", 42);
            } else if (feature == 4) {
                bundle.putInt("markSource", 44);
                colorModel.mColorArr = null;
                colorModel.mColor = -1;
            } else if (feature == 5) {
                bundle.putInt("markSource", 54);
                colorModel.mColorArr = null;
                colorModel.mColor = -1;
            }
            DanmuPropsVO danmuPropsVO2 = sendParams.prop;
            // Infinite or non-expiring props get an empty key; otherwise the key matches the
            // propCounts format from handlePropsResult, so it names the same counter.
            sendDanmakuModel.mPropKey = (danmuPropsVO2.featureNumberInfinite() || danmuPropsVO2.expiredAt == 0) ? "" : new StringBuilder().append(ServiceLocator.getService(LoginService2.class).getUserID()).append(ServiceLocator.getService(LoginService2.class).isVip() ? "1" : "0").append(danmuPropsVO2.mId).append(danmuPropsVO2.expiredAt).toString();
            sendDanmakuModel.mPropId = sendParams.prop.mId;
            DanmuPropsResourceVO danmuPropsResourceVO = sendParams.prop.mResource;
            if (danmuPropsResourceVO != null) {
                // isAnimationProp is set only when the prop has a resource with a non-empty
                // animationUrl; otherwise it keeps its default.
                sendDanmakuModel.isAnimationProp = !TextUtils.isEmpty(danmuPropsResourceVO.animationUrl);
            }
        }
        sendDanmakuModel.mContent = content;
        sendDanmakuModel.mSelectColorModel = colorModel;
        sendDanmakuModel.mAssociateDanmaku = baseDanmaku;
        sendDanmakuModel.mBundle = bundle;
        // The spm tag depends only on whether a reply target is present.
        sendDanmakuModel.mSpmD = this.state.associateDanmaku != null ? "danmureplysend" : "danmusend";
        sendDanmakuModel.startPage = this.state.startPage;
        sendDanmakuModel.eventId = this.state.eventId;
        sendDanmakuModel.source = null;
        DanmakuEvent event = new DanmakuEvent();
        event.mType = "danmakubus://input/send_danmaku";
        event.mData = sendDanmakuModel;
        this.session.eventBus.post(event);
        return true;
    }

    /**
     * Sends the message text with the state's params; the params are cleared only after a
     * successful post, so a rejected skin leaves them in place.
     */
    @DanmakuSubscribe(eventType = {"danmakubus://input/send_danmaku_like_input"}, threadMode = DanmakuEventThreadMode.POST)
    public void sendDanmaku(DanmakuEvent danmakuEvent) {
        if (postSendDanmaku(null, danmakuEvent.mMessage)) {
            DanmakuInputState danmakuInputState = this.state;
            if (!(danmakuInputState == null || danmakuInputState.sendParams == null)) {
                this.state.sendParams.clear();
            }
        }
    }

    /**
     * Non-auto-wear fetch, so the result is handed to the send dialog if it is showing.
     */
    @DanmakuSubscribe(eventType = {"danmakubus://setting_panel/get_props_data"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void getPropsData(DanmakuEvent danmakuEvent) {
        fetchProps(false);
    }

    /**
     * Ignores other payload types; showDialog later reads hdType and hdProfile.ext stored here.
     */
    @DanmakuSubscribe(eventType = {"danmakubus://input/on_get_hd_data"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void onGetHdData(DanmakuEvent danmakuEvent) {
        Object data = danmakuEvent.mData;
        if (data instanceof HdProfileVO) {
            HdProfileVO hdProfileVO = (HdProfileVO) data;
            String hdUrl = hdProfileVO.url;
            int hdType = hdProfileVO.type;
            DanmakuInputState danmakuInputState = this.state;
            danmakuInputState.hdUrl = hdUrl;
            danmakuInputState.hdType = hdType;
            danmakuInputState.hdProfile = hdProfileVO;
        }
    }

    /**
     * Initial and update events both overwrite the list, with the event's mMsg kept next to it.
     */
    @DanmakuSubscribe(eventType = {"danmakubus://input/on_get_hot_word_data", "danmakubus://input/on_update_hot_word_data"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void onGetHotwordData(DanmakuEvent danmakuEvent) {
        Object data = danmakuEvent.mData;
        if (data instanceof List) {
            List list = (List) data;
            int msg = danmakuEvent.mMsg;
            DanmakuInputState danmakuInputState = this.state;
            danmakuInputState.hotWords = list;
            danmakuInputState.hotWordMsg = msg;
        }
    }

    /**
     * The title falls back to "" so it is never left from a previous payload.
     */
    @DanmakuSubscribe(eventType = {"danmakubus://input/on_get_cosplay_data"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void onGetCosplayData(DanmakuEvent danmakuEvent) {
        Object data = danmakuEvent.mData;
        if (data instanceof CosplayData) {
            CosplayData cosplayData = (CosplayData) data;
            DanmakuInputState danmakuInputState = this.state;
            danmakuInputState.cosplayData = cosplayData;
            danmakuInputState.cosplayTitle = "";
            if (cosplayData != null) {
                danmakuInputState.cosplayTitle = cosplayData.title;
            }
        }
    }

    /**
     * Accepts a HashMap with three keys, a bare list of video emojis, or anything else, which
     * clears all three. Stores them in state and rebuilds the session's EmojiManager lookup
     * tables.
     */
    @DanmakuSubscribe(eventType = {"danmakubus://input/on_get_input_emoji"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void onGetInputEmoji(DanmakuEvent danmakuEvent) {
        List<DynamicEmoji> dynamicEmojis = null;
        List<Emoji> videoEmojis;
        DanmuEmojiEnterVo danmuEmojiEnterVo;
        Object data = danmakuEvent.mData;
        if (data instanceof HashMap) {
            HashMap emojiData = (HashMap) data;
            videoEmojis = (List) emojiData.get("emojilList");
            // Keys are read exactly as spelled here; a missing key yields null for that list.
            dynamicEmojis = (List) emojiData.get("dynamicEmojiModelList");
            danmuEmojiEnterVo = (DanmuEmojiEnterVo) emojiData.get("danmuEmojiEnter");
        } else if (data instanceof List) {
            videoEmojis = (List) data;
            danmuEmojiEnterVo = null;
        } else {
            danmuEmojiEnterVo = null;
            videoEmojis = null;
        }
        // With the video-emoji setting off, only the dynamic lists are emptied, in place inside
        // the payload objects; static video emojis are still stored.
        if (!DanmakuSettings.Holder.instance.videoEmojiEnabled) {
            if (dynamicEmojis != null) {
                dynamicEmojis.clear();
            }
            if (danmuEmojiEnterVo != null) {
                List<DynamicEmoji> enterDynamicEmojis = danmuEmojiEnterVo.danmuDynamicEmojiList;
                if (enterDynamicEmojis != null) {
                    enterDynamicEmojis.clear();
                }
            }
        }
        DanmakuInputState danmakuInputState = this.state;
        danmakuInputState.videoEmojiList = videoEmojis;
        danmakuInputState.emojiEnterConfig = danmuEmojiEnterVo;
        DanmakuSession danmakuSession = this.session;
        // Without a session handler the state is still updated but no emoji lookup tables are
        // rebuilt.
        if (danmakuSession != null && danmakuSession.sessionHandler != null) {
            EmojiManager emojiManager = danmakuSession.sessionHandler;
            if (Logger2.debugEnabled) {
                Logger2.debug("EmojiManager", "updateVideoEmoji() - videoEmoji:" + videoEmojis + " dynamicEmojiModelList:" + dynamicEmojis);
            }
            emojiManager.videoEmojis = videoEmojis;
            // Maps are cleared before refilling, so emojis from an earlier video do not remain;
            // each entry is load()ed and keyed by subText, with a later duplicate replacing an
            // earlier one.
            emojiManager.videoEmojiMap.clear();
            if (!(videoEmojis == null || videoEmojis.isEmpty())) {
                for (Emoji emoji : videoEmojis) {
                    emoji.load();
                    emojiManager.videoEmojiMap.put(emoji.subText, emoji);
                    if (Logger2.debugEnabled) {
                        Logger2.debug("EmojiManager", "updateVideoEmoji() - add emoji:" + emoji.subText);
                    }
                }
            }
            emojiManager.dynamicEmojis = dynamicEmojis;
            emojiManager.dynamicEmojiMap.clear();
            List<DynamicEmoji> managerDynamicEmojis = emojiManager.dynamicEmojis;
            if (managerDynamicEmojis != null) {
                for (DynamicEmoji dynamicEmoji : managerDynamicEmojis) {
                    dynamicEmoji.load();
                    emojiManager.dynamicEmojiMap.put(dynamicEmoji.subText, dynamicEmoji);
                    if (Logger2.debugEnabled) {
                        Logger2.debug("EmojiManager", "updateVideoEmoji() - add dynamic emoji:" + dynamicEmoji.subText);
                    }
                }
            }
        }
    }

    /**
     * Stores the prop entry config; other payload types leave it unchanged.
     */
    @DanmakuSubscribe(eventType = {"danmakubus://input/on_get_prop_enter_data"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void onGetPropData(DanmakuEvent danmakuEvent) {
        Object data = danmakuEvent.mData;
        if (data instanceof DanmuPropsEnterVO) {
            DanmuPropsEnterVO danmuPropsEnterVO = (DanmuPropsEnterVO) data;
            this.state.propEnterConfig = danmuPropsEnterVO;
        }
    }

    /**
     * Two event types feed the same field; only a DanmuColorEnterConfigVO payload is stored.
     */
    @DanmakuSubscribe(eventType = {"danmakubus://input/on_get_color_entry_data", "danmakubus://interact_panel/get_panel_data"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void onGetColorEntryData(DanmakuEvent danmakuEvent) {
        Object data = danmakuEvent.mData;
        if (data instanceof DanmuColorEnterConfigVO) {
            DanmuColorEnterConfigVO danmuColorEnterConfigVO = (DanmuColorEnterConfigVO) data;
            this.state.colorEnterConfig = danmuColorEnterConfigVO;
        }
    }

    /**
     * Any List payload replaces the gradient colours.
     */
    @DanmakuSubscribe(eventType = {"danmakubus://input/on_get_gradientcolor_data"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void onGetGradientcolorData(DanmakuEvent danmakuEvent) {
        Object data = danmakuEvent.mData;
        if (data instanceof List) {
            List list = (List) data;
            this.state.gradientColors = list;
        }
    }

    /**
     * Replies synchronously with 70 when the current prop has feature 2, and 35 otherwise,
     * including when there are no params or no prop.
     */
    @DanmakuSubscribe(eventType = {"danmakubus://input/get_danmaku_input_max_word_count"}, threadMode = DanmakuEventThreadMode.POST)
    public void onGetDanmakuInputMaxWordCount(DanmakuEvent danmakuEvent) {
        this.session.eventBus.response(danmakuEvent, Integer.valueOf((this.state.sendParams == null || this.state.sendParams.prop == null || this.state.sendParams.prop.mFeature != 2) ? 35 : 70));
    }

    @DanmakuSubscribe(eventType = {"danmakubus://input/on_get_input_color"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void onGetInputColor(DanmakuEvent danmakuEvent) {
        Object data = danmakuEvent.mData;
        if (data instanceof List) {
            List<InputColorVO> list = (List) data;
            if (!list.isEmpty()) {
                for (InputColorVO inputColorVO : list) {
                    inputColorVO.mColor = Color.parseColor(inputColorVO.value);
                }
            }
            this.state.inputColors = list;
        }
    }

    /**
     * Handles both the send and reply dialog requests; any payload that is not a Map is ignored.
     */
    @DanmakuSubscribe(eventType = {"danmakubus://input/show_dialog", "danmakubus://input/show_repay_dialog"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void showDialog(DanmakuEvent danmakuEvent) {
        if (!(danmakuEvent.mData instanceof Map)) {
            return;
        }
        if ("danmakubus://input/show_dialog".equals(danmakuEvent.mType)) {
            DanmakuInputState danmakuInputState = this.state;
            if (danmakuInputState != null) {
                int msg = danmakuEvent.mMsg;
                // Message 1 with HD type 5 opens the follow service's prop input from the HD
                // profile's ext JSON instead of any dialog; if the service is missing or the JSON
                // gives null, the normal dialog path continues.
                if (msg == 1 && danmakuInputState.hdType == 5) {
                    FollowService followService = ServiceRegistry.find(FollowService.class);
                    if (followService != null) {
                        DanmuPropsVO danmuPropsVO = JSON.parseObject(this.state.hdProfile.ext, DanmuPropsVO.class);
                        if (danmuPropsVO != null) {
                            HashMap<String, String> inputParams = new HashMap<>();
                            inputParams.put("content", danmuPropsVO.mFeatureExt);
                            inputParams.put("propkey", "");
                            inputParams.put("placeholder", danmuPropsVO.mPlaceholder);
                            inputParams.put("refId", String.valueOf(danmuPropsVO.mId));
                            followService.showPropInput(inputParams);
                            return;
                        }
                    }
                }
                // A present danmakuModel key sets or clears the reply target; an absent key keeps
                // the previous target.
                Map map = (Map) danmakuEvent.mData;
                if (map.containsKey("danmakuModel")) {
                    Object danmakuModel = map.get("danmakuModel");
                    if (danmakuModel instanceof BaseDanmaku) {
                        this.state.associateDanmaku = (BaseDanmaku) danmakuModel;
                    } else {
                        this.state.associateDanmaku = null;
                    }
                }
                // Same rule for the dismiss listener: a present key sets or clears it, and an
                // absent key keeps the old one.
                if (map.containsKey("dismissListener")) {
                    Object dismissListener = map.get("dismissListener");
                    if (dismissListener instanceof DialogInterface.OnDismissListener) {
                        this.state.dismissListener = (DialogInterface.OnDismissListener) dismissListener;
                    } else {
                        this.state.dismissListener = null;
                    }
                }
                try {
                    // String.valueOf turns a missing key into the string "null" instead of leaving
                    // the field unchanged.
                    this.state.startPage = String.valueOf(map.get("startPage"));
                    this.state.eventId = String.valueOf(map.get("eventId"));
                    this.state.eventId = String.valueOf(map.get("source"));
                } catch (Exception ignored) {
                }
                if (map.containsKey("userPauseBeforeDanmu")) {
                    Object userPause = map.get("userPauseBeforeDanmu");
                    if (userPause instanceof Boolean) {
                        ((Boolean) userPause).booleanValue();
                    }
                }
                boolean sameType = false;
                // Message 10011 becomes 10010, the vertical dialog, only when the video tag is not
                // "danmakuSmallVideo", a configuration exists and the session is interactive.
                if (10011 == msg && !"danmakuSmallVideo".equals(this.session.getVideoTag()) && this.configuration != null && this.session.interactive) {
                    msg = 10010;
                }
                this.state.sendParams.label = this.session.label;
                Object bundleValue = map.get("key_bundle");
                Bundle bundle = bundleValue instanceof Bundle ? (Bundle) bundleValue : null;
                // A bundle with "sameType" is kept whole as sendBundle; otherwise sendBundle is
                // cleared and only preset_text is copied into the params.
                if (bundle != null && bundle.containsKey("sameType")) {
                    sameType = true;
                }
                if (sameType) {
                    this.state.sendBundle = bundle;
                } else {
                    this.state.sendBundle = null;
                    if (bundle != null && bundle.containsKey("preset_text")) {
                        this.state.sendParams.presetText = bundle.getString("preset_text");
                    }
                }
                // Hands the auto-worn prop to the state once and clears it here.
                this.state.pendingProp = this.pendingProp;
                this.pendingProp = null;
                // Synchronous bus request. A 200 response with a StarModel forces the send colour
                // to the white resource and stores the model, a 200 with another body clears it,
                // and any other code leaves it unchanged. The event is always released.
                DanmakuEvent starModelEvent = new DanmakuEvent("danmakubus://danmaku_global/get_star_model");
                try {
                    DanmakuEventResponse request = this.session.eventBus.request(starModelEvent);
                    if (request.mCode == 200) {
                        if (request.mBody instanceof StarModel) {
                            StarModel starModel = (StarModel) request.mBody;
                            ColorModel colorModel = new ColorModel();
                            colorModel.mColor = this.activity.getResources().getColor(android.R.color.white);
                            this.state.sendParams.color = colorModel;
                            this.state.starModel = starModel;
                        } else {
                            this.state.starModel = null;
                        }
                    }
                } catch (Exception e) {
                    DanmakuLog.log("DanmakuInputPlugin", "exception message : " + e.getMessage());
                } finally {
                    this.session.eventBus.release(starModelEvent);
                }
                // The vertical dialog is rebuilt each time and the send dialog is left untouched.
                if (msg == 10010) {
                    VerticalSendDialog verticalSendDialog = new VerticalSendDialog(this.activity, this.state, this);
                    this.verticalDialog = verticalSendDialog;
                    verticalSendDialog.n = this.session;
                    verticalSendDialog.v();
                    return;
                }
                // The send dialog is built only once; when sourceConfig is set, the hot-word and
                // emoji plugins are registered by plugin type and attached to the dialog engine's
                // listener.
                if (this.sendDialog == null) {
                    SendDialog sendDialog = new SendDialog(this.activity, this.state, this);
                    this.sendDialog = sendDialog;
                    sendDialog.n = this.session;
                    ViewFactory sourceConfig = this.sourceConfig;
                    if (sourceConfig != null) {
                        Engine engine = sendDialog.v;
                        if (engine != null) {
                            HotWordPlugin hotWordPlugin = new HotWordPlugin(engine.context, sourceConfig);
                            engine.plugins.put(hotWordPlugin.getPluginType(), hotWordPlugin);
                            hotWordPlugin.attach(engine.listener);
                            EmojiPlugin emojiPlugin = new EmojiPlugin(engine.context, sourceConfig);
                            engine.plugins.put(emojiPlugin.getPluginType(), emojiPlugin);
                            emojiPlugin.attach(engine.listener);
                        }
                    }
                }
                // The listener is reapplied on every show because state.dismissListener may have
                // changed since the dialog was built.
                this.sendDialog.setOnDismissListener(this.state.dismissListener);
                SendDialog currentSendDialog = this.sendDialog;
                currentSendDialog.B(msg);
            }
        } else if ("danmakubus://input/show_repay_dialog".equals(danmakuEvent.mType)) {
            // Reply path: reply target and dismiss listener follow the same present, absent and
            // clear rules as the send path; the hint defaults to "" and is cast directly from the
            // map.
            Map eventData = (Map) danmakuEvent.mData;
            if (eventData.containsKey("danmakuModel")) {
                Object danmakuModel = eventData.get("danmakuModel");
                if (danmakuModel instanceof BaseDanmaku) {
                    this.state.associateDanmaku = (BaseDanmaku) danmakuModel;
                } else {
                    this.state.associateDanmaku = null;
                }
            }
            if (eventData.containsKey("dismissListener")) {
                Object dismissListener = eventData.get("dismissListener");
                if (dismissListener instanceof DialogInterface.OnDismissListener) {
                    this.state.dismissListener = (DialogInterface.OnDismissListener) dismissListener;
                } else {
                    this.state.dismissListener = null;
                }
            }
            String hint = "";
            if (eventData.containsKey("hint")) {
                hint = (String) eventData.get("hint");
            }
            // A new reply dialog is built and shown on every request, using the shared state.
            ReplySimpleDialog replySimpleDialog = new ReplySimpleDialog(this.activity, this.state, hint);
            this.replyDialog = replySimpleDialog;
            replySimpleDialog.m = this.session;
            replySimpleDialog.show();
        }
    }

    /**
     * The payload is a prop key; an existing non-null count is reduced by one, e.g. 3 becomes 2,
     * and may go below 0, which handlePropsResult shows as 0. Every counter is persisted
     * afterwards, even for unknown keys.
     */
    @DanmakuSubscribe(eventType = {"danmakubus://send/use_prop"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void usePropSuccess(DanmakuEvent danmakuEvent) {
        Object data = danmakuEvent.mData;
        if (data instanceof String) {
            String propKey = (String) data;
            synchronized (this) {
                if (this.propCounts.containsKey(propKey) && this.propCounts.get(propKey) != null) {
                    this.propCounts.replace(propKey, Integer.valueOf(this.propCounts.get(propKey).intValue() - 1));
                }
                savePropCounts();
            }
        }
    }

    /**
     * Parses the skin JSON; a type other than 1 or 2, or a null parse result, returns early. A
     * non-string payload passes a null skin to the dialog. All exceptions are caught and printed.
     */
    @DanmakuSubscribe(eventType = {"danmakubus://input/on_skin_choose"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void onSkinChoose(DanmakuEvent danmakuEvent) {
        if (danmakuEvent != null) {
            try {
                Object data = danmakuEvent.mData;
                String skinJson = null;
                if (data instanceof String) {
                    skinJson = (String) data;
                }
                DanmuSkinItemVO danmuSkinItemVO = null;
                if (skinJson != null) {
                    danmuSkinItemVO = JSON.parseObject(skinJson, DanmuSkinItemVO.class);
                    if (danmuSkinItemVO == null) {
                        return;
                    }
                    if (danmuSkinItemVO.type != 1 && danmuSkinItemVO.type != 2) {
                        return;
                    }
                }
                SendDialog sendDialog = this.sendDialog;
                if (sendDialog != null) {
                    // The skin is applied to the cosplay plugin only when the registered plugin
                    // for that type is a CosplayPlugin.
                    SendPanelPlugin sendPanelPlugin = sendDialog.v.getPlugin(SendPanelPluginEnum$PluginType.Plugin_Cosplay);
                    if (sendPanelPlugin instanceof CosplayPlugin) {
                        ((CosplayPlugin) sendPanelPlugin).applySkin(danmuSkinItemVO);
                    }
                    sendDialog.d(danmuSkinItemVO);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the showing dialogs for hide and multiscreen events, or shows a custom toast for the
     * call event.
     */
    @DanmakuSubscribe(eventType = {"danmakubus://input/hide_dialog", "danmakubus://display/show_call_toast", "danmakubus://display/multiscreen_mode_changed"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void hideDialog(DanmakuEvent danmakuEvent) {
        if (danmakuEvent != null) {
            String eventType = danmakuEvent.mType;
            switch (eventType) {
                case "danmakubus://display/multiscreen_mode_changed":
                    // The payload is unboxed as Boolean, and the dialogs are dismissed only when
                    // it is true.
                    if ((Boolean) danmakuEvent.mData) {
                        Dialog currentSendDialog = this.sendDialog;
                        if (currentSendDialog != null && currentSendDialog.isShowing()) {
                            this.sendDialog.dismiss();
                        }
                        Dialog currentVerticalDialog = this.verticalDialog;
                        if (currentVerticalDialog != null && currentVerticalDialog.isShowing()) {
                            this.verticalDialog.dismiss();
                        }
                        Dialog currentReplyDialog = this.replyDialog;
                        if (currentReplyDialog != null && currentReplyDialog.isShowing()) {
                            this.replyDialog.dismiss();
                        }
                    }
                    break;
                // Dismisses each of the three dialogs that exists and is currently showing.
                case "danmakubus://input/hide_dialog": {
                    Dialog currentSendDialog = this.sendDialog;
                    if (currentSendDialog != null && currentSendDialog.isShowing()) {
                        this.sendDialog.dismiss();
                    }
                    Dialog currentVerticalDialog = this.verticalDialog;
                    if (currentVerticalDialog != null && currentVerticalDialog.isShowing()) {
                        this.verticalDialog.dismiss();
                    }
                    Dialog currentReplyDialog = this.replyDialog;
                    if (currentReplyDialog != null && currentReplyDialog.isShowing()) {
                        this.replyDialog.dismiss();
                    }
                    break;
                }
                // The payload is a JSON string with text and an optional icon; nothing is shown
                // when text is missing or empty.
                case "danmakubus://display/show_call_toast": {
                    boolean hasIcon = true;
                    String iconUrl = "";
                    Object data = danmakuEvent.mData;
                    if (data != null && (data instanceof String)) {
                        String toastJson = (String) data;
                        if (!TextUtils.isEmpty(toastJson)) {
                            JSONObject toastData = JSON.parseObject(toastJson);
                            String text = toastData.containsKey("text") ? toastData.getString("text") : "";
                            if (toastData.containsKey("icon")) {
                                iconUrl = toastData.getString("icon");
                            }
                            if (!TextUtils.isEmpty(text)) {
                                Activity activity = this.activity;
                                View inflate = LayoutInflater.from(activity).inflate(R.layout.new_danmaku_toast_call, null);
                                TUrlImageView tUrlImageView = (TUrlImageView) inflate.findViewById(R.id.avatar);
                                tUrlImageView.setPlaceHoldImageResId(R.drawable.new_icon_danmu_avatar);
                                TextView textView = (TextView) inflate.findViewById(R.id.content);
                                if (!TextUtils.isEmpty(text)) {
                                    textView.setText(text);
                                }
                                if (TextUtils.isEmpty(iconUrl)) {
                                    hasIcon = false;
                                }
                                // 0 and 8 are View.VISIBLE and View.GONE, so the avatar is hidden
                                // when the icon URL is empty.
                                tUrlImageView.setVisibility(hasIcon ? 0 : 8);
                                // The image is cropped to a circle; the URL is still set when it
                                // is empty, with the view already hidden.
                                PhenixOptions lormedorOptions = new PhenixOptions().bitmapProcessors(new com.taobao.phenix.compat.effects.CropCircleBitmapProcessor());
                                tUrlImageView.setImageUrl(iconUrl, lormedorOptions);
                                Toast toast = new Toast(activity);
                                toast.setView(inflate);
                                // 17 is Gravity.CENTER and duration 0 is Toast.LENGTH_SHORT.
                                toast.setGravity(17, 0, 0);
                                toast.setDuration(0);
                                ToastUtil.show(toast);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
