/*
 * Shows the live-room chat list and keeps it in step with room data, incoming messages and layout
 * changes. bind reads the room and screen ids from the widget options, createView builds a
 * FrameLayout holding the ChatView, and didMount subscribes to the renderer data keys, registers
 * the login listener, starts the ChatMsgController and requests the hot-word config. onDataChanged
 * then dispatches on the key: the full-info payload turns chat and history on or off and fetches
 * history, while other keys move or resize the root layout from the top margin and height saved by
 * setLayoutParams2. Between didAppear and didDisappear the widget listens on the DagoChannel, and
 * onResult forwards those messages to the controller, which feeds cells back through addCell.
 * didUnmount undoes the subscriptions, resets the controller and restores the saved layout values.
 */
package app.live.chat.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.live.util.LiveUtils;
import app.live.kit.core.api.ChannelCallback;
import app.player.plugin.widget.api.ChannelComponent;
import app.media.live.widget.plugin.ChannelDataListener;
import app.live.kit.core.api.ChannelRouter;
import app.player.plugin.widget.api.IWidget;
import app.media.live.widget.plugin.PluginHost;
import app.live.kit.core.api.data.DataListener;
import app.player.plugin.impl.BaseWidget;
import app.player.plugin.impl.WidgetConfig;
import app.player.plugin.widget.api.WidgetOptions;
import app.live.ui.ScreenUtils;
import app.live.kit.room.ui.util.UtEvents;
import chat.face.ChatHistoryCallback;
import app.live.kit.room.ui.view.chat.ChatMsgController;
import chat.face.ChatView;
import chat.face.ItemClickCallback;
import app.live.kit.room.ui.view.user.ChatUserInfoHelper;
import app.live.modal.DialogHost;
import app.live.lib.base.common.utils.CommonUtils;
import app.live.lib.base.data.net.ApiRouter;
import app.live.lib.base.data.prefs.ContextHolder;
import app.live.lib.base.display.DisplayConfig;
import app.core.service.ServiceLocator;
import app.live.lib.event.account.LoginEvent;
import app.logging.core.Logger2;

import c.i0.h0.e.f_2;
import app.weex.core.WeexInstance;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.securitybody.ISecurityBodyComponent;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.ut.device.UTDevice;
import com.youku.laifeng.baselib.support.model.ActorRoomUserInfo;
import com.youku.laifeng.lib.diff.service.ut.IUTService;
import com.youku.laifeng.usercard.activity.NewUserCardActivity;
import com.youku.live.dago.model.data.LiveInfoGetAnchorInfoDataModel;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.account.ILogin;
import com.youku.live.dsl.account.ILoginChangedListener;
import com.youku.live.dsl.account.IUser;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.laifengcontainer.wkit.utils.AppContextUtils;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.LFHotWordsListView;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.LiveChatListAdapter;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.LFHotWordsModel;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.LFLiveCell;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.SimpleWidgetDTO;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.WidgetInitDTO;
import com.youku.live.livesdk.wkit.widget.view.WeexWidgetView;
import com.youku.live.widgets.ActivityLifecycleState;
import com.youku.live.widgets.dom.CSSLayout;
import com.youku.live.widgets.model.template.WidgetAttributesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

public class LiveChatWidget extends BaseWidget implements ChannelDataListener, ILoginChangedListener, DataListener, ChannelCallback, ChatMsgController.ChatMsgListener, ChannelRouter {
    /**
     * Top margin of the outer layout, saved by setLayoutParams2; the layout handlers add their
     * offsets to this base value and didUnmount restores it.
     */
    public Integer originalMarginTop;
    /**
     * Height of the outer layout, saved by setLayoutParams2; the layout handlers use it as the
     * base for their height changes, and didUnmount writes it back.
     */
    public Integer originalHeight;
    public String screenId;
    /**
     * 服务端下发的直播间所属分组id
     */
    public int groupId;
    /**
     * Created in didMount, or on the first full-info payload if still absent; didUnmount clears
     * its state and sets it to null, so every use checks for null first.
     */
    public ChatMsgController msgController;
    public ChatView chatView;
    /**
     * Container returned by createView; the renderer gives it CSSLayout.LayoutParams, and
     * onDataChanged changes and reapplies those params in place.
     */
    public FrameLayout rootLayout;
    /**
     * Makes createView build the ChatView only once; destroy sets it back to false so the next
     * createView builds a fresh ChatView.
     */
    public boolean initialized = false;
    public Context context;
    public String roomId;
    public String anchorId;
    /**
     * Set from ILogin in didMount and by onLoginChanged; cleared in didUnmount.
     */
    public boolean loggedIn;
    public int playType;
    public String chatDomain;
    public String userId;
    /**
     * Last value received for lfGameStateChange; the layout is shifted only when a new value
     * differs from it, and didUnmount resets it to false.
     */
    public boolean gameStateActive = false;
    /**
     * Set by showHotWords; when it is non-null, didUnmount removes it from rootLayout and gives
     * chatView back its full-size layout.
     */
    public LFHotWordsListView hotWordsView;
    /**
     * Created lazily in willAppear, registered there and unregistered in didDisappear.
     */
    public AttentionReceiver attentionReceiver;
    public String pageName;

    /**
     * Comes from openChat in the chat widget's trustData; when false, onResult drops every
     * incoming message and chatView is hidden.
     */
    public boolean chatEnabled = true;
    /**
     * Comes from showHistory in trustData; only when true does the full-info handler request the
     * chat history.
     */
    public boolean historyEnabled = true;
    /**
     * Captured on the first keyboard-height event and never replaced afterwards, so
     * originalBottomMargin records the margin from before any keyboard shift.
     */
    public CSSLayout.LayoutParams chatLayoutParams;
    /**
     * Bottom margin saved before the keyboard moved the layout; a zero keyboard height restores
     * it, and in portrait it is subtracted from the computed shift.
     */
    public Integer originalBottomMargin;
    public boolean isAnchor;

