/*
 * Connects the detail page's event bus (context.getEventBus()) with the player's event bus
 * (propertyProvider.getPlayerEventBus()). Subscribed handlers mostly re-post an incoming event
 * under a new type on the other bus, or answer a request on one bus by querying the other.
 * doLocalAction handles page actions locally: opening the comment tab, building and sending a
 * share request, or showing half-screen cards. Only the ActivityData2 constructor registers this
 * object on both buses and fills pageHost, propertyProvider and presenterProvider, so handlers
 * that use them without a check need that constructor. Request handlers call request(), release
 * the event in finally, and then call response() on the original event.
 */
package app.detail.event;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.model.ModuleComponent;
import app.arch.util.ArchLog;
import app.core.common.api.account.LoginHelper;
import app.core.device.api.util.DeviceUtils;
import app.main.base.common.switches.TaskScheduler;
import app.service.provider.BackInterceptManager;
import app.danmaku.DanmakuPanelProvider;
import app.common.helpers.MiscUtils;
import app.config.ShareSwitch;
import app.detail.anim.ConfigManager2;
import app.detail.common.helper.DetailPageHelper;
import app.detail.feature.main.AnchorPositionRunnable;
import detail.mainview.layoutcontrol.DetailMainPresenter;
import app.detail.feature.share.ShareCallback;
import app.detail.feature.share.ShareHelper;
import detail.share.config.ShareConfigManager;
import app.detail.option.share.ShareResultListener;
import app.share.model.ShareModel;
import app.detail.activity.ActivityData2;
import app.detail.activity.PresenterProvider;
import detail.playerbridge.DetailPageComponents;
import detail.scenes.cmsfragment.ActivityStateController;
import app.detail.playend.ActionInfoPair;
import app.detail.playend.DetailInfo;
import app.detail.playend.PlayEndInfoAccessor;
import app.detail.playend.OwnerInfo;
import app.detail.playend.PraiseInfo;
import app.detail.playend.ReportInfo;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.tab.TabLayoutPresenter;
import app.detail.util.DetailCommonUtil;
import detail.util.CommonUtil;
import detail.util.DetailUtils;
import detail.util.DetailUtil;
import app.discover.util.DiscoverUtil;
import app.detail.data.DetailVideoInfo;
import app.player2.Player;
import app.state.StateHolder;
import app.player.util.VideoInfoUtil;
import tools.reflect.Reflector;
import app.share.item.CustomShareItem;
import app.share.model.MiniProgramInfo;
import app.share.model.platform.OpenPlatformInfo;
import com.youku.share.sdk.shareinterface.IShareManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.detail.bean.DetailFilmFriendGiftData;
import com.youku.detail.dto.DetailBaseComponentValue;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.node.app.NodeFragment;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The context field and getModule() used here are inherited from BaseEventBridge, since this class
 * declares neither.
 */
public class CMSEventBridge extends BaseEventBridge {

    /**
     * Receives every DETAIL_DO_ACTION event through detailAction; with the ActivityData2
     * constructor it is also registered on the player bus, so it gets player events directly as
     * well.
     */
    public RenderHelper actionHandler;

    /**
     * Null when the Activity constructor was used; the pageHost null checks in doLocalAction guard
     * that case.
     */
    public ActivityData2 pageHost;
    /**
     * Read once from pageHost at construction, so a later provider change on pageHost is not seen
     * here; null with the Activity constructor.
     */
    public IPropertyProvider propertyProvider;
    /**
     * Cast to DetailPageComponents wherever a presenter, controller or service view is needed.
     */
    public PresenterProvider presenterProvider;

    public CMSEventBridge(ActivityData2 pageHost, IContext context) {
        this.pageHost = pageHost;
        this.propertyProvider = pageHost.getPropertyProvider();
        this.presenterProvider = pageHost.getPresenterProvider();
        this.context = context;
        this.actionHandler = new RenderHelper(pageHost, context);
        // From here the page bus delivers page-side events such as doLocalAction and
        // get_reservation_state to this object.
        this.context.getEventBus().register(this);
        // The helper listens on the player bus too, not only through the DETAIL_DO_ACTION
        // forwarding below.
        propertyProvider.getPlayerEventBus().register(actionHandler);
        propertyProvider.getPlayerEventBus().register(CMSEventBridge.this);
    }

    /**
     * Registers only on the page bus and leaves propertyProvider, presenterProvider and pageHost
     * null, so any handler that reaches them unguarded throws NullPointerException in this mode.
     */
    public CMSEventBridge(Activity activity, IContext context) {
        this.context = context;
        this.actionHandler = new RenderHelper(activity, context);
        this.context.getEventBus().register(this);
    }

    /**
     * Passes the whole event to RenderHelper.doAction; this bridge does no work of its own for
     * this type.
     */
    @Subscribe(eventType = "DETAIL_DO_ACTION", priority = 103)
    public void detailAction(Event event) {
        actionHandler.doAction(event);
    }

