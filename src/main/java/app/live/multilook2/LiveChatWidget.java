/*
 * Shows a live room's chat as a scrolling ChatListView inside a FrameLayout, and keeps it fed and
 * positioned as the host renderer publishes data. bind reads the room parameters, attaches
 * chat-list handles and creates render trackers; createView builds the list; didMount subscribes
 * to six renderer keys and to login changes; willAppear registers the widget for every message
 * type on the channel. The live full-info payload sets the display flags, creates a
 * ChatMessageManager whose poll task runs on an IO executor, and posts a one-time announcement
 * cell. Pushed messages come back through onResult, while cells for the list pass through
 * enqueuePopCell and appendCell to the list adapter. Keyboard, player-mode, playback and size
 * events rewrite the container's CSSLayout margins, and didUnmount, didDisappear and destroy undo
 * the registrations.
 */
package app.live.multilook2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.ut.device.UTDevice;
import com.youku.chat.live.chatlist.LiveChatListAdapter;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.BaseCellItem;
import com.youku.chat.live.chatlist.model.DagoCell;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.TextCellItem;
import com.youku.live.dago.model.data.LiveInfoGetAnchorInfoDataModel;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.account.ILogin;
import com.youku.live.dsl.account.ILoginChangedListener;
import com.youku.live.dsl.account.IUser;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.livesdk.model.mtop.data.PlayerbackViewModel;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.ExtDTO;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.SimpleWidgetDTO;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.WidgetInitDTO;
import com.youku.live.widgets.ActivityLifecycleState;
import com.youku.live.widgets.dom.CSSLayout;
import com.youku.live.widgets.model.template.WidgetAttributesModel;
import com.youku.live.widgets.protocol.Orientation;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.cell.CellHandler;
import app.chat.cell.chat.ChatCellHandler;
import app.chat.click.ChatClickListener;
import app.chat.list.ChatListView;
import app.chat.message.ChatHistoryCallback;
import app.chat.message.ChatMessageManager;
import app.chat.message.DefaultChatMessageManager;
import app.chat.message.YkChatMessageManager;
import app.chat.service.ChatService;
import app.chat.service.MtopRequester;
import app.fold.util.DisplayUtils;
import app.fold.util.DeviceUtils;
import app.engine.init.EngineConfig;
import app.engine.init.EngineInitializer;
import app.live.room.core.monitor.AlarmReporter;
import app.core.debug.DebugFlags;
import app.live.activity.refresh.LoginRefresher;
import app.live.activity.refresh.RefreshListener;
import app.live.chatlist.ListHandle;
import app.live.chatlist.ListHandleFactory;
import app.live.helper.LiveHelper;
import c.q0.j2.e.images.ImageUrls;
import app.live.render.RenderTracker;
import app.live.render.RenderTrackerBase;
import app.live.ui.ScreenUtils;
import app.core.service.ServiceLocator;
import app.live.util.DimensionUtils;
import app.main.service.api.task.TaskScheduler;
import app.media.live.widget.ScreenState;
import app.live.kit.core.api.ChannelCallback;
import app.player.plugin.widget.api.ChannelComponent;
import app.media.live.widget.plugin.ChannelDataListener;
import app.media.live.widget.plugin.ChannelMessenger;
import app.live.kit.core.api.ChannelRouter;
import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.widget.api.IWidget;
import app.player.plugin.widget.api.WidgetOptions;
import app.live.kit.core.api.data.DataListener;
import app.player.plugin.impl.BaseWidget;
import app.player.plugin.impl.ParamStore;
import app.player.plugin.impl.WidgetConfig;

/**
 * Acts at once as a renderer data subscriber (onDataChanged), a login listener, the
 * ChatMessageManager's result listener (onResult) and a channel router whose dispatch accepts
 * inserted chat messages.
 */