    /**
     * canPost and canView come from the trustData userInfo string: "1" anywhere allows posting and
     * "2" allows viewing, so "1,2" sets both and "2" only canView. Both are copied to the
     * controller.
     */
    public boolean canPost = true;
    public boolean canView = true;
    /**
     * Handles taps on chat cells by the value they report: the follow button, the fan-group entry,
     * or any other value, which is treated as a user id.
     */
    public ItemClickCallback cellClickListener = new ItemClickCallback() {
        @Override
        public void onItemClick(String value) {
            // isLoggedIn also starts the login flow when the user is not logged in, so a tap while
            // logged out prompts for login and sends no follow request.
            if ("clickFollowBtn".equals(value)) {
                boolean isLogin = isLoggedIn();
                if (isLogin) {
                    IRequestFactory mRequestFactory = Dsl.getService(IRequestFactory.class);
                    Map<String, String> hashMap = new HashMap<>(2);
                    hashMap.put("", anchorId);
                    hashMap.put("", roomId);
                    hashMap.put("platform", "" + 0);
                    hashMap.put("did", 6 + "");
                    hashMap.put("systemInfo", new JSONObject().toJSONString());
                    // The follow request runs asynchronously, and FollowStatusCallback receives
                    // its result together with this widget.
                    IRequest request = mRequestFactory.createRequestWithMtop("mtop.youku.laifeng.community.attention.ytid.do", "1.0", hashMap, true, false);

                    FollowStatusCallback followStatusPost = new FollowStatusCallback(LiveChatWidget.this);
                    request.async(followStatusPost);
                }
            } else if ("fanstuan".equals(value)) {
                // groupId is the value stored by the getGroupInfo handler; it is wrapped in an
                // action map and handed to the Weex page through invokeWeex.
                Map<String, Object> data = new HashMap<>();
                data.put("groupId", groupId);
                Map<String, Object> d = new HashMap<>();
                d.put("action", "fansTuan");
                d.put("", data);
                invokeWeex("invokeWeexAction", d);
            } else {
                // Room, anchor and clicked ids all go through parseLong. If any result is zero
                // (for example, anchorId not yet set by a full-info payload), no user card is
                // opened.
                final long requestUserId = CommonUtils.Companion.parseLong(roomId);
                final long pageId = CommonUtils.Companion.parseLong(anchorId);
                final long dataUserId = CommonUtils.Companion.parseLong(value);
                if (0 == requestUserId || 0 == pageId || 0 == dataUserId) {
                    return;
                }
                NewUserCardActivity.launch(context, requestUserId, pageId, 0, dataUserId, "", 0L, false);
            }
        }
    };

    /**
     * These subscriptions must match the unsubscribe list in didUnmount one for one, or the
     * renderer keeps calling back into an unmounted widget.
     */
    @Override
    public void didMount() {
        renderer.subscribe("mtop.youku.live.com.livefullinfo", this);
        renderer.subscribe("adrKeyboardHeight", this);
        renderer.subscribe("mtop.youku.live.widget.liveInfo.getInfo", this);
        renderer.subscribe("mtop.youku.laifeng.papercrane.getGroupInfo", this);
        renderer.subscribe("dagoLivePlaybackMicCountNotify", this);
        renderer.subscribe("itemWeexDanmuClickState", this);
        renderer.subscribe("lfGameStateChange", this);
        renderer.subscribe("isAplus", this);
        renderer.subscribe("localMsg", this);
        renderer.subscribe("LFSeiChangedMessage", this);
        renderer.subscribe("DATA_LAIFENG_ACTORUSERROOMINFO", this);
        renderer.subscribe("voice_room_state", this);
        renderer.subscribe("lf_live_interactive", this);
        // Without an ILogin service, the widget stays marked as logged out and no login listener
        // is registered.
        ILogin login = Dsl.getService(ILogin.class);
        if (null == login) {
            loggedIn = false;
        } else {
            login.registerLoginChangedListener(this);
            loggedIn = login.isLogined();
        }
        LiveUtils.registerEventBus(this);

        // isAnchor here is the value read by createView, so the controller only gets the anchor
        // flag if createView ran before didMount.
        if (null == msgController) {
            msgController = new ChatMsgController();
            msgController.isAnchor = this.isAnchor;
            msgController.listener = this;
            msgController.start();
            Logger2.info("", "mMsgController create");
        }
        // The hot-word config is requested once per mount, and HotWordsCallback handles the
        // response with this widget. A missing factory or request skips it silently.
        IRequestFactory mRequestFactory = Dsl.getService(IRequestFactory.class);
        if (mRequestFactory != null) {
            IRequest request = mRequestFactory.createRequestWithMtop("mtop.youku.live.lf.hotword.config.get", "1.0", null, false, false);
            if (request != null) {
                HotWordsCallback hotWordsCallback = new HotWordsCallback(this);
                request.async(hotWordsCallback);
            }
        }
    }