    /**
     * event.data must be a HashMap whose "action_level" picks the group and whose
     * "action_component" picks the action; only level 1003 is handled, and a missing component or
     * an unknown value does nothing.
     */
    @Subscribe(eventType = "doLocalAction", priority = 0x64)
    public void doLocalAction(Event event) {
        // A non-HashMap payload throws ClassCastException here, before any logging.
        HashMap actionData = (HashMap) event.data;
        Integer componentType = (Integer) actionData.get("action_level");
        // Read once, so every debug log in this call follows the same setting.
        boolean isDebug = ArchLog.debugEnabled;
        if (isDebug) {
            StringBuilder sb = MiscUtils.newStringBuilder("[doLocalAction] hashMap=");
            sb.append(actionData.toString());
            sb.append("\nlevel=");
            sb.append(componentType);
            ArchLog.logVerbose("detail.CMSEventBridge", sb.toString());
        }
        // A missing level is logged and the event is dropped; without this the comparison below
        // would throw NullPointerException when unboxing.
        if (componentType == null) {
            ArchLog.logVerbose("detail.CMSEventBridge", "[doLocalAction] level is null");
            return;
        }
        if (componentType == 1003) {
            Integer actionComponent = (Integer) actionData.get("action_component");
            if (actionComponent != null) {
                switch (actionComponent) {
                    // Opens the comment tab through the network controller, which must be a
                    // TabLayoutPresenter for the cast to succeed.
                    case 1:
                        if (pageHost == null) {
                            break;
                        }
                        if (isDebug) {
                            ArchLog.logVerbose("detail.CMSEventBridge", "[processCommentClickEvent]");
                        }
                        ((TabLayoutPresenter) ((DetailPageComponents) pageHost.getPresenterProvider()).getNetworkController()).openCommentTab();
                        break;
                    // Components 3 and 14 run the same complaint flow.
                    case 3:
                    case 14:
                        DetailPageHelper.handleComplaintAction(pageHost);
                        break;
                    // Builds a ShareInfo from the detail data and the current player video and
                    // passes it to IShareManager.share; nothing is shared when the share switch is
                    // off, there is no detail video info, or canShare is false.
                    case 4: {
                        if (pageHost == null) {
                            break;
                        }
                        ShareHelper shareHelper = new ShareHelper(pageHost);
                        DetailVideoInfo detailVideoInfo = shareHelper.propertyProvider.getDetailVideoInfo();
                        if (ShareSwitch.isEnabled() && detailVideoInfo != null) {
                            DetailInfo detailInfo = (DetailInfo) detailVideoInfo;
                            if (!detailInfo.canShare) {
                                break;
                            }
                            // An empty page share title falls back to the show name; a playlist
                            // replaces the title again further down.
                            String title = DetailUtil.getShareTitle(shareHelper.host);
                            if (TextUtils.isEmpty(title)) {
                                title = detailInfo.showName;
                            }
                            // disableCustomShare starts true and every path below sets it false
                            // except the linked-video path, so custom share configs are skipped
                            // only when the playing video has a linked video.
                            boolean isExternal = shareHelper.propertyProvider.getPlayerIntentData().isExternal;
                            boolean disableCustomShare = true;
                            String vid;
                            String showId;
                            // For in-app playback the ids come from the player: from the linked
                            // video if there is one, otherwise from the current video; with no
                            // player or no current video both ids start empty.
                            if (!isExternal) {
                                PlayerContext playerContext = shareHelper.propertyProvider.getPlayerContext();
                                if (playerContext != null) {
                                    Player player = playerContext.getPlayer();
                                    if (player != null && player.getCurrentVideoInfo() != null) {
                                        SdkVideoInfo videoInfo = player.getVideoInfo();
                                        if (VideoInfoUtil.hasLinkedVideo(videoInfo)) {
                                            SdkVideoInfo linkedVideo = VideoInfoUtil.getLinkedVideo(videoInfo);
                                            vid = linkedVideo.getVid();
                                            showId = linkedVideo.getShowId();
                                        } else {
                                            vid = player.getCurrentVideoInfo().getVid();
                                            showId = player.getCurrentVideoInfo().getShowId();
                                            disableCustomShare = false;
                                        }
                                    } else {
                                        showId = "";
                                        vid = "";
                                        disableCustomShare = false;
                                    }
                                } else {
                                    showId = "";
                                    vid = "";
                                    disableCustomShare = false;
                                }
                            } else {
                                // For external playback the ids come from the now-playing video,
                                // and any empty one is then filled from detailInfo.
                                PlayEndInfoAccessor nowPlayingVideo = shareHelper.propertyProvider.getNowPlayingVideo();
                                if (nowPlayingVideo != null && !TextUtils.isEmpty(nowPlayingVideo.getVideoId())) {
                                    vid = nowPlayingVideo.getVideoId();
                                    showId = nowPlayingVideo.getShowId();
                                } else {
                                    showId = "";
                                    vid = "";
                                }
                                if (TextUtils.isEmpty(vid) && !TextUtils.isEmpty(detailInfo.videoId)) {
                                    vid = detailInfo.videoId;
                                }
                                if (TextUtils.isEmpty(showId) && !TextUtils.isEmpty(detailInfo.showId)) {
                                    showId = detailInfo.showId;
                                }
                                disableCustomShare = false;
                            }
                            // Last fallback for both branches: for example, an empty vid from the
                            // player becomes detailInfo.videoId.
                            if (TextUtils.isEmpty(vid)) {
                                vid = detailInfo.videoId;
                            }
                            if (TextUtils.isEmpty(showId)) {
                                showId = detailInfo.showId;
                            }
                            ShareCallback shareCallback = new ShareCallback(shareHelper);
                            // A playlist uses its own title
                            if (!TextUtils.isEmpty(shareHelper.getListId())) {
                                // Detail info is read again from the provider; if it is now null,
                                // the playlist title becomes an empty string.
                                DetailVideoInfo listVideoInfo = shareHelper.propertyProvider.getDetailVideoInfo();
                                if (listVideoInfo != null) {
                                    title = ((DetailInfo) listVideoInfo).listTitle;
                                } else {
                                    title = "";
                                }
                            }
                            String shareImage = detailInfo.shareImage;
                            String playMode = DetailUtil.getPlayMode(shareHelper.host);
                            Activity activity = shareHelper.propertyProvider.getActivity();
                            JSONObject extraData = detailInfo.extraJson;
                            // description is null whenever the provider still has detail info, and
                            // an empty string otherwise.
                            String description = shareHelper.propertyProvider.getDetailVideoInfo() != null ? null : "";
                            String showName = detailInfo.showName;
                            String listId = shareHelper.getListId();
                            String albumId = detailInfo.albumId;
                            ShareInfo.SHARE_SOURCE_ID sourceId = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_DETAILPAGE;
                            ShareInfo shareInfo = new ShareInfo();
                            shareInfo.sourceId = sourceId;
                            shareInfo.videoId = vid;
                            ShareInfo.SHARE_CONTENT_OUTPUT_TYPE outputType = shareInfo.contentOutputType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_VIDEO;
                            shareInfo.title = title;
                            shareInfo.description = description;
                            shareInfo.imageUrl = shareImage;
                            StringBuilder urlBuilder = new StringBuilder();
                            // The link prefix depends on whether the play mode counts as
                            // mid-video; partner editions replace it with an online or pre-release
                            // partner prefix, picked by the environment check.
                            String defaultUrlPrefix = DetailUtil.isMidVideo(playMode) ? "https://m.videoportal.example/mid_video/id_"
                                    : "https://v.videoportal.example/v_show/id_";
                            // The link is prefix + vid + fixed query + "&playMode=" + playMode;
                            // for vid "v1" and playMode "m" it ends in
                            // "v1.html?x&sharefrom=android&scene=long&playMode=m".
                            MiscUtils.appendAll(urlBuilder,
                                    LoginHelper.isPartnerEdition()
                                            ? DeviceUtils.isOnlineEnvironment() ? "https://m.partnerportal.example/video_partner/id_"
                                            : "https://pre-m.partnerportal.example/video_partner/id_" : defaultUrlPrefix, vid,
                                    ".html?x&sharefrom=android&scene=long", "&playMode=");
                            urlBuilder.append(playMode);
                            // Only a null albumId is left out; an empty albumId still adds an
                            // empty "&albumId=" parameter.
                            if (albumId != null) {
                                urlBuilder.append("&albumId=");
                                urlBuilder.append(albumId);
                            }
                            // Outside the online environment the link is marked with gray=1.
                            if (!DeviceUtils.isOnlineEnvironment()) {
                                urlBuilder.append("&gray=1");
                            }
                            shareInfo.url = urlBuilder.toString();
                            // The extras map starts with showid and vid, with an initial capacity
                            // of 5, and is used for the shortcut entries, panel colours and
                            // playMode.
                            HashMap extras = MiscUtils.hashMapOf(5, "showid", showId, "vid", vid);
                            extras.put("showName", showName);
                            // Desktop-shortcut sharing is offered only when the host activity's
                            // package name equals one fixed package name.
                            boolean supportsShortcut = activity != null && "com.huawei.hwvplayer.youku".equals(activity.getPackageName());
                            if (supportsShortcut) {
                                String schemeSuffix;
                                // With no showId the scheme is keyed by vid, and showId takes the
                                // vid value so that shortcut_id below is still filled.
                                if (!TextUtils.isEmpty(showId)) {
                                    schemeSuffix = MiscUtils.concat("&showid=", showId);
                                } else {
                                    schemeSuffix = MiscUtils.concat("&vid=", vid);
                                    showId = vid;
                                }
                                // Passes the scheme prefix, the suffix, the extras map and the key
                                // "shortcut_scheme" to MiscUtils.putConcat.
                                MiscUtils.putConcat("youku://play?source=stardetail", schemeSuffix, extras, "shortcut_scheme");
                                // A shortcut title set in DetailPageHelper takes precedence over
                                // the share title.
                                if (!TextUtils.isEmpty(DetailPageHelper.shortcutTitle)) {
                                    extras.put("shortcut_title", DetailPageHelper.shortcutTitle);
                                } else {
                                    extras.put("shortcut_title", title);
                                }
                                extras.put("shortcut_id", showId);
                                // Set here and again after the style entries; both assignments
                                // point to the same map, so the puts in between still reach the
                                // ShareInfo.
                                shareInfo.extraParams = extras;
                            }
                            // When ConfigManager2 is enabled, the share panel gets style 1 and the
                            // page's text, background, divider and button colours, each stored as
                            // a string.
                            if (ConfigManager2.getInstance().isEnabled()) {
                                extras.put("panelStyle", String.valueOf(1));
                                extras.put("shareTextColor", String.valueOf(DetailPageHelper.getShareTextColor()));
                                extras.put("shareBgColor", String.valueOf(DetailPageHelper.getShareBgColor()));
                                extras.put("shareDivColor", String.valueOf(DetailPageHelper.getShareDivColor()));
                                extras.put("shareBtnTextColor", String.valueOf(DetailPageHelper.getShareBtnTextColor()));
                            }
                            if (!TextUtils.isEmpty(playMode)) {
                                extras.put("playMode", playMode);
                            }
                            shareInfo.extraParams = extras;
                            HashMap<String, String> posterParams = new HashMap<>(2);
                            JSON poster;
                            // The poster comes from the DIALOGUE_POSTER object in the detail extra
                            // JSON; a missing extra JSON or key leaves poster null, which later
                            // removes the lines-poster platform.
                            if (extraData == null) {
                                poster = null;
                            } else {
                                poster = extraData.getJSONObject("DIALOGUE_POSTER");
                            }
                            if (poster != null) {
                                posterParams.put("linesPoster", poster.toJSONString());
                            }
                            shareInfo.posterParams = posterParams;
                            // The mini-program path carries the video id, plus the playlist id as
                            // aid when a playlist is open.
                            MiniProgramInfo miniProgram = new MiniProgramInfo();
                            miniProgram.userName = "gh_placeholder";
                            if (!TextUtils.isEmpty(listId)) {
                                miniProgram.path = MiscUtils.concatFour("pages/play/play?source=youkuapp&videoId=", vid, "&aid=", listId);
                            } else {
                                miniProgram.path = MiscUtils.concat("pages/play/play?source=youkuapp&videoId=", vid);
                            }
                            miniProgram.webpageUrl = "www.videoportal.example";
                            shareInfo.miniProgram = miniProgram;
                            IShareManager shareManager = new IShareManager();
                            DetailFilmFriendGiftData giftData = DetailFilmFriendGiftData.getDetailFilmFriendGiftData(activity);
                            CustomShareItem giftItem;
                            // A gift item is added only when the activity's gift data exists and
                            // is enabled; the icon and subtitle defaults are applied only if
                            // CustomShareItem(null) left them unset (-1 or null).
                            if (giftData != null && giftData.isEnableGif()) {
                                giftItem = new CustomShareItem(null);
                                giftItem.title = "\u8d60\u7247";
                                giftItem.schema = giftData.giftSchema;
                                if (giftItem.iconRes == -1) {
                                    giftItem.iconRes = R.drawable.share_youku_sdk_giftmovie_icon;
                                }
                                if (giftItem.subtitle == null) {
                                    giftItem.subtitle = "\u8bf7Ta\u770b\u7535\u5f71";
                                }
                                shareInfo.customItem = giftItem;
                            } else {
                                giftItem = null;
                            }
                            // The platform list is built for video output from the detail-page
                            // source, and giftItem can be null.
                            ArrayList<OpenPlatformInfo> platformInfos = shareManager.getOpenPlatformInfoList(outputType, sourceId, giftItem);
                            ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> platformIds = new ArrayList<>();
                            // Java's && binds tighter than ||, so the skip test reads (no poster
                            // and poster platform) or (no gift item and free-video platform);
                            // every other platform id is kept in list order.
                            for (OpenPlatformInfo platformInfo : platformInfos) {
                                // Skip the poster and gift entries when there is nothing to show for them
                                if (poster == null
                                        && ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_LINESPOSTER == platformInfo.platform.openPlatformId
                                        || giftItem == null
                                        && ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_FREEVIDEO == platformInfo.platform.openPlatformId) {
                                    continue;
                                }
                                platformIds.add(platformInfo.platform.openPlatformId);
                            }
                            // The shortcut platform is added after all listed platforms, and only
                            // in the same case as the shortcut extras.
                            if (supportsShortcut) {
                                platformIds.add(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_SHORTCUT);
                            }
                            // shareState.enabled carries disableCustomShare, so true here means
                            // custom share configs are skipped; the same holder goes to
                            // ShareResultListener.
                            StateHolder shareState = new StateHolder();
                            shareState.text = vid;
                            shareState.enabled = disableCustomShare;
                            ShareConfigManager detailShareManager = (ShareConfigManager) ShareConfigManager.getInstance();
                            Objects.requireNonNull(detailShareManager);
                            boolean shareDebug = ArchLog.debugEnabled;
                            ShareModel customShareInfo = null;
                            if (shareDebug) {
                                ArchLog.logVerbose("detail.share", new Object[]{
                                        MiscUtils.newStringBuilder("update common share info:")
                                                .append(CommonUtil.toJsonString(shareInfo)).append("     extra:")
                                                .append(CommonUtil.toJsonString(null)).toString()});
                            }
                            // When custom share is disabled, applyCustomShareInfo is not called at
                            // all and the ShareInfo stays as built above.
                            if (shareState.enabled) {
                                if (shareDebug) {
                                    ArchLog.logWarn("detail.share", "video disable custom share info");
                                }
                            } else {
                                String stateVideoId = shareState.text;
                                // Stored configs are used only when ShareConfigManager.currentVid
                                // equals this vid; the WEIXINCIRCLE entry is preferred and WEIXIN
                                // is the fallback.
                                if (stateVideoId != null && stateVideoId.equals(detailShareManager.currentVid)) {
                                    customShareInfo = detailShareManager.shareConfigs.get(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE);
                                    if (customShareInfo == null) {
                                        customShareInfo = detailShareManager.shareConfigs.get(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN);
                                    }
                                }
                                // This call runs even when no stored config matched, in which case
                                // customShareInfo is null.
                                detailShareManager.applyCustomShareInfo(shareInfo, customShareInfo);
                            }
                            shareManager.share(activity, shareInfo, shareCallback, new ShareResultListener(shareState), platformIds);
                        }
                        break;
                    }
                    // Requests the VIP purchase dialog with data TRUE; skipped when there is no
                    // player bus, though propertyProvider itself is not checked.
                    case 6:
                        if (propertyProvider.getPlayerEventBus() == null) {
                            break;
                        }
                        Event vipPayEvent = new Event("kubus://player/request/request_show_buy_vip_dialog");
                        vipPayEvent.data = Boolean.TRUE;
                        propertyProvider.getPlayerEventBus().post(vipPayEvent);
                        break;
                    case 7:
                    case 9:
                    // Components 7, 9 and 12 open a NodeFragment for the event's "uri", with the
                    // current style map if there is one and position "0", inside the rank
                    // half-screen card.
                    case 12: {
                        ActivityData2 host = pageHost;
                        if (host == null) {
                            break;
                        }
                        Bundle nodeArgs = new Bundle();
                        nodeArgs.putString("uri", (String) actionData.get("uri"));
                        // The style map is stored with putSerializable, so it must be Serializable
                        // or the cast throws.
                        if (ConfigManager2.getInstance().getStyleProvider() != null) {
                            Map style = ConfigManager2.getInstance().getStyleProvider().getStyle();
                            if (style != null) {
                                nodeArgs.putSerializable("style", (Serializable) style);
                            }
                        }
                        nodeArgs.putString("position", "0");
                        Fragment fragment = Fragment.instantiate(host.getPropertyProvider().getActivity(),
                                NodeFragment.class.getName(), nodeArgs);
                        Bundle cardArgs = new Bundle();
                        cardArgs.putString("title", (String) actionData.get("title"));
                        // The fragment is created even when half-screen cards are disabled; it is
                        // just not shown.
                        if (!DetailCommonUtil.isHalfScreenDisabled()) {
                            ((DetailPageComponents) host.getPresenterProvider()).getServiceView()
                                    .showRankHalfScreenCard(fragment, cardArgs);
                        }
                        break;
                    }
                    case 8:
                    // Components 8 and 10 need a JSONObject under "data"; any other type, or no
                    // pageHost, does nothing.
                    case 10: {
                        ActivityData2 host = pageHost;
                        if (host != null && actionData.get("data") instanceof JSONObject) {
                            Bundle nodeArgs = new Bundle();
                            nodeArgs.putSerializable("data", (JSONObject) actionData.get("data"));
                            // Any exception from building the multi-tab fragment or from the casts
                            // of title, buttonText and action is printed and the card is not
                            // shown.
                            try {
                                Fragment fragment = Fragment.instantiate(host.getPropertyProvider().getActivity(),
                                        "com.youku.node.app.NodeMultiTabFragment", nodeArgs);
                                Bundle cardArgs = new Bundle();
                                cardArgs.putString("title", (String) actionData.get("title"));
                                cardArgs.putString("buttonText", (String) actionData.get("buttonText"));
                                cardArgs.putSerializable("action", (ActionBean) actionData.get("action"));
                                if (!DetailCommonUtil.isHalfScreenDisabled()) {
                                    ((DetailPageComponents) host.getPresenterProvider()).getServiceView()
                                            .showRankHalfScreenCard(fragment, cardArgs);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    // Navigates to the event's "uri" through Nav; an empty uri does nothing, and
                    // any Throwable is logged, not rethrown.
                    case 11:
                        String uri = (String) actionData.get("uri");
                        if (!TextUtils.isEmpty(uri)) {
                            try {
                                Activity activity = propertyProvider.getActivity();
                                new Nav(activity).k(uri);
                            } catch (Throwable t) {
                                ArchLog.logVerbose("detail.CMSEventBridge", "processRankJumpFull error actionBean.getValue =" + uri);
                            }
                        }
                        break;
                    // Opens the URL held as a String under "data" and adds the current video id as
                    // an id parameter.
                    case 5:
                        if (pageHost == null) {
                            break;
                        }
                        Object actionBean = actionData.get("data");
                        String url = actionBean instanceof String ? (String) actionBean : null;
                        if (!TextUtils.isEmpty(url) && propertyProvider != null) {
                            String vid = null;
                            if (propertyProvider.getDetailVideoInfo() != null) {
                                vid = propertyProvider.getDetailVideoInfo().getVideoId();
                            }
                            if (!TextUtils.isEmpty(vid)) {
                                Uri uri2 = Uri.parse(url);
                                if (TextUtils.isEmpty(uri2.getQuery())) {
                                    url = MiscUtils.concatThree(url, "?id=", vid);
                                } else {
                                    url = MiscUtils.concatThree(url, "&id=", vid);
                                }
                                if (isDebug) {
                                    ArchLog.logVerbose("detail.CMSEventBridge", "processIntroBroadChartClickEvent  addVid:" + vid + "   url:" + url);
                                }
                            }
                            try {
                                Activity activity = propertyProvider.getActivity();
                                new Nav(activity).k(url);
                            } catch (Throwable t) {
                                ArchLog.logVerbose("detail.CMSEventBridge", "processJumpUrl error actionBean.getValue =" + url);
                            }
                        }
                        break;
                    // Needs propertyProvider, the player bus and a player context; otherwise the
                    // cast action is ignored.
                    case 13:
                        if (propertyProvider != null
                                && propertyProvider.getPlayerEventBus() != null
                                && propertyProvider.getPlayerContext() != null) {
                            // With the DLNA feature on, a session already in DLNA mode is asked to
                            // quit, otherwise the small DLNA view is requested; both events carry
                            // data FALSE.
                            if (TaskScheduler.isFeatureOn("DLNA")) {
                                Event event2;
                                if (ModeManager.isDlna(propertyProvider.getPlayerContext())){
                                    event2 = new Event("kubus://dlna/notification/request_dlna_quit");
                                } else {
                                    event2 = new Event("kubus://dlna/notification/request_dlna_show_small");
                                }
                                event2.data = Boolean.FALSE;
                                propertyProvider.getPlayerEventBus().post(event2);
                            }else {
                                Activity activity = propertyProvider.getActivity();
                                new Nav(activity).k("youku://old_ver_prompt?origUrl=preinstall_dlna_click");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Answers a page-bus query with the player's reservation state; it stays false unless the
     * player answers code 200 with a non-null Boolean body.
     */
    @Subscribe(eventType = "get_player_reservation_state", priority = 0x1, threadMode = ThreadMode.MAIN)
    public void onGetPlayerPageReservation(Event event) {
        boolean isReservation = false;
        Event reservationRequestEvent = new Event("kubus://player/request/request_player_reservation");
        try {
            if (ArchLog.debugEnabled) {
                ArchLog.logVerbose("detail.CMSEventBridge", "getPlayerReservation");
            }
            // A synchronous request on the player bus; a null player bus or a non-Boolean body
            // ends in the catch, and the answer stays false.
            Response response = propertyProvider.getPlayerEventBus().request(reservationRequestEvent);
            if (response.code == 200) {
                if (response.body != null) {
                    isReservation = (Boolean) response.body;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The request event is released in finally so it is freed on success and on failure;
            // the page event is still answered afterwards.
            propertyProvider.getPlayerEventBus().release(reservationRequestEvent);
        }
        context.getEventBus().response(event, isReservation);
    }


    /**
     * Passes the live-icon map to the player as a sticky event, so a subscriber that registers
     * later still receives the last value.
     */
    @Subscribe(eventType = "display_live_icon_to_player", priority = 0x1, threadMode = ThreadMode.POSTING)
    public void onDisplayLiveToPlayer(Event event) {
        Event liveDisplayEvent = new Event("kubus://player/notification/display_live_top_icon");
        liveDisplayEvent.data = (Map) event.data;
        propertyProvider.getPlayerEventBus().postSticky(liveDisplayEvent);
    }


    /**
     * Answers with the data source of the page components, so the caller receives the object
     * itself and no copy.
     */
    @Subscribe(eventType = "get_detail_interface", priority = 0x1, threadMode = ThreadMode.MAIN)
    public void getDetailInterfaceImpl(Event event) {
        context.getEventBus().response(event, ((DetailPageComponents) presenterProvider).getDataSource());
    }


    /**
     * The payload needs an "enabled" Boolean; a missing one does nothing. A missing "force" counts
     * as false.
     */
    @Subscribe(eventType = "kubus://player/function/on_set_enable_nested_scroll", priority = 100)
    public void onEnableNestedScroll(Event event) {
        Map eventData = (Map) event.data;
        Boolean enable = (Boolean) eventData.get("enabled");
        if (enable != null) {
            boolean force = eventData.get("force") == null ? false : (boolean) eventData.get("force");
            if (presenterProvider != null) {
                ((DetailMainPresenter) ((DetailPageComponents) presenterProvider).getMainPresenter()).setPlayingState(enable, force);
            }
        }
    }

    /**
     * Records the reservation card view on the main presenter and works out the anchor position of
     * the card's parent view in the page list.
     */
    @Subscribe(eventType = "has_reservation_card", priority = 0x1, threadMode = ThreadMode.MAIN)
    public void onHasReservationItem(Event event) {
        Map eventData = (Map) event.data;
        Object reservationView = eventData.get("reservation_view");
        // A non-View value clears reservationView to null instead of throwing.
        View schedulerView = reservationView instanceof View ? (View) reservationView : null;
        DetailMainPresenter mainPresenter = (DetailMainPresenter) ((DetailPageComponents) presenterProvider).getMainPresenter();
        mainPresenter.reservationView = schedulerView;
        mainPresenter.refreshPosition();
        // Throws NullPointerException when the main presenter has no reservationDelegate.
        Objects.requireNonNull(mainPresenter.reservationDelegate);
        Object parentView = eventData.get("reservation_parent_view");
        final View scheduleAnchorView = parentView instanceof View ? (View) parentView : null;
        DetailMainPresenter anchorPresenter = (DetailMainPresenter) ((DetailPageComponents) presenterProvider).getMainPresenter();
        // The page fragment is taken from the state controller of the presenter provider that the
        // main presenter holds.
        GenericFragment fragment = ((ActivityStateController) ((DetailPageComponents) anchorPresenter.presenterProvider).getStateController()).cmsFragment;
        // Without a fragment, a RecyclerView or a parent view, the anchor is reset to -1 and the
        // position refreshed right away.
        if (fragment == null) {
            anchorPresenter.anchorPosition = -1;
            anchorPresenter.refreshPosition();
        } else {
            RecyclerView recyclerView = fragment.getRecyclerView();
            if (recyclerView == null || scheduleAnchorView == null) {
                anchorPresenter.anchorPosition = -1;
                anchorPresenter.refreshPosition();
            } else {
                // Otherwise the work is posted to the RecyclerView's message queue, so
                // AnchorPositionRunnable runs after the current layout work and not during this
                // event.
                recyclerView.post(new AnchorPositionRunnable(anchorPresenter, recyclerView, scheduleAnchorView));
            }
        }
    }


    @Subscribe(eventType = "reservation_updated", priority = 0x1, threadMode = ThreadMode.MAIN)
    public void onUpdateReservationView(Event event) {
        // Unlike onHasReservationItem, this cast throws if "reservation_view" holds a non-View.
        View schedulerView = (View) ((Map) event.data).get("reservation_view");
        DetailMainPresenter mainPresenter = (DetailMainPresenter) ((DetailPageComponents) presenterProvider).getMainPresenter();
        mainPresenter.reservationView = schedulerView;
        mainPresenter.refreshPosition();
        Objects.requireNonNull(mainPresenter.reservationDelegate);
    }


    @Subscribe(eventType = "reservation_animation_start", priority = 0x1, threadMode = ThreadMode.MAIN)
    public void updateReservationAnimation(Event event) {
        // A missing "animation_reverse" throws NullPointerException on unboxing, as does an unset
        // reservationDelegate.
        Map data = (Map) event.data;
        ((Boolean) data.get("animation_reverse")).booleanValue();
        Objects.requireNonNull(((DetailMainPresenter) ((DetailPageComponents) presenterProvider).getMainPresenter()).reservationDelegate);
    }


    /**
     * Forwards a reservation made from the player to the page.
     */
    @Subscribe(eventType = "kubus://player/request/request_reservation_success", priority = 0x1, threadMode = ThreadMode.MAIN)
    public void onPlayerReservation(Event event) {
        // Only reservations tagged "player" are re-posted as get_reservation_state on the page
        // bus, with the same data map.
        Map eventData = (HashMap) event.data;
        if (eventData != null) {
            // onReservationSucess forwards only "player_page" tags, so this re-posted event
            // reaches it again through the page bus but is not sent back to the player, which
            // prevents a loop.
            if (!TextUtils.isEmpty((String) eventData.get("reservation_from"))
                    && "player".equals(eventData.get("reservation_from"))) {
                Event reservationEvent = new Event("get_reservation_state");
                reservationEvent.data = event.data;
                context.getEventBus().post(reservationEvent);
            }
        }
    }

    /**
     * Forwards a reservation made from the page to the player.
     */
    @Subscribe(eventType = "get_reservation_state", priority = 0x1, threadMode = ThreadMode.MAIN)
    public void onReservationSucess(Event event) {
        // Only reservations tagged "player_page" go to the player as request_reservation_success;
        // onPlayerReservation in turn ignores that tag, so the two handlers do not echo each
        // other.
        Map data = (Map) event.data;
        if (data != null) {
            if (!TextUtils.isEmpty((String) data.get("reservation_from"))
                    && "player_page".equals(data.get("reservation_from"))) {
                Event playerEvent = new Event("kubus://player/request/request_reservation_success");
                playerEvent.data = data;
                propertyProvider.getPlayerEventBus().post(playerEvent);
            }
        }
    }


    /**
     * Changes the incoming map in place, adding action_level 9 and the force flag, and re-posts it
     * as doAction; any other holder of the map sees these keys, and null data throws.
     */
    @Subscribe(eventType = "kubus://player/notification/big_refresh_page", priority = 100)
    public void onBigRefresh(Event event) {
        Event top = new Event("doAction");
        Map data = (Map) event.data;
        data.put("action_level", 9);
        data.put("is_force_big_refresh", true);
        top.data = data;
        context.getEventBus().post(top);
    }

    @Subscribe(eventType = "kubus://player/notification/show_half_screen_view", priority = 0x1, threadMode = ThreadMode.POSTING)
    public void onShowHalfScreenView(Event event) {
        // Comment auto-show is turned off before the pad check, so it happens on every device.
        if (pageHost != null && pageHost.getPresenterProvider() != null
                && ((DetailPageComponents) pageHost.getPresenterProvider()).getCommentController() != null) {
            ((DetailPageComponents) pageHost.getPresenterProvider()).getCommentController().autoShowEnabled = false;
        }

        // Pads do not show or close the focus-ad card.
        if (DeviceUtils.isPad()) {
            return;
        }
        Map eventData = (Map) event.data;
        if (eventData != null) {
            // State 1 shows the given fragment under the tag FRAGMENT_FOCUS_AD, with its title
            // hidden, filling the player extension area; any other state closes that tag. A
            // missing state throws NullPointerException on unboxing.
            if (((Integer) eventData.get("state")) == 1) {
                Fragment fragment = (Fragment) eventData.get("view");
                Bundle cardArgs = new Bundle();
                cardArgs.putBoolean("hideTitle", true);
                cardArgs.putBoolean("is_layout_fill_player_extend", true);
                ((DetailPageComponents) pageHost.getPresenterProvider()).getServiceView().showHalfScreenCard(fragment, "FRAGMENT_FOCUS_AD", cardArgs);
            } else {
                ((DetailPageComponents) pageHost.getPresenterProvider()).getServiceView().closeHalfScreenCard("FRAGMENT_FOCUS_AD");
            }
        }
    }

    @Subscribe(eventType = "module_data_change", priority = 100, threadMode = ThreadMode.MAIN)
    public void onModuleDataChange(Event event) {
        // Passes module data to the activity on the player bus unchanged; there is no null check,
        // unlike onNewListModuleDataChange.
        Event activityModuleEvent = new Event("kubus://activity/notification/on_activity_module_data_response");
        activityModuleEvent.data = event.data;
        propertyProvider.getPlayerEventBus().post(activityModuleEvent);
    }

    @Subscribe(eventType = "module_play_end_data_changed", priority = 100, threadMode = ThreadMode.MAIN)
    public void onModulePlayEndDataChange(Event event) {
        // Same forwarding for play-end module data, under its own player-bus type.
        Event activityModuleV2Event = new Event("kubus://activity/notification/on_activity_module_play_end_data_response");
        activityModuleV2Event.data = event.data;
        propertyProvider.getPlayerEventBus().post(activityModuleV2Event);
    }

    @Subscribe(eventType = "module_newlist_data_change", priority = 100, threadMode = ThreadMode.MAIN)
    public void onNewListModuleDataChange(Event event) {
        // Skipped when there is no player bus, so new-list data can arrive before the player is
        // ready without throwing.
        if (propertyProvider != null && propertyProvider.getPlayerEventBus() != null) {
            Event newListModuleEvent = new Event("kubus://activity/notification/on_new_list_module_data_response");
            newListModuleEvent.data = event.data;
            propertyProvider.getPlayerEventBus().post(newListModuleEvent);
        }
    }

    @Subscribe(eventType = {"kubus://feed/notify_play_start", "kubus://feed/notify_play_stop"}, priority = 0x1, threadMode = ThreadMode.MAIN)
    public void feedPlayStateChange(Event event) {
        // A start event carries its data to the player; a stop event is posted through
        // MiscUtils.postEvent with no data.
        if ("kubus://feed/notify_play_start".equals(event.type)) {
            Event startPlayEvent = new Event("kubus://feed_playback_start");
            startPlayEvent.data = event.data;
            propertyProvider.getPlayerEventBus().post(startPlayEvent);
        } else {
            MiscUtils.postEvent("kubus://feed_playback_stop", propertyProvider.getPlayerEventBus());
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 0x1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        try {
            // Wraps the new screen mode with the current playback position, which is 0 when no
            // player context or player exists.
            Map screenModeData = new HashMap(2);
            screenModeData.put("screen_mode", event.data);
            screenModeData.put("current_position", propertyProvider.getPlayerContext() != null && propertyProvider.getPlayerContext().getPlayer() != null ? propertyProvider.getPlayerContext().getPlayer().getCurrentPosition() : 0);

            Event screenModeEvent = new Event("on_screen_mode_changed");
            screenModeEvent.data = screenModeData;
            context.getEventBus().post(screenModeEvent);
        } catch (Exception e) {
            // Any exception while building or posting is printed and the page simply gets no
            // notice.
            e.printStackTrace();
        }
    }

    @Subscribe(eventType = "kubus://detailplayer/request/is_hard_screen_showing", priority = 0x1, threadMode = ThreadMode.MAIN)
    public void isHalfScreenShowing(Event event) {
        // Answers false when there is no page host, presenter provider or service view, so the
        // player always gets an answer.
        if (pageHost == null || pageHost.getPresenterProvider() == null
                || ((DetailPageComponents) pageHost.getPresenterProvider()).getServiceView() == null) {
            propertyProvider.getPlayerEventBus().response(event, false);
            return;
        }
        propertyProvider.getPlayerEventBus().response(event, ((DetailPageComponents) pageHost.getPresenterProvider()).getServiceView().isHalfScreenCardShowing());
    }

    /**
     * The reverse of onGetPlayerPageReservation: asks the page bus "is_reservation" and answers
     * the player with the result, which defaults to false.
     */
    @Subscribe(eventType = "kubus://player/request/request_player_page_reservation", priority = 0x1, threadMode = ThreadMode.MAIN)
    public void isPlayerPageReservation(Event event) {
        boolean isReservation = false;
        Event reservationStatusQueryEvent = new Event("is_reservation");
        try {
            Response response = context.getEventBus().request(reservationStatusQueryEvent,null);
            if (response.code == 200) {
                // A code 200 response with a null or non-Boolean body throws here, is caught, and
                // the answer stays false.
                isReservation = (boolean)(response.body);
            }
        } catch (Exception e) {e.printStackTrace();} finally {
            // Released in finally so the request event is freed even when the cast above fails.
            context.getEventBus().release(reservationStatusQueryEvent);
        }

        if (ArchLog.debugEnabled) {
            ArchLog.logVerbose("ReservationPlugin", event.type + "isReservation:" + isReservation);
        }
        propertyProvider.getPlayerEventBus().response(event, isReservation);
    }

    /**
     * Re-themes the page after a UI mode change; the refresh steps after the loop run only when
     * the module has at least one component.
     */
    @Subscribe(eventType = "kubus://player/notification/on_ui_mode_change", priority = 0x1, threadMode = ThreadMode.POSTING)
    public void onUIModeChanged(Event event) {
        ((TabLayoutPresenter) ((DetailPageComponents) presenterProvider).getNetworkController()).tabState.refreshBackground(true);
        // When the config manager is disabled its style is cleared, so components fall back to
        // their default colours.
        if (!ConfigManager2.getInstance().isEnabled()) {
            ConfigManager2.getInstance().clearStyle();
        }
        IModule module = getModule();
        List<ModuleComponent> componentList = module == null ? null : module.getComponents();
        if (componentList != null && !componentList.isEmpty()) {
            // Iterates over a CopyOnWriteArrayList snapshot, so components added or removed during
            // notifyDataSetChanged cannot break the loop.
            for (final ModuleComponent moduleComponent : new CopyOnWriteArrayList<>(componentList)) {
                if (moduleComponent != null) {
                    if (moduleComponent.getAdapter() == null) {
                        continue;
                    }
                    // For DetailBaseComponentValue the changed flag is set and left set; only the
                    // mode-sensitive BasicComponentValue types reset it later.
                    if (moduleComponent.getProperty() instanceof DetailBaseComponentValue) {
                        ((DetailBaseComponentValue) moduleComponent.getProperty()).setCurrentModeChanged(true);
                        moduleComponent.getAdapter().notifyDataSetChanged();
                    } else if (moduleComponent.getProperty() instanceof BasicComponentValue) {
                        if (DiscoverUtil.isModeSensitiveType(moduleComponent.getType())) {
                            DetailUtils.setCurrentModeChanged2(moduleComponent, true);
                            moduleComponent.getAdapter().notifyDataSetChanged();
                            // Clear the flag once the refresh has been handled
                            context.getUIHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    DetailUtils.setCurrentModeChanged2(moduleComponent, false);
                                }
                            });
                        }
                    }
                }
            }
            ((DetailPageComponents) presenterProvider).getServiceView().refreshHalfScreenCard();
            TabLayoutPresenter tabLayoutPresenter = (TabLayoutPresenter) ((DetailPageComponents) presenterProvider).getNetworkController();
            // The danmaku panel is re-themed only when the tab layout has a danmaku helper.
            if (tabLayoutPresenter.danMuHelper != null) {
                ArchLog.logVerbose("TabLayoutDanMuHelper:", "onUiDarkModeChange()");
                ConfigManager2 themeState = ConfigManager2.getInstance();
                boolean darkMode = themeState.isDarkMode();
                boolean immersiveMode = themeState.isImmersiveMode();
                try {
                    // The danmaku panel provider is created by reflection on first use
                    if (BackInterceptManager.danmakuPanelProvider == null) {
                        // The created provider is kept in a static field of BackInterceptManager,
                        // so the reflective load happens only once per process unless it fails.
                        BackInterceptManager.danmakuPanelProvider = (DanmakuPanelProvider) Reflector.load("com.youku.danmakunew.provideservice.DanmakuPanelProviderImpl")
                                .newInstance().value;
                    }
                    BackInterceptManager.danmakuPanelProvider.setDarkMode(darkMode, immersiveMode);
                } catch (Throwable t) {
                    MiscUtils.logError(t,
                            MiscUtils.newStringBuilder("Create AutoProxyClass instance error, implClassName: com.youku.danmakunew.provideservice.DanmakuPanelProviderImpl  Throwable: "),
                            "OneService");
                }
            }
            // The top playlist is rebuilt only when it is visible, has child views and its
            // component data is still held.
            LinearLayout topPlayListView = tabLayoutPresenter.topPlayListView;
            if (topPlayListView != null) {
                if (topPlayListView.getVisibility() == View.VISIBLE) {
                    if (topPlayListView.getChildCount() > 0) {
                        ModuleComponent componentTopList = tabLayoutPresenter.topPlayListData;
                        if (componentTopList != null) {
                            tabLayoutPresenter.showTopPlayList(componentTopList, true);
                        }
                    }
                }
            }

        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_favorite_update", priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityFavoriteUpdate(Event event) {
        // Passes favourite updates from the activity to the introduction module on the page bus
        // with the same data.
        Event newListModuleEvent = new Event("kubus://activity/notification/on_introduction_favorite_update");
        newListModuleEvent.data = event.data;
        context.getEventBus().post(newListModuleEvent);
    }

    @Subscribe(eventType = "kubus://player/notification/on_change_language", priority = 0x1, threadMode = ThreadMode.POSTING)
    public void onChangeLanguage(Event event) {
        // Re-posts a player language change to the page as videoLanguageChange with the same data.
        Event playerLangChange = new Event("videoLanguageChange");
        playerLangChange.data = event.data;
        context.getEventBus().post(playerLangChange);
    }

    @Subscribe(eventType = "set_next_video_data_to_player", priority = 0x1, threadMode = ThreadMode.POSTING)
    public void onNextVideoData(Event event) {
        Map eventData = (Map) event.data;
        Event nextDataEvent = new Event("kubus://player/notification/on_get_anthology_next_data");
        nextDataEvent.data = eventData;
        // Sticky, so a player plugin that subscribes later still receives the next-episode data.
        propertyProvider.getPlayerEventBus().postSticky(nextDataEvent);
    }

    /**
     * Brings the shared praise info in line with a like made in a card, and then tells the player
     * to re-read it.
     */
    @Subscribe(eventType = "kubus://player/notification/card_card_like_data_change", priority = 0x1, threadMode = ThreadMode.MAIN)
    public void notifyCardLikeDataChange(Event event) {
        ActionInfoPair infoPair = propertyProvider.getGlobalFollowAndLikeData();
        if (infoPair == null) {
            return;
        }
        PraiseInfo praiseInfoPair = infoPair.praiseInfo;
        // The instanceof test also rejects a null praiseInfo.
        if (!(praiseInfoPair instanceof PraiseInfo)) {
            return;
        }
        Map eventData = (Map) event.data;
        // "like_state_key" must be present; a missing value throws NullPointerException before the
        // id check.
        boolean co = ((Boolean) eventData.get("like_state_key")).booleanValue();
        // Only a like for the same uid changes the shared state: with count 10, a like makes it 11
        // and an unlike makes it 9.
        if (TextUtils.equals((String) eventData.get("like_id_key"), praiseInfoPair.uid)) {
            praiseInfoPair.praised = co;
            int accNumber = praiseInfoPair.count;
            if (co) {
                accNumber++;
            } else {
                accNumber--;
            }
            praiseInfoPair.count = accNumber;
            if (propertyProvider == null || propertyProvider.getPlayerEventBus() == null) {
                return;
            }
            // The notice carries no data; receivers read the updated counts from the shared
            // follow-and-like object.
            Event infoChangeEvent = new Event("kubus://player/notification/follow_and_like_data_change");
            propertyProvider.getPlayerEventBus().post(infoChangeEvent);
        }
    }

    /**
     * Applies a follow-state change to the report info when the owner uid matches; the state key
     * must be present or unboxing throws.
     */
    @Subscribe(eventType = "kubus://player/notification/notify_Subscribed_State_Change", priority = 0x1, threadMode = ThreadMode.MAIN)
    public void notifyPageContextSubscribedStateChange(Event event) {
        Map eventData = (Map) event.data;
        boolean isSubscribed = ((Boolean) eventData.get("notify_subscribed_state_key")).booleanValue();
        String ownerId = (String) eventData.get("notify_subscribed_owner_uid_key");
        ActionInfoPair infoPair = propertyProvider.getGlobalFollowAndLikeData();
        if (infoPair != null) {
            ReportInfo reportInfoPair = infoPair.reportInfo;
            if (reportInfoPair instanceof ReportInfo) {
                // A different owner leaves the shared state unchanged.
                if (TextUtils.equals(ownerId, reportInfoPair.ownerUid)) {
                    reportInfoPair.enabled = isSubscribed;
                }
            }
        }
        OwnerInfo ownerInfo = propertyProvider.getGlobalFollowGuideData();
        if (ownerInfo instanceof OwnerInfo) {
            TextUtils.equals(ownerInfo.ownerUid, ownerId);
        }
    }

    @Subscribe(eventType = "kubus://detailpage/notification/on_responsive_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onReceiveResponsiveChanged(Event event) {
        // Runs only when both responsive switches are on and the layout is the pad layout.
        if (!DetailFeatureSwitches.getResponsiveRightFragmentEnabled() || !DetailFeatureSwitches.getResponsiveMessageRefreshEnabled() || !DetailUtil.isPadLayout()) {
            return;
        }
        IModule module = getModule();
        List<ModuleComponent> componentList = module == null ? null : module.getComponents();
        if (componentList != null && !componentList.isEmpty()) {
            // Re-binds only components whose value is a DetailBaseComponentValue, over a snapshot
            // copy of the list, as in onUIModeChanged.
            for (ModuleComponent moduleComponent : new CopyOnWriteArrayList<>(componentList)) {
                if (moduleComponent != null) {
                    if (moduleComponent.getAdapter() == null) {
                        continue;
                    }
                    if (moduleComponent.getProperty() instanceof DetailBaseComponentValue) {
                        moduleComponent.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
