/*
 * Player plugin that owns the share panel and acts as its presenter. The constructor builds the
 * panel, points it back at this plugin and subscribes to the event bus. Bus events show the panel
 * on a share request and hide it on screen-mode changes, control visibility, back press and
 * hide-all requests. When a platform is picked, shareToPlatform hides the panel, asks the room
 * activity for room info and builds a web-link ShareInfo. Its URL carries the room id, the user
 * and the playback second, and the share manager reports the outcome with a toast.
 */
package app.share.plugin;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.format.PlanetUtils;
import app.player.func.FuncItem;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils;
import app.player.helpers.PlayerUtils4;
import app.plugin.config.PluginConfig;
import com.youku.oneplayer.view.OnInflateListener;
import app.plugin3.BasePlugin2;
import app.room.service.RoomUtils;
import app.modules.seltenex.room.manager.RoomShareHelper;
import app.player2.Player;
import app.share.model.platform.OpenPlatformInfo;
import ad.weex.share.sdk.action.ShareClickGuard;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.IShareManager;
import com.youku.share.sdk.shareinterface.ShareBannerInfo;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.ykletuslook.SelteNexActivity;
import com.youku.ykletuslook.chat.network.vo.RoomInfoBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePlugin extends BasePlugin2 implements SharePresenter, OnInflateListener {
    /**
     * Lists platforms and performs shares; getPlatformItems and shareToPlatform both allow it to
     * be null.
     */
    public IShareManager shareManager;
    /**
     * Room info from the latest share callback, or the manager's fallback; it is overwritten on
     * every result.
     */
    public RoomInfoBean roomInfo;
    public SharePanelView panel;
    public Player player;

    public SharePlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        player = playerContext.getPlayer();
        panel = new SharePanelView(playerContext.getContext(), playerContext.getLayerManager(), getLayerId(),
                R.layout.look_plugin_share_layout, playerContext.getPluginManager().getViewPlaceholder(mName), config);
        panel.presenter = this;
        // Lets onInflate adopt the panel's inflated view as this plugin's holder view.
        panel.setOnInflateListener(this);
        playerContext.getEventBus().register(this);

        shareManager = new ShareClickGuard();
        mAttachToParent = true;
        // Registers a second time only if the bus does not already report this plugin as
        // registered.
        if (!mPlayerContext.getEventBus().isRegistered(this)) {
            mPlayerContext.getEventBus().register(this);
        }
    }

    @Override
    public void reportExposure() {
        HashMap<String,String> map = new HashMap<>();
        map.put("spm",null);
        // Content id picks the first available value: the show's encode id when the player has
        // show info, else the vid from the context's player, else "". Example: with both players
        // null, content_id is "".
        String vid = player != null && PlayerUtils.hasShowInfo(player.getVideoInfo()) ? PlayerUtils.getShowInfo(player.getVideoInfo()).encodeid : getPlayerContext().getPlayer() != null ? getPlayerContext().getPlayer().getVideoInfo().getVid() : "";
        map.put("content_id",vid);
        // A missing or empty user id is sent as "".
        map.put("user_id",!TextUtils.isEmpty(PlanetUtils.getUserId())?PlanetUtils.getUserId():"");
        boolean b = DebugConfig.isDebug();
        // TextUtils.isEmpty(null) is true, so pid is always the empty string.
        map.put("pid",TextUtils.isEmpty(null)?"":null);
        trackExposure(map);
    }

    @Override
    public void addTrackExtraArgs(Map<String, String> map) {
        if (map == null)
            return;

        // Checked in order, and the first match wins; "normal" is used only when neither mode
        // applies.
        if (PlayerHelper.isDordeNiaMode(mPlayerContext)) {
            map.put("playmodel", "hs");
        } else if (PlayerUtils4.isFvvMode(mPlayerContext)) {
            map.put("playmodel", "djd");
        } else {
            map.put("playmodel", "normal");
        }
    }

    public String getPageName() {
        return "page_cyvano_room";
    }

    public void onPageStart() {

    }

    public void onPageEnd() {

    }

    @Override
    public void onInflate() {
        mHolderView = panel.getInflatedView();
    }

    @Override
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        // Data is expected as an Integer; a value of 0 hides the panel.
        Integer screenMode  = (Integer) event.data;
        if (screenMode != null && screenMode.intValue() == 0) {
            panel.hide();
        }
        // Any mode that is not full screen for the presenter's context also hides the panel, so it
        // stays open only in full screen.
        if (panel != null) {
            SharePresenter p = panel.presenter;
            if (p != null && !ModeManager.isFullScreen(p.getPlayerContext())) {
                panel.hide();
            }
        }
    }


    @Subscribe(eventType = "kubus://activity/notification/on_activity_back_press", priority = 440, threadMode = ThreadMode.POSTING)
    public void onBackPressed(Event event) {
        // The back press is handled here only while the panel is showing: the panel hides and the
        // event is released on the bus.
        if (panel.isShow()) {
            panel.hide();
            mPlayerContext.getEventBus().release(event);
        }
    }

    @Subscribe(eventType = "kubus://detail/request/request_share_show", priority = 1, threadMode = ThreadMode.POSTING)
    public void onShareShow(Event event) {
        panel.show();
    }

    @Subscribe(eventType = "kubus://player/notification/notify_control_show_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onControlShowChange(Event event) {
        // Unboxes the data; true means the player controls became visible, which closes the share
        // panel.
        boolean b = (boolean) event.data;
        if (b) panel.hide();
    }

    /**
     * The only handler here that runs on the main thread; the others run on the posting thread.
     */
    @Subscribe(eventType = "kubus://player/request/hide_all_panel", priority = 1, threadMode = ThreadMode.MAIN)
    public void onHideAllPanel(Event event) {
        if (panel.isShow())
            panel.hide();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        // After the player is destroyed, this plugin receives none of the events above.
        mPlayerContext.getEventBus().unregister(this);
    }

    @Override
    public void onHide() {
        // The hidden notification and the show-control request are posted even when the panel is
        // null.
        if (panel != null) {
            panel.hide();
        }
        MiscUtils.postEvent("kubus://player/notification/share/panel/hidden", mPlayerContext.getEventBus());
        MiscUtils.postEvent("kubus://player/request/show_control", mPlayerContext.getEventBus());
    }

    @Override
    public void shareToPlatform(final ShareInfo.SHARE_OPENPLATFORM_ID platformId, final int shareMode) {
        // With no share manager it returns before the panel is hidden.
        if (shareManager == null) return;
        onHide();
        // Room info comes only from a SelteNexActivity host. With any other host, the panel is
        // hidden and nothing is shared.
        if (getActivity() instanceof SelteNexActivity) {
            ((SelteNexActivity) getActivity()).getRoomInfoOnShare(new RoomShareHelper.ShareCallback() {
                @Override
                public void onResult(RoomInfoBean roomInfoBean) {

                    // Stays null when neither the callback nor RoomInfoManager has room info, and
                    // that null is still passed to shareToOpenPlatform.
                    ShareInfo shareInfo = null;
                    roomInfo = roomInfoBean;
                    if (roomInfo == null) {
                        // Falls back to the room info that RoomInfoManager holds when the callback
                        // delivers none.
                        roomInfo = RoomInfoManager.getInstance().getRoomInfo();
                    }
                    if (roomInfo != null) {
                        shareInfo = new ShareInfo();
                        shareInfo.b = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_CYVANO;
                        shareInfo.j = "2022letuslook";
                        shareInfo.c_4 = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB;
                        shareInfo.a = platformId;
                        shareInfo.d = roomInfo.shareInviteText;
                        shareInfo.i = RoomInfoManager.getInstance().getRoomId();
                        shareInfo.e = roomInfo.shareInviteSubtitle;
                        // Null when the room has no share URL; see prepairShareUrl.
                        shareInfo.f = prepairShareUrl(roomInfo.shareH5Url);
                        MiscUtils.logWithTag("url = ", shareInfo.f, "SharePlugin");
                        shareInfo.g = roomInfo.shareUSecretPanel;

                        ShareBannerInfo bannerInfo = new ShareBannerInfo(ShareBannerInfo.SHARE_BANNER_INFO_TYPE.SHARE_BANNER_INFO_TYPE_TEXT);
                        bannerInfo.b = null;
                        bannerInfo.c_4 = null;
                        shareInfo.n = bannerInfo;

                        // UI options for the share panel: panel style 1, colours as decimal
                        // strings of the resource colour ints, and image ratio 1. The capacity of
                        // 6 matches the six entries.
                        HashMap<String, String> uiMap = new HashMap<String, String>(6);
                        Activity activity = getActivity();
                        uiMap.put("panelStyle", String.valueOf(1));
                        uiMap.put("shareTextColor", String.valueOf(activity.getResources().getColor(R.color.white_text)));
                        uiMap.put("shareBgColor", String.valueOf(activity.getResources().getColor(R.color.let_us_look_default_bg_color)));
                        uiMap.put("shareDivColor", String.valueOf(activity.getResources().getColor(R.color.white_text)));
                        uiMap.put("shareBtnTextColor", String.valueOf(activity.getResources().getColor(R.color.white_text)));
                        uiMap.put("imgRatio", "1");
                        shareInfo.l = uiMap;

                    }
                    // The platform goes both inside shareInfo and as the last argument; the
                    // activity comes from mPlayerContext.
                    shareManager.shareToOpenPlatform(mPlayerContext.getActivity(), shareInfo, new IShareCallback() {
                        @Override
                        public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID openplatformId) {
                            MiscUtils.logValue("onShareComplete openplatformId = ", openplatformId);
                            // A copy-link completion shows no toast, while every other completion
                            // shows the success toast; cancel and error each show their own toast.
                            if (!ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_COPYLINK.equals(openplatformId))
                                PlayerUtils4.showThrottledToast(getActivity(), "分享成功");
                        }

                        @Override
                        public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID openplatformId) {
                            MiscUtils.logValue("onShareCancel openplatformId = ", openplatformId);
                            PlayerUtils4.showThrottledToast(getActivity(), "分享取消");
                        }

                        @Override
                        public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID openplatformId) {
                            MiscUtils.logValue("onShareError openplatformId = ", openplatformId);
                            PlayerUtils4.showThrottledToast(getActivity(), "分享失败");
                        }
                    }, platformId);
                }
            });
        }
    }

    /**
     * Adds "roomId=<encoded id>&dd=<transformed login user id>&th=<seconds>" to the URL. Example:
     * a position of 125400 ms gives th=125. Without video info, th is the text "null", because
     * StringBuilder appends a null String as "null". An empty or null url returns null.
     */
    private String prepairShareUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String encodeRoomId = Uri.encode(RoomInfoManager.getInstance().getRoomId());
            String formatdds = RoomUtils.transformChars(RoomUtils.getLoginUserId());
            String shwtime = null;
            if (mPlayerContext != null && mPlayerContext.getPlayer() != null && mPlayerContext.getPlayer().getVideoInfo() != null)
                shwtime = String.valueOf(mPlayerContext.getPlayer().getCurrentPosition() / 1000);
            StringBuilder sb = new StringBuilder().append("roomId=").append(encodeRoomId).append("&dd=").append(formatdds).append("&th=").append(shwtime);
            String query = sb.toString();
            // A URL with no query gets "?" before the added text, and one that has a query gets
            // "&". Example: "/room" becomes "/room?roomId=…", while "/room?a=1" becomes
            // "/room?a=1&roomId=…".
            if (TextUtils.isEmpty(Uri.parse(url).getQuery())) {
                return MiscUtils.concat(url, "?", query);
            } else {
                return MiscUtils.concat(url, "&", query);
            }
        }
        return null;
    }

    @Override
    public List<FuncItem> getPlatformItems() {
        // Maps each OpenPlatformInfo to a FuncItem of label, icon and platform id. It returns an
        // empty list, never null, when there is no manager or no platforms.
        List<FuncItem> list = new ArrayList<FuncItem>();

        List<OpenPlatformInfo> shares = new ArrayList<OpenPlatformInfo>();

        if (shareManager != null) {
            shares = shareManager.getOpenPlatformInfoList(
                    ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB,
                    ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_CYVANO);
        }

        if (shares != null && shares.size() > 0) {
            for (OpenPlatformInfo info : shares) {
                FuncItem item = new FuncItem(info.label, info.icon, info.getPlatformId(), null);
                list.add(item);
            }
        }
        return list;
    }
}