    /**
     * Only the insertMessage route, in either spelling, is handled, and only for messages of type
     * props_msg, whose data string goes to the controller. Any other route or type is ignored.
     */
    @Override
    public void dispatch(PluginHost renderer, String to, Map<String, Object> params, ChannelCallback onCallback, ChannelCallback onError) {
        if (params != null && to != null) {
            if ("insertMessage".equals(to) || "insertMesage".equals(to)) {
                JSONObject jo = new JSONObject(params);
                String type = jo.getString("type");
                if ("props_msg".equals(type)) {
                    String data = jo.getString("data");
                    if (msgController != null) {
                        msgController.dispatchMessage(type, data);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Reads the route ids from the widget params, with empty defaults. roomId and screenId are
     * later replaced by the full-info payload. chatDomain always ends in ".chat.im".
     */
    @Override
    public void bind(PluginHost renderer, IWidget parent, WidgetConfig config) {
        this.parent = parent;
        this.config = config;
        if (config != null) {
            this.options = config.options;
        }
        roomId = ((WidgetOptions) config.params).getString("liveid", "");
        screenId = ((WidgetOptions) config.params).getString("screenid", "");
        chatDomain = ((WidgetOptions) config.params).getString("", "") + ".chat.im";
        pageName = ((WidgetOptions) config.params).getString("pagename", "");
    }

    /**
     * A new rootLayout is made on every call, but the ChatView is built and added only while
     * initialized is false. The chat list is limited to "300" and uses a 14 font size.
     */
    @Override
    public View createView(Context context) {
        Logger2.debug("", "");
        this.context = context;
        this.isAnchor = renderer.getOptions().getBoolean("isAnchor", false);
        rootLayout = new FrameLayout(context);
        if (!initialized) {
            Logger2.debug("", "");
            initialized = true;
            chatView = new ChatView(context, cellClickListener);
            chatView.setLimitSize("300");
            chatView.setFontSize(14);

            String textColor = "";
            Logger2.info("", "setNewMsgTipStyle: FFF57814");
            if (TextUtils.isEmpty("")) {
                textColor = "";
            }
            chatView.newMsgTipView.setTextColor(Color.parseColor("#" + textColor));
            // Background of the new-message tip: shape 0 is GradientDrawable.RECTANGLE, with 20dp
            // rounded corners and a 2dp stroke.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(0);
            drawable.setCornerRadius(ScreenUtils.dp(20));
            TextUtils.isEmpty("FFFFFFFF");
            TextUtils.isEmpty("FFFFFFFF");
            drawable.setStroke(ScreenUtils.dp(2), Color.parseColor(""));
            drawable.setColor(Color.parseColor(""));
            chatView.findViewById(R.id.tips_root).setBackground(drawable);
            ImageView arrowIcon = (ImageView) chatView.findViewById(R.id.tip_arrow_icon);
            // The arrow is tinted only when a tip text color is set, so an empty color leaves the
            // icon as it was.
            if (!TextUtils.isEmpty(textColor)) {
                arrowIcon.setColorFilter(Color.parseColor("#" + textColor));
            }

            // The ChatView fills the root and sits at the bottom; showHotWords later replaces
            // these params to make room for the hot-word list.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.BOTTOM;
            rootLayout.addView(chatView, lp);
        }
        return rootLayout;
    }

    /**
     * Resetting initialized lets the next createView build a new ChatView instead of returning an
     * empty root.
     */
    @Override
    public void destroy() {
        super.destroy();
        initialized = false;
    }

    /**
     * Mirrors didMount: the same keys are unsubscribed, the login listener and event bus are
     * removed, and the login flag is cleared.
     */
    @Override
    public void didUnmount() {
        renderer.unsubscribe("mtop.youku.live.com.livefullinfo", this);
        renderer.unsubscribe("adrKeyboardHeight", this);
        renderer.unsubscribe("mtop.youku.live.widget.liveInfo.getInfo", this);
        renderer.unsubscribe("mtop.youku.laifeng.papercrane.getGroupInfo", this);
        renderer.unsubscribe("dagoLivePlaybackMicCountNotify", this);
        renderer.unsubscribe("itemWeexDanmuClickState", this);
        renderer.unsubscribe("lfGameStateChange", this);
        renderer.unsubscribe("isAplus", this);
        renderer.unsubscribe("localMsg", this);
        renderer.unsubscribe("LFSeiChangedMessage", this);
        renderer.unsubscribe("DATA_LAIFENG_ACTORUSERROOMINFO", this);
        renderer.unsubscribe("voice_room_state", this);
        renderer.unsubscribe("lf_live_interactive", this);
        ILogin login = Dsl.getService(ILogin.class);
        if (login != null) {
            login.unregisterLoginChangedListener(this);
        }
        loggedIn = false;
        LiveUtils.unregisterEventBus(this);
        // The controller's last message, queue and counter are cleared before the reference is
        // dropped, so a controller still held elsewhere does not keep dispatching old messages.
        if (msgController != null) {
            msgController.lastMessage = null;
            msgController.started = false;
            msgController.messageQueue.clear();
            msgController.messageCount = 0;
            msgController = null;
            Logger2.info("", "mMsgController release");
        }
        if (chatView != null) {
            Logger2.info("", "clear");
            LiveChatListAdapter adapter = chatView.chatListAdapter;
            if (adapter != null) {
                // Sends a message with what set to 19 to the adapter's handler, timed at the
                // current uptime so it is queued without delay.
                long uptimeMillis = SystemClock.uptimeMillis();
                Message message = adapter.handler.obtainMessage();
                message.what = 19;
                adapter.handler.sendMessageAtTime(message, uptimeMillis);
            }
        }
        // The hot-word list is taken down, and chatView gets back full-size bottom params without
        // the 27dp margin that showHotWords added.
        if (rootLayout != null && hotWordsView != null) {
            rootLayout.removeView(hotWordsView);
            if (chatView != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.BOTTOM;
                chatView.setLayoutParams(lp);
            }
        }
        gameStateActive = false;

        // Writes back the top margin and height saved by setLayoutParams2, undoing any shift from
        // the mic-count, game-state or SEI handlers. A value that was never saved is left as it
        // is.
        CSSLayout.LayoutParams layoutParams = (CSSLayout.LayoutParams) rootLayout.getLayoutParams();
        if (originalMarginTop != null) {
            layoutParams.orientation.margin.t = originalMarginTop;
        }
        if (originalHeight != null) {
            if (null != layoutParams.orientation.dimensions) {
                layoutParams.orientation.dimensions.h = originalHeight;
            }
        }
    }

    /**
     * Registers for the local "attention" broadcast each time the widget appears; didDisappear
     * unregisters it, so the two calls must stay paired.
     */
    @Override
    public void willAppear() {
        super.willAppear();
        if (null == attentionReceiver) {
            attentionReceiver = new AttentionReceiver();
        }
        if (null != context && null != attentionReceiver) {
            IntentFilter intentFilter = new IntentFilter("attention");
            LocalBroadcastManager.getInstance(context).registerReceiver(attentionReceiver, intentFilter);
        }
    }

    /**
     * Asks the DagoChannel, through its addListener route, to send every message type ("*") to
     * this widget; the messages then arrive in onResult until didDisappear removes the listener.
     */
    @Override
    public void didAppear() {
        super.didAppear();
        if (renderer != null) {
            ChannelComponent dagoChannel = renderer.getChannel("DagoChannel");
            if (dagoChannel instanceof ChannelRouter) {
                ChannelRouter router = (ChannelRouter) dagoChannel;
                Map<String, Object> args = new HashMap<>();
                args.put("msgType", "*");
                args.put("receiver", this);
                router.dispatch(renderer, "addListener", args, null, null);
                Logger2.info("", "connectMessageChannel");
            }
        }
    }

    @Override
    public void onDataChanged(String key, Object value, Object oldData) {
        if ("DATA_LAIFENG_ACTORUSERROOMINFO".equals(key)) {
            if ((value instanceof ActorRoomUserInfo)) {
                if (null != msgController) {
                    ActorRoomUserInfo actorRoomUserInfo = (ActorRoomUserInfo) value;
                    if (null != actorRoomUserInfo) {
                        ActorRoomUserInfo.UserEntity user = actorRoomUserInfo.user;
                    }
                }
            }
        } else if ("mtop.youku.live.com.livefullinfo".equals(key)) {
            // Full room info: stores playType and the room, anchor and screen ids, then looks for
            // the first widget named "chat" and takes its trustData. Nothing further happens
            // unless that trustData is a JSONObject.
            if ((value instanceof LiveFullInfoData)) {
                LiveFullInfoData data = (LiveFullInfoData) value;
                if (data != null) {
                    playType = data.playType;
                    JSON trustDataJson = null;
                    WidgetInitDTO widgetInitDTO = data.widgets;
                    List<SimpleWidgetDTO> list = null;
                    if (widgetInitDTO != null) {
                        list = data.widgets.widgetList;
                    }
                    roomId = data.liveId + "";
                    anchorId = data.anchorYtid + "";
                    screenId = data.screenId + "";
                    if (list != null) {
                        for (SimpleWidgetDTO w : list) {
                            if (!TextUtils.isEmpty(w.name) && w.name.equals("chat")) {
                                trustDataJson = w.trustData;
                                break;
                            }
                        }
                    }
                    if (trustDataJson instanceof JSONObject) {
                        JSONObject trustDataJsonObject = (JSONObject) trustDataJson;
                        Logger2.info("", "trustDataJson: " + trustDataJsonObject.toJSONString());
                        // A value of exactly 1 turns chat on; any other number turns it off. For
                        // example, openChat 0 hides chatView and makes onResult ignore messages.
                        int openChat = trustDataJsonObject.getInteger("openChat");
                        chatEnabled = openChat == 1;

                        int showHistory = trustDataJsonObject.getInteger("showHistory");
                        historyEnabled = showHistory == 1;

                        if (trustDataJsonObject.getString("userInfo") != null) {
                            canPost = trustDataJsonObject.getString("userInfo").contains("1");
                            canView = trustDataJsonObject.getString("userInfo").contains("2");
                        }

                        IUser user = Dsl.getService(IUser.class);
                        userId = user.getId();
                        // Makes sure a controller exists, then sets playType and calls start
                        // again, so start runs once more on every full-info payload.
                        if (null == msgController) {
                            msgController = new ChatMsgController();
                            msgController.listener = this;
                            msgController.start();
                        }

                        msgController.listener = this;
                        UTDevice.getUtdid(Dsl.getContext());
                        msgController.playType = this.playType;
                        msgController.start();
                        if (null != chatView) {
                            chatView.setOnCellClickListener(cellClickListener);
                        }
                        // Visibility follows chatEnabled. Three fixed system notices are added as
                        // ordinary cells each time this payload arrives.
                        if (chatView != null) {
                            if (chatEnabled) {
                                Logger2.info("", "聊天功能已开启");
                                chatView.setVisibility(View.VISIBLE);
                            } else {
                                Logger2.warn("", "聊天功能已关闭");
                                chatView.setVisibility(View.GONE);
                            }

                            //直播间默认系统消息
                            List<LFLiveCell> cells = new ArrayList<>();
                            cells.add(msgController.createCell("[系统消息] 直播间严禁出现违法违规、低俗谩骂等不良内容，一经发现，超管将对账号予以禁言、封停、永久封禁处理。"));
                            cells.add(msgController.createCell("[系统消息] 请用户通过官方渠道进行星币充值，谨防受骗。未成年用户请勿在直播间进行任何充值消费行为。"));
                            cells.add(msgController.createCell("[系统消息] 平台内如有不法分子散播：星币交易、礼物买卖、高额返利等信息，均为诈骗！请大家切勿上当，避免财产损失。"));
                            addCells(cells);
                        }
                        // The post and view permissions are copied before history is requested, so
                        // history items pass through a controller that already has them. The
                        // history request is keyed by roomId and screenId, and ChatHistoryCallback
                        // receives the controller.
                        if (msgController != null) {
                            msgController.canPost = canPost;
                            msgController.canView = canView;
                            if (historyEnabled) {
                                Logger2.info("", "聊天历史已开启");
                                Logger2.info("ChatMsgController", "getChatHistory Request: " + roomId);
                                Map<String, String> historyParams = new HashMap<>();
                                historyParams.put("roomId", roomId);
                                historyParams.put("screenId", screenId);
                                IRequest request = Dsl.getService(IRequestFactory.class)
                                        .createRequestWithMtop("mtop.youku.live.lf.chat.history", "1.0", historyParams, false, false);
                                if (request != null) {
                                    request.async(new ChatHistoryCallback(msgController));
                                }
                            } else {
                                Logger2.warn("", "聊天历史已关闭");
                            }
                        }
                    }
                }
            }
        } else if ("mtop.youku.live.widget.liveInfo.getInfo".equals(key)) {
            if ((value instanceof LiveInfoGetAnchorInfoDataModel)) {
                LiveInfoGetAnchorInfoDataModel entity = (LiveInfoGetAnchorInfoDataModel) value;
                boolean followed = entity.followed;
            }
        } else if ("mtop.youku.laifeng.papercrane.getGroupInfo".equals(key)) {
            // Group info: the groupId is kept for the fan-group click action, and the group name
            // is shown on chatView.
            if ((value instanceof org.json.JSONObject)) {
                org.json.JSONObject obj = (org.json.JSONObject) value;
                int groupId = obj.optInt("groupId");
                String groupName = obj.optString("groupName");
                this.groupId = groupId;
                if (null != chatView) {
                    chatView.setGroupName(groupName);
                }
            }
        } else if ("dagoLivePlaybackMicCountNotify".equals(key)) {
            // Playback mic count: a count of exactly 2 pushes the chat down. A top-margin layout
            // gets its margin set to the original plus 300 (200 becomes 500) and its dimensions
            // cleared; otherwise a height-based layout gets the original height plus 100 and its
            // top margin cleared. Any other count restores the original.
            if ((value instanceof Integer)) {
                int count = (Integer) value;
                CSSLayout.LayoutParams layoutParams = (CSSLayout.LayoutParams) rootLayout.getLayoutParams();
                if (layoutParams.orientation.margin.t != null) {
                    if (count == 2) {
                        layoutParams.orientation.margin.t = originalMarginTop + 300;
                    } else {
                        layoutParams.orientation.margin.t = originalMarginTop;
                    }
                    layoutParams.orientation.dimensions = null;
                    rootLayout.setLayoutParams(layoutParams);
                } else if (layoutParams.orientation.dimensions != null && layoutParams.orientation.dimensions.h != null) {
                    layoutParams.orientation.margin.t = null;
                    if (count == 2) {
                        layoutParams.orientation.dimensions.h = originalHeight + 100;
                    } else {
                        layoutParams.orientation.dimensions.h = originalHeight;
                    }
                    rootLayout.setLayoutParams(layoutParams);
                }
            }
        } else {
            // Game state uses the same two layout modes as the mic-count branch (top margin plus
            // 300, or height plus 100), but acts only when the state actually changes.
            if ("lfGameStateChange".equals(key)) {
                if ((value instanceof Boolean)) {
                    boolean active = (Boolean) value;
                    if (gameStateActive != active) {
                        gameStateActive = active;
                        CSSLayout.LayoutParams layoutParams = (CSSLayout.LayoutParams) rootLayout.getLayoutParams();
                        if (layoutParams.orientation.margin.t != null) {
                            if (active) {
                                layoutParams.orientation.margin.t = originalMarginTop + 300;
                            } else {
                                layoutParams.orientation.margin.t = originalMarginTop;
                            }
                            layoutParams.orientation.dimensions = null;
                            rootLayout.setLayoutParams(layoutParams);
                        } else if (layoutParams.orientation.dimensions != null && layoutParams.orientation.dimensions.h != null) {
                            layoutParams.orientation.margin.t = null;
                            if (active) {
                                layoutParams.orientation.dimensions.h = originalHeight + 100;
                            } else {
                                layoutParams.orientation.dimensions.h = originalHeight;
                            }
                            rootLayout.setLayoutParams(layoutParams);
                        }
                    }
                }
            } else if ("itemWeexDanmuClickState".equals(key)) {
                if ((value instanceof String) && chatView != null) {
                    String open = (String) value;
                    if ("1".equals(open)) {
                        Logger2.info("", "聊天功能已开启: " + this);
                    } else {
                        Logger2.warn("", "聊天功能已关闭: " + this);
                    }
                }
            } else if ("adrKeyboardHeight".equals(key)) {
                // Keyboard height arrives in pixels inside a map under "height". A value that
                // fails to parse leaves the delta at 0 and is treated like a closed keyboard.
                if ((value instanceof Map)) {
                    Map<String, Object> map = (Map) value;
                    Object val = map.get("height");
                    if (val != null) {
                        String height = "" + val;
                        int dpi = DisplayConfig.dpi;
                        int heightDelta = 0;
                        if (!TextUtils.isEmpty(height)) {
                            try {
                                heightDelta = Integer.valueOf(height);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        if (rootLayout.getLayoutParams() != null) {
                            ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                            // Only the first event stores the params and the bottom margin, so
                            // later events use the margin from before the keyboard moved anything.
                            if ((layoutParams instanceof CSSLayout.LayoutParams) && chatLayoutParams == null) {
                                chatLayoutParams = (CSSLayout.LayoutParams) layoutParams;
                                originalBottomMargin = chatLayoutParams.orientation.margin.b;
                                Logger2.info("chatH", "q mOgBottom: " + originalBottomMargin);
                            }
                            // The pixel height is converted to the 750-wide layout scale. In
                            // portrait on a 1080 px wide screen, a 720 px keyboard gives
                            // 720*750/1080 = 500; with an original margin of 40 the shift is 460.
                            // In landscape the status-bar height is added instead of subtracting
                            // the margin. The result is added to the current bottom margin.
                            if (heightDelta != 0) {
                                int bottomHeight = 0;
                                if (ScreenUtils.isLandscape()) {
                                    int screenWidth = ScreenUtils.screenWidth(Dsl.getContext());
                                    bottomHeight = heightDelta * 750 / screenWidth;
                                    Resources res = Dsl.getContext().getResources();
                                    int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
                                    bottomHeight += res.getDimensionPixelSize(resourceId);
                                    Logger2.info("chatH", "a height: " + heightDelta + ", delta: " + bottomHeight);
                                } else {
                                    int screenWidth = ScreenUtils.screenWidth(Dsl.getContext());
                                    bottomHeight = heightDelta * 750 / screenWidth - originalBottomMargin;
                                    Logger2.info("chatH", "b height: " + heightDelta + ", delta: " + bottomHeight);
                                }
                                CSSLayout.LayoutParams sourceLp = (CSSLayout.LayoutParams) layoutParams;
                                sourceLp.orientation.margin.b = sourceLp.orientation.margin.b + bottomHeight;
                            } else {
                                // A zero height means the keyboard is closed: chatView goes back
                                // to 620 for anchors or -1 (MATCH_PARENT) for others, and the
                                // bottom margin returns to its saved value.
                                Logger2.info("chatH", "c height: " + heightDelta);
                                if (chatView.getLayoutParams() != null) {
                                    if (isAnchor) {
                                        chatView.getLayoutParams().height = 620;
                                    } else {
                                        chatView.getLayoutParams().height = -1;
                                    }
                                    chatView.setLayoutParams(chatView.getLayoutParams());
                                }
                                ((CSSLayout.LayoutParams) layoutParams).orientation.margin.b = originalBottomMargin;
                                Logger2.info("chatH", "c mOgBottom: " + originalBottomMargin);
                            }
                            rootLayout.setLayoutParams(layoutParams);
                        }
                    }
                }
            } else if ("isAplus".equals(key)) {
                if ((value instanceof Boolean)) {
                    final Boolean isAPlus = (Boolean) value;
                    if (chatView != null) {
                        chatView.setAPlus(isAPlus);
                    }
                }
            } else if ("localMsg".equals(key)) {
                // A local message string goes to the controller as type "localMsg", the same path
                // that channel messages take through onResult.
                if ((value instanceof String)) {
                    String jsonStr = (String) value;
                    if (null != msgController) {
                        msgController.dispatchMessage("localMsg", jsonStr);
                    }
                }
            } else if ("LFSeiChangedMessage".equals(key)) {
                Logger2.info("", "");
                // When the map entry read here equals THREE_KINGDOMS_GAME, a height-based layout
                // shrinks to the original height minus 200; otherwise a top-margin layout moves
                // down to the original margin plus 600. Unlike the other handlers, this one checks
                // dimensions first.
                if ((value instanceof Map)) {
                    Map<String, Object> map = (HashMap) value;
                    new StringBuilder("").append((String) map.get("")).append("").toString();
                    CSSLayout.LayoutParams layoutParams = (CSSLayout.LayoutParams) rootLayout.getLayoutParams();
                    if ("THREE_KINGDOMS_GAME".equals((String) map.get(""))) {
                        if (layoutParams.orientation.dimensions != null) {
                            layoutParams.orientation.margin.t = null;
                            layoutParams.orientation.dimensions.h = originalHeight - 200;
                            rootLayout.setLayoutParams(layoutParams);
                            Logger2.debug("", "" + originalHeight);
                            Logger2.debug("", "" + layoutParams.orientation.dimensions.h);
                        } else if (layoutParams.orientation.margin.t != null) {
                            layoutParams.orientation.margin.t = originalMarginTop + 600;
                            layoutParams.orientation.dimensions = null;
                            rootLayout.setLayoutParams(layoutParams);
                            Logger2.debug("", "" + originalMarginTop);
                            Logger2.debug("", "" + layoutParams.orientation.margin.t);
                        }
                    }
                }
            } else if ("voice_room_state".equals(key)) {
                // Voice-room state sets a fixed height: 680 for "normal" and 450 for every other
                // value.
                if ((value instanceof String)) {
                    CSSLayout.LayoutParams layoutParams = (CSSLayout.LayoutParams) rootLayout.getLayoutParams();
                    if ("normal".equals(value)) {
                        layoutParams.orientation.dimensions.h = 680;
                    } else {
                        layoutParams.orientation.dimensions.h = 450;
                    }
                    rootLayout.setLayoutParams(layoutParams);
                }
            } else if ("lf_live_interactive".equals(key)) {
                // Only the string "1" shows the chat list; any other string hides it.
                if (value instanceof String) {
                    if (chatView != null) {
                        if ("1".equals(value)) {
                            chatView.setVisibility(View.VISIBLE);
                        } else {
                            chatView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends each cell as a new item; an empty list changes nothing.
     */
    public void addCells(List<LFLiveCell> cells) {
        if (cells.size() > 0) {
            for (LFLiveCell cell : cells) {
                addCell(cell, false);
            }
        }
    }

    //增加弹幕cell
    public final void addCell(LFLiveCell cell, boolean fromUpdate) {
        if (null != chatView) {
            if (fromUpdate) {
                Logger2.info("", "updateLast: " + cell);
                LiveChatListAdapter adapter = chatView.chatListAdapter;
                if (adapter != null && cell != null) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Message message = adapter.handler.obtainMessage();
                    message.what = 18;
                    message.obj = cell;
                    adapter.handler.sendMessageAtTime(message, uptimeMillis);
                }
            } else {
                Logger2.info("", "add: " + cell);
                LiveChatListAdapter adapter = chatView.chatListAdapter;
                if (adapter != null) {
                    adapter.addItem(cell);
                }
                chatView.removeCallbacks(chatView.refreshRunnable);
                chatView.post(chatView.refreshRunnable);
            }
        }
        Logger2.debug("", "addCell --- isMainThread == " + (Looper.myLooper() == Looper.getMainLooper()));
    }

    /**
     * With a user name and id, the widget sends openWidgetEvent to the Weex page, carrying name
     * "chat" and the user info in a nested map. An event without them opens the login dialog.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        if (loginEvent != null && !TextUtils.isEmpty(loginEvent.userName) && !TextUtils.isEmpty(loginEvent.userId)) {
            Map<String, Object> data = new HashMap<>();
            data.put("name", "chat");
            ChatUserInfoHelper.getInstance();
            String userId = loginEvent.userId;
            String userName = loginEvent.userName;
            Map<String, Object> userInfo = new HashMap<>();
            userInfo.put("userName", userName);
            userInfo.put("userId", userId);
            Map<String, Object> wrapper = new HashMap<>();
            wrapper.put("", userInfo);
            data.put("", wrapper);
            invokeWeex("openWidgetEvent", data);
        } else {
            CommonUtils.Companion.showLoginDialog(context, "");
        }
    }

    /**
     * Keeps userId in step with the login state, reading it from IUser on login and clearing it on
     * logout.
     */
    @Override
    public void onLoginChanged(boolean loggedIn) {
        this.loggedIn = loggedIn;
        if (loggedIn) {
            IUser user = Dsl.getService(IUser.class);
            userId = user.getId();
        } else {
            userId = null;
        }
    }

    /**
     * Returns the current login state, but also calls login() when the user is logged out, so
     * callers start the login flow just by asking.
     */
    public final boolean isLoggedIn() {
        ILogin login = Dsl.getService(ILogin.class);
        if (null == login) {
            return false;
        }
        Boolean isLoginGlobal = login.isLogined();
        if (isLoginGlobal) {
            return true;
        } else {
            login.login();
            return false;
        }
    }

    /**
     * Gets messages from the DagoChannel. They are dropped while chat is off, and also unless both
     * msgType and data are present; a value that is not a String reaches the controller as null.
     */
    @Override
    public void onResult(Map<String, Object> result) {
        if (!chatEnabled) {
            return;
        }
        if (result != null) {
            String type = null;
            String data = null;
            Object t = null;
            Object td = null;
            AdapterForTLog.logi("", "onResult onDispatch: " + result.get("msgType"));
            if (result.containsKey("msgType") && result.containsKey("data")) {
                t = result.get("msgType");
                if ((t instanceof String)) {
                    type = (String) t;
                }
                td = result.get("data");
                if ((td instanceof String)) {
                    data = (String) td;
                }
                AdapterForTLog.logi("", "onResult data : " + data);
                if (msgController != null) {
                    msgController.dispatchMessage(type, data);
                }
            }
        }
    }

    /**
     * Reverses didAppear and willAppear: removes the listener from the DagoChannel and unregisters
     * the attention receiver.
     */
    @Override
    public void didDisappear() {
        super.didDisappear();
        if (renderer != null) {
            ChannelComponent dagoChannel = renderer.getChannel("DagoChannel");
            if (dagoChannel instanceof ChannelRouter) {
                ChannelRouter router = (ChannelRouter) dagoChannel;
                Map<String, Object> args = new HashMap<>();
                args.put("msgType", "*");
                args.put("receiver", this);
                router.dispatch(renderer, "removeListener", args, null, null);
                Logger2.info("", "disconnectMessageChannel");
            }
        }
        if (null != context && null != attentionReceiver) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(attentionReceiver);
        }
    }

    public void onLifecycleChanged(ActivityLifecycleState activityLifecycleState) {

    }

    /**
     * Saves the outer layout's top margin and height as the base values for later shifts. Only
     * non-null values overwrite, so a later call without them keeps what was saved before.
     */
    @Override
    public void setLayoutParams2(CSSLayout.LayoutParams layoutParams, CSSLayout.LayoutParams layoutParams1) {
        this.outerLayoutParams = layoutParams;
        innerLayoutParams = layoutParams1;

        if (layoutParams.orientation.margin != null) {
            if (null != layoutParams.orientation.margin.t) {
                originalMarginTop = layoutParams.orientation.margin.t;
            }
        }
        if (layoutParams.orientation.dimensions != null) {
            if (null != layoutParams.orientation.dimensions.h) {
                originalHeight = layoutParams.orientation.dimensions.h;
            }
        }
    }

    /**
     * 抽奖请求
     */
    public static void drawLottery(final LiveChatWidget chatWidget, final String token) {
        if (!TextUtils.isEmpty(token)) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("eventId", "");
            hashMap.put("roomId", chatWidget.roomId);
            hashMap.put("drawType", "1");
            hashMap.put("drawNum", "1");
            hashMap.put("asac", "");

            // 风控参数1
            String securityBody = null;
            try {
                securityBody = SecurityGuardManager
                        .getInstance(AppContextUtils.getAppContext())
                        .getInterface(ISecurityBodyComponent.class)
                        .getSecurityBodyDataEx(null,
                                null,
                                "",
                                null,
                                4,
                                0);
            } catch (Exception e) {

            }
            hashMap.put("", securityBody);

            // 风控参数2umid
            String umidToken = null;
            try {
                IUMIDComponent umidComp = SecurityGuardManager.getInstance(AppContextUtils.getAppContext()).getUMIDComp();
                umidComp.initUMIDSync(0);
                umidToken = umidComp.getSecurityToken(0);
            } catch (Exception e) {

            }
            hashMap.put("umidToken", umidToken);
            JSONObject tokenJson = new JSONObject();
            tokenJson.put("token", token);
            hashMap.put("", tokenJson.toJSONString());

            MtopRequest request = new MtopRequest();
            ApiRouter.getInstance().prepare(request, "mtop.youku.laifeng.canary.lottery.common.draw", "1.0", false, hashMap);
            f_2 call = f_2.x(Dsl.getService(IRequestFactory.class).getMtopInstance(), request);
            Map<String, String> paramsAso = new HashMap<>();
            paramsAso.put("asac", "");
            call.C(paramsAso);
            ApiRouter.getInstance().send(call, "mtop.youku.laifeng.canary.lottery.common.draw", hashMap, false, null,
                    new LotteryResultHandler(chatWidget));
            call.U();
        }
    }

    /**
     * Type 1 starts an intent carrying the url extra, limited to this app's package; type 3 opens
     * the value through Nav; any other type does nothing.
     */
    public static void openTarget(LiveChatWidget chatWidget, String value, int itemType) {
        if (itemType == 1) {
            Intent intent = new Intent("");
            intent.putExtra("url", value);
            intent.setPackage(chatWidget.context.getPackageName());
            chatWidget.context.startActivity(intent);
        } else if (itemType == 3) {
            new Nav(chatWidget.context).k("" + value);
        }
    }


    /**
     * 渲染热词数据
     */
    public static void showHotWords(final LiveChatWidget chatWidget, LFHotWordsModel hotWordsModel) {
        if (null != hotWordsModel && null != hotWordsModel.hotWords) {
            boolean hasAction = (hotWordsModel.action != null);
            if (hasAction) {
                ContextHolder.getInstance().putBoolean("lf_home_review_file_name", "lf_home_review_has_action", true);
            } else {
                ContextHolder.getInstance().putBoolean("lf_home_review_file_name", "lf_home_review_has_action", false);
            }
            if (hasAction) {
                LFHotWordsModel.HotWordsDTO temp = new LFHotWordsModel.HotWordsDTO();
                temp.isAction = true;
                temp.iconURL = hotWordsModel.action.iconURL;
                temp.actionURL = hotWordsModel.action.actionURL;
                temp.width = hotWordsModel.action.width;
                hotWordsModel.hotWords.add(0, temp);

                Map<String, String> propertyMap = new HashMap<>();
                propertyMap.put("roomid", chatWidget.roomId);
                propertyMap.put("liveid", chatWidget.roomId);
                propertyMap.put("screenid", chatWidget.screenId);
                IUTService utService = ServiceLocator.getService(IUTService.class);
                utService.send(UtEvents.Builder.INSTANCE.exposure(2201, propertyMap));
            }
            // The hot-word list sits at the bottom with wrap-content height, and chatView gets a
            // 27dp bottom margin so the list does not cover it. didUnmount undoes both steps.
            chatWidget.hotWordsView = new LFHotWordsListView(chatWidget.context, null);
            chatWidget.hotWordsView.setHotWordsData(hotWordsModel);
            chatWidget.hotWordsView.setOnItemClickListener(new HotWordsClickHandler(chatWidget));

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            chatWidget.rootLayout.addView(chatWidget.hotWordsView, lp);

            FrameLayout.LayoutParams chatLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            chatLp.gravity = Gravity.BOTTOM;
            chatLp.bottomMargin = ScreenUtils.dp(27);
            chatWidget.chatView.setLayoutParams(chatLp);
            Map<String, String> propertyMap = new HashMap<>();
            propertyMap.put("roomid", chatWidget.roomId);
            propertyMap.put("liveid", chatWidget.roomId);
            propertyMap.put("screenid", chatWidget.screenId);
            IUTService utService = ServiceLocator.getService(IUTService.class);
            utService.send(UtEvents.Builder.INSTANCE.click(2201, propertyMap));
        }
    }

    /**
     * Starts a lottery draw for this widget's room when the "attention" broadcast arrives, using
     * the attention_token extra.
     */
    public class AttentionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("attention")) {
                final String token = intent.getExtras().getString("attention_token");
                drawLottery(LiveChatWidget.this, token);
            }
        }
    }

    /**
     * Finds a DialogHost to reach the Weex page: first the "live-weex" widget, then the first
     * DialogHost among the "LiveWeex" widgets. The event is fired as a global event on its Weex
     * instance; if any step finds nothing, the event is not sent.
     */
    public final void invokeWeex(String event, Map<String, Object> data) {
        IWidget widget = null;
        WeexInstance wxSDKInstance = null;
        DialogHost chatWeexWidget = null;
        if (renderer != null) {
            widget = renderer.findWidget("live-weex");
            if (widget instanceof DialogHost) {
                chatWeexWidget = (DialogHost) widget;
            }
            if (chatWeexWidget == null) {
                List<IWidget> list = renderer.findWidgets("LiveWeex");
                if (list != null && list.size() > 0) {
                    for (IWidget w : list) {
                        if (w instanceof DialogHost) {
                            chatWeexWidget = (DialogHost) w;
                            break;
                        }
                    }
                }
            }
        }
        if (chatWeexWidget != null) {
            WeexWidgetView view = chatWeexWidget.weexView;
            if ((view instanceof WeexWidgetView)) {
                wxSDKInstance = view.getWXSDKInstance();
            }
        }
        if (wxSDKInstance != null) {
            wxSDKInstance.fireGlobalEvent(event, data);
        }
    }
}