public class LiveChatWidget extends BaseWidget implements ChannelDataListener, ILoginChangedListener, DataListener,
        ChannelCallback, ChatMessageManager.ResultListener, ChannelRouter {

    /**
     * Set from the bound params in bind, then overwritten from the full-info payload; sent with
     * the chat history request.
     */
    public String screenId;
    /**
     * The bound spm-cnt value with ".chat.im" appended in bind.
     */
    public String spmCnt;
    public String pageName;

    /**
     * Root view returned by createView; its layout params are the CSSLayout.LayoutParams that
     * every margin handler edits in place.
     */
    public FrameLayout container;
    public Context context;
    public ChatListView chatView;
    /**
     * Created lazily by the first full-info payload and set back to null by didUnmount or a live
     * id change, so a later payload builds a fresh one.
     */
    public ChatMessageManager chatMessageManager;

    /**
     * Mirrors the login service: set in didMount and onLoginChanged, cleared in didUnmount.
     */
    public boolean loggedIn;
    public String liveId;
    public String anchorYtid;
    public String userId;

    /**
     * When true, the full-info payload requests chat history once per manager (guarded by the
     * manager's historyLoaded flag).
     */
    public boolean showHistory;
    /**
     * The four badge flags come from digits found in the chat widget's userInfo string and are
     * passed to the manager with userLevelOpen.
     */
    public boolean showBadgeOne;
    public boolean showBadgeTwo;
    public boolean showBadgeThree;
    public boolean showBadgeFour;
    public boolean userLevelOpen = false;
    /**
     * Read by onResult to decide whether bullet-chat message types are parsed at all; false drops
     * them.
     */
    public volatile boolean bulletChatShown = false;

    /**
     * When true, appendCell turns off emoji rendering on the third item of type 0 and type 3
     * cells.
     */
    public boolean ignoreEmoji = false;
    /**
     * -1 means the chat widget data held no usable ykSource; the follow click uses it to pick
     * which follow request to send.
     */
    public int ykSource = -1;

    public boolean enabled = true;
    /**
     * Guards creation of chatView so repeated createView calls reuse the same list view.
     */
    public boolean initialized = false;
    /**
     * Passed inverted to the manager's setEnabled, so true disables the manager.
     */
    public boolean hideInChatList = false;
    /**
     * Empty means no override; otherwise appendCell recolors the sender item of chat cells with
     * this value.
     */
    public String nicknameColor = "";
    /**
     * When true, appendCell skips the highlight applied to the current user's own messages.
     */
    public boolean closeSelfColor = false;

    /**
     * Starts true and is replaced by the list handle's disabled state in bind; false makes
     * enqueuePopCell drop every cell.
     */
    public volatile boolean chatListEnabled = true;
    /**
     * When false, appendCell drops gift cells (cell type 2).
     */
    public volatile boolean giftChatEnabled = true;
    public ListHandle chatListHandle;
    public ListHandle giftChatHandle;
    /**
     * Keys returned by addListener; releaseChatLists needs them to remove the listeners before
     * destroying the handles.
     */
    public String chatListKey;
    public String giftChatKey;

    /**
     * Both trackers exist only after bind with a non-empty room key; while null, every counter
     * update in this class is skipped.
     */
    public RenderTracker chatRender;
    public RenderTracker bulletChatRender;

    /**
     * Container margins saved when player mode 2 starts, restored when mode 0 arrives.
     */
    public int savedMarginLeft;
    public int savedMarginRight;
    public int savedMarginTopPlayer;
    public int savedMarginBottom;
    /**
     * Current portrait margins, first read from the layout by cacheLayoutParams and later updated
     * by onSizeChanged; restored when the keyboard height returns to zero.
     */
    public int portraitMarginTop;
    public int portraitMarginBottom;
    /**
     * Margins captured once by the first cacheLayoutParams call; the keyboard shift is computed
     * relative to them and they are never updated after that.
     */
    public int initialMarginTop;
    public int initialMarginBottom;
    /**
     * Non-null marks that cacheLayoutParams has already run; it holds the container's own params
     * object, not a copy.
     */
    public CSSLayout.LayoutParams savedLayoutParams;
    /**
     * Chat view height captured with the initial margins; half of it is used while the keyboard
     * height is non-zero.
     */
    public int measuredHeight;
    /**
     * -1 until onSizeChanged supplies a height; restoring a -1 height sets the view height to
     * ViewGroup.LayoutParams.MATCH_PARENT, which has the value -1.
     */
    public int portraitHeight = -1;
    public int landscapeHeight = -1;
    public int landscapeMarginTop;
    public int landscapeMarginBottom;
    /**
     * Margins derived from the playback view state on folded devices and reapplied by the keyboard
     * handler there.
     */
    public int playbackMarginTop;
    public int playbackMarginValue;

    /**
     * Last value of the live_player_mode key; mode 2 pins the container to fixed margins and mode
     * 0 restores the saved ones.
     */
    public Integer playerMode = 0;
    /**
     * From the chat widget's openChat flag; false hides the chat view and makes onResult ignore
     * all results.
     */
    public boolean chatOpen = true;

    /**
     * True when the payload source is the literal checked in onDataChanged; it chooses
     * YkChatMessageManager over DefaultChatMessageManager when the manager is first created.
     */
    public boolean youkuSource = true;
    /**
     * Ensures the announcement cell is posted at most once until didDisappear or a live id change
     * resets it.
     */
    public boolean announcementSent = false;

    public ChatClickListener clickListener = new ClickListener();

    /**
     * Main-looper handler used to apply player-mode margins 300 ms after they are computed.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public LiveChatWidget() {}

    /**
     * Sets followed on the cached anchor info held by the renderer and writes the same object back
     * with putData under the key this widget subscribes to in didMount; nothing happens if no such
     * object is stored.
     */
    public static void markFollowed(LiveChatWidget wgt) {
        Object data = wgt.renderer.getData("mtop.youku.live.widget.liveInfo.getInfo");
        if (data instanceof LiveInfoGetAnchorInfoDataModel) {
            ((LiveInfoGetAnchorInfoDataModel) data).followed = true;
            wgt.renderer.putData("mtop.youku.live.widget.liveInfo.getInfo", data);
        }
    }

    /**
     * Runs its body only on the first call with a container that carries CSSLayout params: it
     * records the params object, the margin.b and margin.t values as both current portrait and
     * initial margins, and the chat view's measured height. Later calls return without change, so
     * the initial values stay those seen before any keyboard or size change.
     */
    public final void cacheLayoutParams() {
        if (container == null || container.getLayoutParams() == null || !(container.getLayoutParams() instanceof CSSLayout.LayoutParams)) {
            return;
        }
        CSSLayout.LayoutParams lp = (CSSLayout.LayoutParams) container.getLayoutParams();
        if (savedLayoutParams == null) {
            savedLayoutParams = lp;

            // Missing margin fields leave the matching portrait value at its default of zero, and
            // the initial values are copied only when a margin object exists.
            if (lp.a != null && lp.a.margin != null) {
                if (lp.a.margin.b != null) {
                    portraitMarginBottom = lp.a.margin.b;
                }
                if (lp.a.margin.t != null) {
                    portraitMarginTop = lp.a.margin.t;
                }
                initialMarginBottom = portraitMarginBottom;
                initialMarginTop = portraitMarginTop;
            }
            if (chatView != null) {
                measuredHeight = chatView.getMeasuredHeight();
            }
        }
    }

    /**
     * Entry point for single cells added to the list, such as the announcement; it counts the cell
     * in the pop queue counters and appends it as a new row, never as an update of the last one.
     */
    public void enqueuePopCell(DagoCell cell) {
        if (!chatListEnabled) {
            return;
        }
        if (chatRender != null) {
            // Counts each enqueued cell for the general tracker; bullet cells are counted a second
            // time on the bullet tracker below.
            chatRender.getCounter("pop_queue_count").addAndGet(1L);
        }
        appendCell(cell, false);
        // 19 is the bullet chat cell type
        if (19 == cell.getCellType()) {
            if (bulletChatRender != null) {
                bulletChatRender.getCounter("pop_queue_count").addAndGet(1L);
            }
        }
    }

    @Override
    public void willMount() {
        super.willMount();
    }

    /**
     * Each subscribed key is handled in onDataChanged, and didUnmount unsubscribes the same six
     * keys.
     */
    @Override
    public void didMount() {
        renderer.subscribe("mtop.youku.live.com.livefullinfo", this);
        renderer.subscribe("adrKeyboardHeight", this);
        renderer.subscribe("mtop.youku.live.widget.liveInfo.getInfo", this);
        renderer.subscribe("dagoLiveIdProp", this);
        renderer.subscribe("LFLWDataCenterPlaybackViewStateKey", this);
        renderer.subscribe("live_player_mode", this);

        // Without a login service the widget treats the user as logged out and receives no login
        // change callbacks.
        ILogin login = Dsl.getService(ILogin.class);
        if (login == null) {
            loggedIn = false;
        } else {
            login.registerLoginChangedListener(this);
            loggedIn = login.isLogined();
        }
    }

    /**
     * Accepts only the insertMessage command (also spelled insertMesage) with a non-null params
     * map; any other command or null params returns at once.
     */
    @Override
    public void dispatch(PluginHost ctx, String what, Map<String, Object> params, ChannelCallback callback, ChannelCallback errCallback) {
        if (null == params || null == what) {
            return;
        }
        if ("insertMessage".equals(what) || "insertMesage".equals(what)) {
            // params must be a fastjson JSONObject carrying a data object, otherwise the cast or
            // the lookup of u fails.
            JSONObject paramsJson = (JSONObject) params;
            String msgType = paramsJson.getString("type");
            JSONObject data = paramsJson.getJSONObject("data");
            String ykInfo = data.getString("u");
            String fortuneLevel;
            // An empty u stores "0" as ykFortuneLevel; a non-empty u is looked up in
            // ImageUrls.overrides and stored only when the lookup gives a non-empty string, so an
            // unknown u adds no field.
            if (!TextUtils.isEmpty(ykInfo)) {
                Map<String, String> iconUrls = ImageUrls.imageUrls;
                if (!TextUtils.isEmpty(ykInfo)) {
                    fortuneLevel = ImageUrls.overrides.get(ykInfo);
                } else {
                    fortuneLevel = "";
                }
            } else {
                fortuneLevel = "0";
            }
            if (!TextUtils.isEmpty(fortuneLevel)) {
                data.put("ykFortuneLevel", fortuneLevel);
            }

            // Only chat messages with a live manager are queued; the cell is parsed by the
            // manager's chat cell handler, and other handler types are ignored.
            if ("chat".equals(msgType) && chatMessageManager != null) {
                CellHandler handler = chatMessageManager.findCellHandler("chat");
                if (handler instanceof ChatCellHandler) {
                    ChatCellHandler chatHandler = (ChatCellHandler) handler;
                    DagoCell cell = chatHandler.parseCell(data);
                    ChatMessageManager manager = chatMessageManager;
                    // Locks the manager so cellQueue and cellCount change together; with 200 cells
                    // queued, the oldest is polled before the new one is added, so the count stays
                    // at 200.
                    synchronized (manager) {
                        // keep at most 200 queued cells
                        if (manager.cellCount >= 200) {
                            manager.cellQueue.poll();
                            manager.cellCount--;
                        }
                        manager.cellQueue.add(cell);
                        manager.cellCount++;
                    }
                }
            }
        }
    }

    /**
     * Reads the room parameters, then rebuilds the per-room list handles and render trackers for
     * the bound live id; calling it again first releases the handles and trackers of the previous
     * bind.
     */
    @Override
    public void bind(PluginHost ctx, IWidget parent, WidgetConfig config) {
        this.parent = parent;
        this.config = config;
        if (config != null) {
            options = config.options;
        }
        this.liveId = config.params.getString("liveid", "");

        this.screenId = config.params.getString("screenid", "");

        // For example an spm-cnt of "a.b" gives "a.b.chat.im"; a missing value gives ".chat.im".
        this.spmCnt = config.params.getString("spm-cnt", "") + ".chat.im";
        this.pageName = config.params.getString("pagename", "");

        // initialize chat lists
        String roomKey = liveId;
        // Releasing first removes listeners registered by an earlier bind so that no handle keeps
        // calling this widget twice.
        releaseChatLists();
        ListHandle chatListHandle = ListHandleFactory.getInstance().get("chatlist", roomKey);
        this.chatListHandle = chatListHandle;
        if (chatListHandle != null) {
            // A handle that reports itself disabled turns the matching enabled flag off; with no
            // handle the flag keeps its current value.
            this.chatListEnabled = !chatListHandle.isDisabled();
            this.chatListKey = this.chatListHandle.addListener(new ChatListHandleListener(this));
        }
        ListHandle giftChatHandle = ListHandleFactory.getInstance().get("giftchatitem", roomKey);
        this.giftChatHandle = giftChatHandle;
        if (giftChatHandle != null) {
            this.giftChatEnabled = !giftChatHandle.isDisabled();
            this.giftChatKey = this.giftChatHandle.addListener(new GiftChatListHandleListener(this));
        }

        // initialize performance trackers
        RenderTrackerBase oldTracker = chatRender;
        chatRender = null;
        if (oldTracker != null) {
            oldTracker.destroy();
        }
        // An empty room key leaves both trackers null; the second check inside the lock keeps two
        // threads from each creating a tracker.
        if (chatRender == null && !TextUtils.isEmpty(roomKey)) {
            synchronized (this) {
                if (chatRender == null && !TextUtils.isEmpty(roomKey)) {
                    chatRender = new RenderTracker("chat_list_render", roomKey);
                }
            }
        }

        oldTracker = bulletChatRender;
        bulletChatRender = null;
        if (oldTracker != null) {
            oldTracker.destroy();
        }
        if (bulletChatRender == null && !TextUtils.isEmpty(roomKey)) {
            synchronized (this) {
                if (bulletChatRender == null && !TextUtils.isEmpty(roomKey)) {
                    bulletChatRender = new RenderTracker("bullet_chat_list_render", roomKey);
                }
            }
        }
    }

    /**
     * Initializes the engine with this room's live id as tag, builds the chat list view once,
     * styles its new-message tip and returns the container that holds it. bind must run first so
     * liveId is set.
     */
    @Override
    public View createView(Context ctx) {
        ServiceLocator.init();
        EngineInitializer engineInitializer = new EngineInitializer();
        EngineConfig engineConfig = new EngineConfig();
        engineConfig.context = ctx;
        engineConfig.tag = liveId;
        engineInitializer.init(engineConfig);

        container = new FrameLayout(ctx);
        this.context = ctx;
        String data = OrangeConfigImpl.a.a("LiveRoom", "LiveRoomWeexDelay", "1");
        if (!TextUtils.isEmpty(data)) {
            if (TextUtils.equals(data, "0")) {
                enabled = false;
            }
        }
        enabled = false;

        if (!initialized) {
            initialized = true;
            chatView = new ChatListView(context, clickListener);
            chatView.setYKLive(youkuSource);
        }
        // The list is capped with the string "200" and drawn at font size 13 on every createView
        // call.
        chatView.setLimitSize("200");
        chatView.setFontSize(13);

        // style of the new message tips
        String tipColor = "FF00B3FA";
        if (TextUtils.isEmpty("FF00B3FA")) {
            tipColor = "FF000000";
        }
        // The colors are 8-digit hex strings in #AARRGGBB form, as Color.parseColor expects; the
        // same tip color tints the arrow icon below.
        chatView.newMsgTipText.setTextColor(Color.parseColor("#" + tipColor));
        // The tip background is a rounded rectangle with a 20 dp corner radius, a 2 dp stroke, and
        // the same opaque color for stroke and fill.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DisplayUtils.dpToPx(chatView.getContext(), 20.0F));
        TextUtils.isEmpty("FFFFFFFF");
        TextUtils.isEmpty("FFFFFFFF");
        drawable.setStroke(DisplayUtils.dpToPx(chatView.getContext(), 2.0F), Color.parseColor("#" + "FFFFFFFF"));
        drawable.setColor(Color.parseColor("#" + "FFFFFFFF"));
        chatView.findViewById(R.id.tips_root).setBackground(drawable);
        ImageView arrow = (ImageView) chatView.findViewById(R.id.tip_arrow_icon);
        if (!TextUtils.isEmpty(tipColor)) {
            arrow.setColorFilter(Color.parseColor("#" + tipColor));
        }

        // The chat view fills the container and is aligned to its bottom, so margin changes on the
        // container move the whole list.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.gravity = Gravity.BOTTOM;
        container.addView(chatView, params1);

        return container;
    }

    /**
     * Releases list handles and both trackers after the base class teardown; fields are nulled
     * before each tracker is destroyed.
     */
    @Override
    public void destroy() {
        super.destroy();
        releaseChatLists();
        RenderTrackerBase tmp = chatRender;
        chatRender = null;
        if (tmp != null) {
            tmp.destroy();
        }
        tmp = bulletChatRender;
        bulletChatRender = null;
        if (tmp != null) {
            tmp.destroy();
        }
    }

    /**
     * Pausing the activity pauses both render trackers when they exist; no other state is acted
     * on.
     */
    public void onActivityState(ActivityLifecycleState state) {
        if (ActivityLifecycleState.PAUSED == state) {
            RenderTracker tmp;
            if ((tmp = chatRender) != null) {
                tmp.pause();
            }
            if ((tmp = bulletChatRender) != null) {
                tmp.pause();
            }
        } else if (ActivityLifecycleState.RESUMED == state) {
            RenderTracker tmp = bulletChatRender;
        }
    }

    @Override
    public void hide() {
        super.hide();
    }

    /**
     * Reverses didMount and stops the chat manager: its queue, count and history flag are reset
     * and the field cleared, so the next full-info payload creates a new manager and may load
     * history again. announcementSent is not reset here; didDisappear does that.
     */
    @Override
    public void didUnmount() {
        renderer.unsubscribe("mtop.youku.live.com.livefullinfo", this);
        renderer.unsubscribe("adrKeyboardHeight", this);
        renderer.unsubscribe("mtop.youku.live.widget.liveInfo.getInfo", this);
        renderer.unsubscribe("dagoLiveIdProp", this);
        renderer.unsubscribe("LFLWDataCenterPlaybackViewStateKey", this);
        renderer.unsubscribe("live_player_mode", this);

        ILogin login = Dsl.getService(ILogin.class);
        if (login != null) {
            login.unregisterLoginChangedListener(this);
        }

        loggedIn = false;

        ChatMessageManager manager = chatMessageManager;
        if (manager != null) {
            manager.stop();
            manager.cellQueue.clear();
            manager.cellCount = 0;
            manager.historyLoaded = false;
            chatMessageManager = null;
        }

        if (chatView != null) {
            chatView.clear();
        }
        this.hideInChatList = false;
        this.userLevelOpen = false;
        this.bulletChatShown = false;
    }

    @Override
    public void didAppear() {
        super.didAppear();
    }

    /**
     * Registers this widget as receiver for every message type ("*") on the DagoChannel component;
     * didDisappear sends the matching removeListener with the same map shape. Nothing is
     * registered when the channel is missing or not a ChannelRouter.
     */
    @Override
    public void willAppear() {
        super.willAppear();
        PluginHost host = this.renderer;
        if (host != null) {
            ChannelComponent component = host.getChannel("DagoChannel");
            if (component instanceof ChannelRouter) {
                ChannelRouter router = (ChannelRouter) component;
                HashMap<String, Object> map = new HashMap<>();
                map.put("msgType", "*");
                map.put("receiver", this);
                router.dispatch(host, "addListener", map, null, null);
            }
        }
    }

    /**
     * Routes each subscribed renderer key to its handler; unknown keys and values of unexpected
     * types are ignored.
     */
    @Override
    public void onDataChanged(String type, Object newData, Object oldData) {
        // Full room info: sets the per-room display flags from the widget list, then creates or
        // updates the chat manager, shows or hides the list, posts the announcement and may
        // request history. It can arrive more than once; each pass updates the manager, while
        // creation, the announcement and history are guarded.
        if ("mtop.youku.live.com.livefullinfo".equals(type)) {
            if (newData instanceof LiveFullInfoData) {
                LiveFullInfoData liveDetail = (LiveFullInfoData) newData;
                if (liveDetail == null) {
                    return;
                }
                WidgetInitDTO widgetInitDTO = liveDetail.widgets;
                ExtDTO extDTO = liveDetail.ext;
                if (extDTO != null) {
                    ignoreEmoji = extDTO.ignoreEmoji;
                }
                List<SimpleWidgetDTO> widgets = null;
                if (widgetInitDTO != null) {
                    widgets = widgetInitDTO.widgetList;
                }
                // Appending to a StringBuilder turns a null field into the text "null", so these
                // fields are never null after this point.
                this.liveId = new StringBuilder().append(liveDetail.liveId).append("").toString();
                this.anchorYtid = new StringBuilder().append(liveDetail.anchorYtid).append("").toString();
                this.screenId = new StringBuilder().append(liveDetail.screenId).append("").toString();
                if (ServiceLocator.getService(ChatService.class) != null) {
                    ServiceLocator.getService(ChatService.class).setAnchorId(anchorYtid);
                }
                // Every entry with a non-empty name is checked; with duplicate names, later
                // entries overwrite earlier ones. Exceptions from malformed trust data are
                // swallowed and leave the previous value in place.
                if (widgets != null) {
                    for (SimpleWidgetDTO widget : widgets) {
                        if (null == widget || TextUtils.isEmpty(widget.name)) {
                            continue;
                        }
                        // noShowInChatList must be exactly "1" to hide gifts from the list; any
                        // other value or a missing key sets the flag false.
                        if (!TextUtils.isEmpty(widget.name) && widget.name.equals("liveGift")) {
                            JSON trustData = widget.trustData;
                            if (trustData instanceof JSONObject) {
                                try {
                                    JSONObject customInfo = ((JSONObject) trustData).getJSONObject("customInfo");
                                    if (customInfo != null) {
                                        this.hideInChatList = "1".equals(customInfo.getString("noShowInChatList"));
                                    }
                                } catch (Throwable e) {
                                }
                            }
                        } else if ("userlevel".equals(widget.name)) {
                            // whether user levels are shown
                            JSON trustData = widget.trustData;
                            // openState must be exactly "1"; any other value turns user levels
                            // off.
                            if (trustData instanceof JSONObject) {
                                try {
                                    String openState = ((JSONObject) trustData).getString("openState");
                                    this.userLevelOpen = "1".equals(openState);
                                } catch (Throwable e) {
                                }
                            }
                        } else if ("bulletChat".equals(widget.name)) {
                            // customInfo here is a JSON string that is parsed again; a null
                            // showChat value fails during unboxing, the error is swallowed and the
                            // flag keeps its previous value.
                            JSON trustData = widget.trustData;
                            if (trustData instanceof JSONObject) {
                                try {
                                    String customInfo = ((JSONObject) trustData).getString("customInfo");
                                    JSONObject customObj = JSON.parseObject(customInfo);
                                    if (customObj != null && customObj.containsKey("showChat")) {
                                        this.bulletChatShown = customObj.getBoolean("showChat");
                                    }
                                } catch (Throwable e) {
                                }
                            }
                        } else if ("chat".equals(widget.name)) {
                            // closeSelfColor is read from the bizExt JSON string, while
                            // nicknameColor is read directly from the trust data; an empty
                            // nicknameColor keeps the previous value.
                            JSON trustData = widget.trustData;
                            if (trustData instanceof JSONObject) {
                                try {
                                    String bizObjStr = ((JSONObject) trustData).getString("bizExt");
                                    JSONObject bizObj = JSON.parseObject(bizObjStr);
                                    if (bizObj != null && bizObj.containsKey("closeSelfColor")) {
                                        Boolean closeColor = bizObj.getBoolean("closeSelfColor");
                                        if (closeColor != null) {
                                            closeSelfColor = closeColor;
                                        }
                                    }
                                } catch (Throwable e) {
                                }
                                JSONObject bizObj = (JSONObject) trustData;
                                if (bizObj.containsKey("nicknameColor")) {
                                    String nickColor = bizObj.getString("nicknameColor");
                                    if (!TextUtils.isEmpty(nickColor)) {
                                        nicknameColor = nickColor;
                                    }
                                }
                            }
                        }
                    }
                }

                // Unlike the loop above, this one stops at the first chat entry, so with
                // duplicates only the first one supplies the settings below.
                JSON trustData = null;
                if (widgets != null) {
                    for (SimpleWidgetDTO widget : widgets) {
                        if (!TextUtils.isEmpty(widget.name) && widget.name.equals("chat")) {
                            trustData = widget.trustData;
                            break;
                        }
                    }
                }
                ExtDTO extDetail = liveDetail.ext;
                if (extDetail != null) {
                    youkuSource = "YOUKU".equals(extDetail.source);
                    chatView.setYKLive(youkuSource);
                }
                // A missing ykSource makes getInteger return null, whose unboxing throws, so the
                // field falls back to -1; a value that cannot be read as an integer does the same.
                if (trustData instanceof JSONObject) {
                    try {
                        this.ykSource = ((JSONObject) trustData).getInteger("ykSource");
                    } catch (Throwable e) {
                        this.ykSource = -1;
                    }
                }

                // With no chat entry an empty object is used, so openChat and showHistory keep
                // their previous values.
                JSONObject customInfo = trustData instanceof JSONObject ? (JSONObject) trustData : new JSONObject();
                Boolean openChat = customInfo.getBoolean("openChat");
                if (openChat != null) {
                    chatOpen = openChat;
                }
                if (customInfo.containsKey("showHistory")) {
                    this.showHistory = customInfo.getBoolean("showHistory");
                }
                customInfo.getBoolean("payChat");
                customInfo.getInteger("price");
                // Each badge flag is a plain substring test: "1,3" turns badges one and three on
                // and two and four off, and "12" turns on one and two.
                if (customInfo.getString("userInfo") != null) {
                    this.showBadgeOne = customInfo.getString("userInfo").contains("1");
                    this.showBadgeTwo = customInfo.getString("userInfo").contains("2");
                    this.showBadgeThree = customInfo.getString("userInfo").contains("3");
                    this.showBadgeFour = customInfo.getString("userInfo").contains("4");
                }
                this.userId = Dsl.getService(IUser.class).getId();
                // The manager is created only once per room; resultListener is set before the poll
                // task starts, so results produced by the task reach onResult.
                if (chatMessageManager == null) {
                    ChatMessageManager manager = youkuSource ? new YkChatMessageManager() : new DefaultChatMessageManager();
                    chatMessageManager = manager;
                    manager.resultListener = this;
                    // An existing poll task is reused and marked running before it is handed to
                    // the IO executor.
                    if (manager.pollTask == null) {
                        manager.pollTask = new ChatMessageManager.PollTask(manager);
                    }
                    manager.pollTask.running = true;
                    TaskScheduler.getExecutor().execute(manager.pollTask, TaskType.IO);
                }
                chatMessageManager.setUserId(userId);

                // User id, live id, device id and enabled state are pushed to the manager on every
                // payload, so a later payload updates them without recreating it.
                ChatMessageManager manager = chatMessageManager;
                String roomId = liveId;
                String utdid = UTDevice.getUtdid(context);
                manager.liveId = roomId;
                manager.utdid = utdid;
                manager.bindDevice(utdid);
                chatMessageManager.setEnabled(!hideInChatList);
                if (chatView != null) {
                    chatView.setVisibility(chatOpen ? View.VISIBLE : View.GONE);
                    // Builds a type 3 text cell with a semi-transparent background; its text comes
                    // from remote config with a built-in default, and a null or empty result
                    // becomes "". It goes through enqueuePopCell, so a disabled chat list drops it
                    // while the flag is still set.
                    if (!announcementSent) {
                        DagoCell dagoCell = new DagoCell();
                        dagoCell.cellType = 3;
                        dagoCell.bgColor = "#66000000";
                        dagoCell.nBgColor = "#66000000";
                        dagoCell.fontSize = 13;
                        dagoCell.borderWidth = 0;
                        dagoCell.borderColor = "#66000000";
                        TextCellItem item = new TextCellItem();
                        item.emoji = true;
                        item.color = "#FFFFFF";
                        item.text = Dsl.getService(IRemoteConfig.class).getString("live_platform_widget",
                                "ChatListOfficialAnnouncement",
                                "\u3010\u5b98\u65b9\u516c\u544a\u3011\u6b22\u8fce\u6765\u5230\u4f18\u9177\u76f4\u64ad\u95f4\uff01\u76f4\u64ad\u95f4\u79c9\u6301\u7740\u548c\u8c10\u53cb\u7231\u7684\u7cbe\u795e\uff0c\u8bf7\u52ff\u53d1\u8868\u4e0d\u5f53\u8a00\u8bba\uff0c\u4e25\u7981\u6d89\u653f\u3001\u6d89\u6050\u3001\u66b4\u529b\u3001\u8c29\u9a82\u3001\u8fdd\u6cd5\u4e71\u7eaa\u884c\u4e3a\u7b49\u5185\u5bb9\u3002\u672a\u6210\u5e74\u7528\u6237\u8bf7\u52ff\u5728\u76f4\u64ad\u95f4\u8fdb\u884c\u4efb\u4f55\u5145\u503c\u6d88\u8d39\u884c\u4e3a\uff01");
                        if (TextUtils.isEmpty(item.text)) {
                            item.text = "";
                        }
                        dagoCell.cell.add(item);
                        enqueuePopCell(dagoCell);
                        announcementSent = true;
                    }
                }
                // Badge and user-level flags are passed on each payload, after any new manager
                // exists.
                chatMessageManager.setBadges(showBadgeOne, showBadgeTwo, showBadgeThree, showBadgeFour, userLevelOpen);

                if (this.showHistory) {
                    ChatMessageManager chatMessageManager1 = this.chatMessageManager;
                    String liveId1 = this.liveId;
                    String screenId1 = this.screenId;

                    // historyLoaded is set before the request is made, so a repeated payload does
                    // not send a second request; if no MtopRequester is available the flag stays
                    // set and history is not retried until the manager is reset.
                    if (!chatMessageManager1.historyLoaded) {
                        chatMessageManager1.historyLoaded = true;
                        HashMap<String, String> params = new HashMap<>();
                        params.put("roomId", liveId1);
                        params.put("screenId", screenId1);
                        MtopRequester.Request request = new MtopRequester.Request();
                        request.apiName = "mtop.youku.live.platform.chat.history";
                        request.version = "1.0";
                        request.params = params;
                        // The history request is sent without login and without signing;
                        // ChatHistoryCallback receives the manager and an alarm reporter for this
                        // API.
                        request.loginRequired = false;
                        request.signed = false;
                        AlarmReporter reporter = new AlarmReporter(
                                "chathistoryv1",
                                "mtop.youku.live.platform.chat.history",
                                "1.0",
                                "youkulivealarm-chathistoryv1");
                        MtopRequester mtopRequester = ServiceLocator.getService(MtopRequester.class);
                        if (mtopRequester != null) {
                            mtopRequester.request(request, new ChatHistoryCallback(chatMessageManager1, reporter));
                        }
                    }
                }
            }

        } else if ("dagoLiveIdProp".equals(type)) {
            // Handles a change of live id within the same widget. The first value (no previous
            // string) and an unchanged id are ignored.
            if (newData instanceof String) {
                String oldLiveId = null;
                if (oldData instanceof String) {
                    oldLiveId = (String) oldData;
                }
                String newLiveId = (String) newData;
                if (newLiveId == null || oldLiveId == null || newLiveId.equals(oldLiveId)) {
                    return;
                }

                liveId = newLiveId;

                // release chat service
                ChatMessageManager manager = chatMessageManager;
                // Same teardown as didUnmount, so the next full-info payload recreates the manager
                // and loads history for the new room.
                if (manager != null) {
                    manager.stop();
                    manager.cellQueue.clear();
                    manager.cellCount = 0;
                    manager.historyLoaded = false;
                    chatMessageManager = null;
                }

                if (chatView != null) {
                    chatView.clear();
                }

                // reset initial states
                this.hideInChatList = false;
                this.userLevelOpen = false;
                this.bulletChatShown = false;
                // Clearing announcementSent lets the announcement be posted again for the new
                // room.
                this.announcementSent = false;
            }

        } else if ("mtop.youku.live.widget.liveInfo.getInfo".equals(type)) {
            // Follow state is forwarded only to an existing manager; a value that arrives before
            // one exists is not replayed.
            if (newData instanceof LiveInfoGetAnchorInfoDataModel) {
                final boolean followed = ((LiveInfoGetAnchorInfoDataModel) newData).followed;
                if (chatMessageManager != null) {
                    chatMessageManager.setFollowed(followed);
                }
            }

        } else if ("mtop.youku.laifeng.papercrane.getGroupInfo".equals(type)) {
            // groupName from org.json's optString is "" when the key is missing, and that empty
            // name is still set on the view.
            if (newData instanceof org.json.JSONObject) {
                org.json.JSONObject resp = (org.json.JSONObject) newData;
                resp.optInt("groupId");
                String groupName = resp.optString("groupName");
                if (chatView != null) {
                    chatView.setGroupName(groupName);
                }
            }
        } else if ("adrKeyboardHeight".equals(type)) {
            // A forbidMoveUp option equal to "true" in any letter case makes the widget ignore
            // keyboard height changes.
            WidgetOptions widgetOptions = options;
            if (widgetOptions != null) {
                Object forbidMoveUp = ((ParamStore) widgetOptions).getValues().get("forbidMoveUp");
                if (forbidMoveUp != null && "true".equalsIgnoreCase(forbidMoveUp.toString())) {
                    return;
                }
            }
            // Expects a Map with height and keyboardHeight; a missing height ends handling, while
            // keyboardHeight is parsed from its string form even when absent.
            if (!(newData instanceof Map)) {
                return;
            }
            Map param = (Map) newData;
            Object heightStr = param.get("height");
            Object keyboardHeightStr = param.get("keyboardHeight");
            if (null == heightStr) {
                return;
            }
            int height = LiveHelper.parseInt("" + heightStr);
            int keyboardHeight = LiveHelper.parseInt("" + keyboardHeightStr);
            if (container.getLayoutParams() == null || !(container.getLayoutParams() instanceof CSSLayout.LayoutParams)) {
                return;
            }
            CSSLayout.LayoutParams lp = (CSSLayout.LayoutParams) container.getLayoutParams();
            // Caching before any change makes sure the initial margins are the ones from before
            // the first keyboard shift.
            cacheLayoutParams();

            // On folded devices the margins derived from the playback view state are applied
            // regardless of the height value.
            if (DeviceUtils.isFolded(context)) {
                lp.a.margin.b = playbackMarginValue;
                lp.a.margin.t = playbackMarginTop;
            } else if (height != 0) {
                if (chatView.getLayoutParams() != null) {
                    chatView.getLayoutParams().height = measuredHeight / 2;
                    chatView.setLayoutParams(chatView.getLayoutParams());
                }

                // Example on a phone: if dp(60) gives 180 and the keyboard is 720, total is 900;
                // with a 1080 px screen width that is 625, and with an initial bottom of 100 the
                // diff is 525, giving a bottom of 625 and a top of the initial top minus 525.
                // Tablets subtract the status bar before scaling and keep the initial bottom in
                // the result.
                int totalHeight = DimensionUtils.dp(60) + keyboardHeight;
                int diff;
                if (DimensionUtils.isTablet()) {
                    diff = (int) ((totalHeight - DimensionUtils.getStatusBarHeight(context)) * 750.0F
                            / ScreenUtils.getScreenWidth(context));
                } else {
                    diff = (int) (totalHeight * 750.0F / ScreenUtils.getScreenWidth(context)) - initialMarginBottom;
                }

                // Margins move only in portrait as reported by ScreenState; in other orientations
                // only the list height changes.
                if (ScreenState.orientation == Orientation.ORIENTATION_PORTAIT) {
                    lp.a.margin.b = initialMarginBottom + diff;
                    lp.a.margin.t = initialMarginTop - diff;
                }
            } else {
                // Zero height while in player mode 2 reapplies the fixed mode-2 margins (524 and
                // 100 in folded mode), applied 300 ms later through the main handler.
                if (playerMode == 2) {
                    if (chatView != null && chatView.getLayoutParams() != null) {
                        lp.a.margin.t = 1048;
                        lp.a.margin.b = 130;
                        if (DeviceUtils.isFoldedMode(context)) {
                            lp.a.margin.t = 524;
                            lp.a.margin.b = 100;
                        }
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (container != null) {
                                    container.setLayoutParams(lp);
                                }
                            }
                        }, 300L);
                    }
                }

                // Height and margins are restored from the values for the Configuration
                // orientation; a height never set by onSizeChanged is -1, which becomes
                // MATCH_PARENT.
                int newHeight = portraitHeight;
                int bottomMargin = portraitMarginBottom;
                int topMargin = portraitMarginTop;
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    newHeight = landscapeHeight;
                    bottomMargin = landscapeMarginBottom;
                    topMargin = landscapeMarginTop;
                }

                if (chatView.getLayoutParams() != null) {
                    chatView.getLayoutParams().height = newHeight;
                    chatView.setLayoutParams(chatView.getLayoutParams());
                }

                // Player mode 2 is excluded so the restored portrait margins do not overwrite the
                // fixed mode-2 margins.
                if (ScreenState.orientation == Orientation.ORIENTATION_PORTAIT && playerMode != 2) {
                    lp.a.margin.b = bottomMargin;
                    lp.a.margin.t = topMargin;
                }
            }
            // The params object was changed in place; setting it again makes the container apply
            // the new margins.
            container.setLayoutParams(lp);
        } else if ("LFLWDataCenterPlaybackViewStateKey".equals(type)) {
            // Folded devices only: the top margin sits 100 below the playback view, e.g. height
            // 600 and top 200 give 900; the values are kept for the keyboard handler.
            if (newData instanceof PlayerbackViewModel && DeviceUtils.isFolded(context)) {
                if (chatView != null && chatView.getLayoutParams() != null) {
                    PlayerbackViewModel model = (PlayerbackViewModel) newData;
                    playbackMarginTop = model.height + model.top + 100;
                    playbackMarginValue = 100;
                    CSSLayout.LayoutParams lp = (CSSLayout.LayoutParams) container.getLayoutParams();
                    lp.a.margin.t = playbackMarginTop;
                    container.setLayoutParams(lp);
                }
            }
        } else if ("live_player_mode".equals(type)) {
            // Mode 2 saves all four current margins and switches to fixed ones after 300 ms; mode
            // 0 restores the saved margins; other modes change nothing.
            if (!(newData instanceof Integer)) {
                return;
            }
            playerMode = (Integer) newData;
            CSSLayout.LayoutParams lp = (CSSLayout.LayoutParams) container.getLayoutParams();
            if (playerMode == 2) {
                if (chatView != null && chatView.getLayoutParams() != null) {
                    savedMarginLeft = lp.a.margin.l;
                    savedMarginRight = lp.a.margin.r;
                    savedMarginTopPlayer = lp.a.margin.t;
                    savedMarginBottom = lp.a.margin.b;
                    lp.a.margin.t = 1048;
                    lp.a.margin.b = 130;
                    if (DeviceUtils.isFoldedMode(context)) {
                        lp.a.margin.t = 524;
                        lp.a.margin.b = 100;
                    }
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (container != null) {
                                container.setLayoutParams(lp);
                            }
                        }
                    }, 300L);
                }
            } else if (playerMode == 0) {
                if (DeviceUtils.isFoldedMode(context)) {
                    // Saved margins are restored only while margin.t still holds the fixed value
                    // for the current fold mode (524 folded, 1048 otherwise), so margins changed
                    // in the meantime are kept.
                    if (lp.a.margin.t == 524) {
                        lp.a.margin.l = savedMarginLeft;
                        lp.a.margin.r = savedMarginRight;
                        lp.a.margin.t = savedMarginTopPlayer;
                        lp.a.margin.b = savedMarginBottom;
                    }
                } else if (lp.a.margin.t == 1048) {
                    lp.a.margin.l = savedMarginLeft;
                    lp.a.margin.r = savedMarginRight;
                    lp.a.margin.t = savedMarginTopPlayer;
                    lp.a.margin.b = savedMarginBottom;
                }
                container.setLayoutParams(lp);
            }
        }
    }

    /**
     * Updates the login flag and user id, which is null when logged out, then passes the id to any
     * existing manager.
     */
    @Override
    public void onLoginChanged(boolean recordIt) {
        final boolean logged = recordIt;
        this.loggedIn = logged;
        if (logged) {
            userId = Dsl.getService(IUser.class).getId();
        } else {
            userId = null;
        }

        // With debug flags on, room info is fetched again and republished under the full-info key,
        // which reruns the whole configuration path in onDataChanged.
        if (DebugFlags.isEnabled()) {
            LoginRefresher refresher = new LoginRefresher();
            refresher.listener = new RefreshListener() {
                @Override
                public void onRefreshed(LiveFullInfoData detail, JSONObject config) {
                    ChannelMessenger messenger = LiveChatWidget.this.renderer;
                    if (messenger != null) {
                        messenger.putData("mtop.youku.live.com.livefullinfo", detail);
                    }
                }
            };
            Context ctx = context;
            PluginHost host = this.renderer;
            if (host != null && ctx != null) {
                refresher.context = ctx;
                refresher.host = host;
                refresher.refresh(host);
            }
        }

        if (chatMessageManager != null) {
            chatMessageManager.setUserId(userId);
        }
    }

    /**
     * Called with results from the chat manager. Nothing is processed while chat is closed;
     * bullet-chat broadcast and success types are dropped unless bullet chat is shown.
     */
    @Override
    public void onResult(Map<String, Object> params) {
        if (!chatOpen) {
            return;
        }
        if (null != params && params.containsKey("msgType") && params.containsKey("data")) {
            Object chatTypeObj = params.get("msgType");
            String chatType = chatTypeObj instanceof String ? (String) chatTypeObj : null;
            Object dataObj = params.get("data");
            String data = dataObj instanceof String ? (String) dataObj : null;
            if ("yklive_bullet_chat_broadcast".equals(chatType)
                    || "yklive_bullet_chat_success_notice".equals(chatType)) {
                if (!bulletChatShown) {
                    return;
                }
            }
            // Parsed cells are only counted here: all go to the general push counter and those of
            // type 19 also go to the bullet counter.
            List<DagoCell> dagoCells = chatMessageManager.parseMessages(chatType, data);
            if (dagoCells != null) {
                long parsedCnt = dagoCells.size();
                if (chatRender != null) {
                    chatRender.getCounter("push_queue_count").addAndGet(parsedCnt);
                }
                int bulletCount = 0;
                for (DagoCell cell : dagoCells) {
                    if (19 == cell.getCellType()) {
                        bulletCount++;
                    }
                }
                if (bulletCount > 0) {
                    long bulletPushCount = bulletCount;
                    if (bulletChatRender != null) {
                        bulletChatRender.getCounter("push_queue_count").addAndGet(bulletPushCount);
                    }
                }
            }
            // Only enter-room messages continue; when args[0].data.userId equals the logged-in
            // user's id, the whole params map is republished under self_enter_msg.
            if (!"enter_room_v2".equals(chatType)) {
                return;
            }
            // A logged-out user has no id, so no enter message can match and handling stops.
            String self = Dsl.getService(IUser.class).getId();
            if (TextUtils.isEmpty(self)) {
                return;
            }
            JSONObject dataJSON = JSON.parseObject(data);
            if (dataJSON != null && dataJSON.containsKey("args") && dataJSON.getJSONArray("args").size() > 0 && dataJSON.getJSONArray("args").getJSONObject(0) != null && dataJSON.getJSONArray("args").getJSONObject(0).getJSONObject("data") != null) {
                String enterId = dataJSON.getJSONArray("args").getJSONObject(0).getJSONObject("data").getString("userId");
                if (self.equals(enterId) && renderer != null) {
                    renderer.putData("self_enter_msg", params);
                }
            }
        }
    }

    /**
     * Unregisters the channel listener added in willAppear and clears announcementSent, so the
     * announcement is posted again after the widget reappears and new room info arrives.
     */
    @Override
    public void didDisappear() {
        super.didDisappear();
        PluginHost host = this.renderer;
        if (host != null) {
            ChannelComponent component = host.getChannel("DagoChannel");
            if (component instanceof ChannelRouter) {
                ChannelRouter router = (ChannelRouter) component;
                HashMap<String, Object> map = new HashMap<>();
                map.put("msgType", "*");
                map.put("receiver", this);
                router.dispatch(host, "removeListener", map, null, null);
            }
        }
        this.announcementSent = false;
    }

    /**
     * Applies host size changes; -1 for any margin, width or height leaves that value unchanged.
     * Example: (true, 20, -1, -1, -1, -1, 300) sets portraitMarginTop and margin.t to 20,
     * portraitHeight to 300 and the chat view height to 300.
     */
    @Override
    public void onSizeChanged(boolean isPortrait, int marginTop, int marginRight, int marginBottom, int marginLeft, int width, int height) {
        if (container.getLayoutParams() == null || !(container.getLayoutParams() instanceof CSSLayout.LayoutParams)) {
            return;
        }
        // Cached before the new values are stored, so the initial margins keep their values from
        // before this call.
        cacheLayoutParams();
        final CSSLayout.LayoutParams lp = (CSSLayout.LayoutParams) container.getLayoutParams();

        // The orientation model matching the flag is created when absent, so the margin writes
        // below always have a target.
        WidgetAttributesModel.OrientationModel orientationModel = isPortrait ? lp.a : lp.b;
        if (orientationModel == null) {
            orientationModel = new WidgetAttributesModel.OrientationModel();
            if (isPortrait) {
                lp.a = orientationModel;
            } else {
                lp.b = orientationModel;
            }
        }

        // Top and bottom margins are also stored per orientation so the keyboard handler can
        // restore them when the keyboard height returns to zero.
        if (marginTop != -1) {
            if (isPortrait) {
                this.portraitMarginTop = marginTop;
            } else {
                this.landscapeMarginTop = marginTop;
            }
            orientationModel.margin.t = marginTop;
        }
        if (marginRight != -1) {
            orientationModel.margin.r = marginRight;
        }
        if (marginBottom != -1) {
            if (isPortrait) {
                this.portraitMarginBottom = marginBottom;
            } else {
                this.landscapeMarginBottom = marginBottom;
            }
            orientationModel.margin.b = marginBottom;
        }
        if (marginLeft != -1) {
            orientationModel.margin.l = marginLeft;
        }

        // Width goes to both the container params and the chat view; height goes only to the chat
        // view and is remembered per orientation.
        if (chatView.getLayoutParams() != null) {
            if (width != -1) {
                lp.width = width;
                chatView.getLayoutParams().width = width;
                chatView.setLayoutParams(chatView.getLayoutParams());
            }

            if (height != -1) {
                if (isPortrait) {
                    portraitHeight = height;
                } else {
                    landscapeHeight = height;
                }

                chatView.getLayoutParams().height = height;
                chatView.setLayoutParams(chatView.getLayoutParams());
            }
        }

        container.setLayoutParams(lp);
    }

    /**
     * Applies per-room styling to a cell and hands it to the list adapter, either as a new row or,
     * with update set, as a replacement of the last row. Cells are dropped when null, when gift
     * chat is disabled and the cell is a gift (type 2), or when there is no chat view.
     */
    public final void appendCell(DagoCell cell, boolean update) {
        if (null == cell) {
            return;
        }
        if (!giftChatEnabled && cell.cellType == 2) {
            return;
        }
        if (chatView == null) {
            return;
        }

        // highlight the current user's own messages
        if (!closeSelfColor) {
            int cellType = cell.cellType;
            // Types 0 and 3 get a darker background and a 1 px border when Passport.p() is
            // non-null and its mUid equals the uid in the cell's extra map.
            if ((3 == cellType || cellType == 0) && Passport.p() != null && Passport.p().mUid != null
                    && Passport.p().mUid.equals(cell.extra.get("uid"))) {
                cell.bgColor = "#80000000";
                cell.borderWidth = 1;
                cell.borderColor = "#99FFFFFF";
            }
        }

        List<BaseCellItem> chatUi = cell.cell;

        // Cells with a single item are left as they are. Items 0 and 2 are cast to TextCellItem;
        // for type 4 the third item is recolored too when it exists.
        if (chatUi != null && chatUi.size() > 1) {
            if (!TextUtils.isEmpty(nicknameColor)) {
                int cellType = cell.cellType;
                if (3 == cellType || cellType == 0 || 4 == cellType) {
                    TextCellItem senderUi = (TextCellItem) cell.cell.get(0);
                    senderUi.color = nicknameColor;
                    cell.cell.set(0, senderUi);
                    if (4 == cell.cellType && cell.cell.size() > 2) {
                        TextCellItem thirdUi = (TextCellItem) cell.cell.get(2);
                        thirdUi.color = nicknameColor;
                        cell.cell.set(2, thirdUi);
                    }
                }
            }

            if (ignoreEmoji) {
                int cellType = cell.cellType;
                if ((3 == cellType || cellType == 0) && cell.cell.size() > 2) {
                    TextCellItem textUi = (TextCellItem) cell.cell.get(2);
                    textUi.emoji = false;
                    cell.cell.set(2, textUi);
                }
            }
        }

        // parsed_count and after_render_count bracket the hand-off to the adapter, and commit is
        // called after each appended cell.
        if (chatRender != null) {
            chatRender.getCounter("parsed_count").addAndGet(1L);
        }
        if (19 == cell.getCellType()) {
            if (bulletChatRender != null) {
                bulletChatRender.getCounter("parsed_count").addAndGet(1L);
            }
        }
        if (update) {
            ChatListView view = chatView;
            String message = "updateLast: " + cell;
            LiveChatListAdapter adapter = view.adapter;
            if (adapter != null) {
                // post an update of the last row to the adapter's handler
                synchronized (adapter) {
                    // The message (what 18) is sent for the current uptime, so the adapter's
                    // handler processes it after messages already queued.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Message msg = adapter.handler.obtainMessage();
                    msg.what = 18;
                    msg.obj = cell;
                    adapter.handler.sendMessageAtTime(msg, uptimeMillis);
                }
            }
        } else {
            ChatListView view = chatView;
            String message = "add: " + cell;
            LiveChatListAdapter adapter = view.adapter;
            if (adapter != null) {
                // The pending queue is capped at LiveChatListAdapter.maxSize: when full, the
                // oldest pending cell is dropped first.
                if (adapter.pendingCount >= LiveChatListAdapter.maxSize) {
                    adapter.pendingCells.poll();
                    adapter.pendingCount--;
                }
                adapter.pendingCells.offer(cell);
                adapter.pendingCount++;
                // A flush is scheduled only when the adapter is idle, and the flag is cleared
                // first so further cells join the pending queue instead of scheduling again.
                if (adapter.flushIdle) {
                    adapter.flushIdle = false;
                    adapter.scheduleFlush(0L);
                }
            }
            // Removing before posting leaves at most one pending tip update; while auto-scroll is
            // suppressed none is posted.
            view.removeCallbacks(view.updateTipRunnable);
            if (!view.suppressAutoScroll) {
                view.post(view.updateTipRunnable);
            }
        }

        if (chatRender != null) {
            chatRender.getCounter("after_render_count").addAndGet(1L);
            chatRender.commit();
        }
        if (19 == cell.getCellType()) {
            if (bulletChatRender != null) {
                bulletChatRender.getCounter("after_render_count").addAndGet(1L);
                bulletChatRender.commit();
            }
        }
    }

    /**
     * Fields are cleared before the listeners are removed and the handles destroyed, so a second
     * call finds nulls and does nothing; a handle without a key is destroyed without a
     * removeListener call.
     */
    public final void releaseChatLists() {
        ListHandle listHandle = chatListHandle;
        String key = chatListKey;
        chatListHandle = null;
        chatListKey = null;
        if (listHandle != null && key != null) {
            listHandle.removeListener(key);
        }
        if (listHandle != null) {
            listHandle.destroy();
        }
        listHandle = giftChatHandle;
        key = giftChatKey;
        giftChatHandle = null;
        giftChatKey = null;
        if (listHandle != null && key != null) {
            listHandle.removeListener(key);
        }
        if (listHandle != null) {
            listHandle.destroy();
        }
    }

    /**
     * Receives click payloads from the chat list: "clickFollowBtn" on a follow button, or a
     * numeric id on long-pressable cells.
     */
    private class ClickListener implements ChatClickListener {
        @Override
        public void onClick(String cell) {
            // Following needs both user and login services; when not logged in it starts login and
            // returns, so the follow request is not sent in this click.
            if ("clickFollowBtn".equals(cell)) {
                LiveHelper.trackFollowClick(liveId);
                boolean logIn = false;
                IUser iuser = Dsl.getService(IUser.class);
                if (iuser == null) {
                    return;
                }
                ILogin ilogin = Dsl.getService(ILogin.class);
                if (ilogin == null) {
                    return;
                }
                if (ilogin.isLogined()) {
                    logIn = true;
                } else {
                    ilogin.login();
                }
                if (!logIn) {
                    return;
                }

                // request to follow the anchor
                if (ykSource != -1) {
                    Map<String, String> param = new HashMap<>(2);
                    param.put("id", anchorYtid);
                    param.put("rid", liveId);
                    param.put("platform", "0");
                    param.put("did", "6");
                    final IRequestFactory rf = Dsl.getService(IRequestFactory.class);
                    if (rf != null) {
                        final IRequest req = rf.createRequestWithMtop("mtop.youku.laifeng.community.attention.ytid.do",
                                "1.0", param, true, false);
                        if (req != null) {
                            req.async(new HotVideoPageView(LiveChatWidget.this));
                        }
                    }
                } else {
                    Map<String, String> param = new HashMap<>(2);
                    param.put("target_id", anchorYtid);
                    param.put("guid", "0");
                    param.put("is_utdid", "true");
                    param.put("platform", "0");
                    param.put("did", "6");

                    final IRequestFactory rf = Dsl.getService(IRequestFactory.class);
                    if (rf != null) {
                        final IRequest req = rf.createRequestWithMtop("mtop.tudou.subscribe.relation.RelationServiceMTOP.create",
                                "1.1", param, false, false);
                        if (req != null) {
                            req.async(new AvatarEditCallback(LiveChatWidget.this));
                        }
                    }
                }
            } else if (LiveHelper.parseLong(cell, -1L) >= 0L) {
                IWidget widget = renderer.findWidget("live-weex");
                if (widget instanceof ChannelRouter) {
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("globalEventName", "openWidgetEvent");
                    HashMap<String, String> ext = new HashMap<>();
                    ext.put("id", cell);
                    eventData.put("name", "card");
                    eventData.put("ext", ext);
                    ((ChannelRouter) widget).dispatch(renderer, "globalEvent", eventData, null, null);
                }
            }
        }

        @Override
        public void onLongClick(String text) {
            if (!Dsl.getService(ILogin.class).isLogined()) {
                Dsl.getService(ILogin.class).login();
                return;
            }
            if (TextUtils.isEmpty(text)) {
                return;
            }

            JSONObject textObj = JSON.parseObject(text);
            if (textObj.containsKey("nickName")) {
                String nick = textObj.getString("nickName");
                if (!TextUtils.isEmpty(nick) && textObj.containsKey("userId")) {
                    String userId = textObj.getString("userId");
                    if (!TextUtils.isEmpty(userId) && !userId.equals(Dsl.getService(IUser.class).getId())) {
                        IWidget widget = renderer.findWidget("live-weex");
                        if (widget instanceof ChannelRouter) {
                            HashMap<String, Object> eventData = new HashMap<>();
                            eventData.put("globalEventName", "openWidgetEvent");
                            HashMap<String, String> ext = new HashMap<>();
                            ext.put("nickName", String.format("@%s ", nick));
                            eventData.put("name", "chat");
                            eventData.put("ext", ext);
                            ((ChannelRouter) widget).dispatch(renderer, "globalEvent", eventData, null, null);
                        }
                    }
                }
            }
        }
    }
}
