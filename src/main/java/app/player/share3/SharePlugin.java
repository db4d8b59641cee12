/*
 * Share plugin that acts as the presenter for the share panels held by its SharePanelView2 popup.
 * The constructor builds the popup, points its controller and current panel at this presenter and
 * registers on the player event bus. The annotated handlers then open the panel on a share request
 * and close it on hide-all, back press, control-layer display or screen-mode changes. Panels call
 * getShareItems to list platforms and build the exposure spm list, then reportExposure to send it.
 * A platform tap reaches shareToPlatform, which hides the panel, tracks the click and hands the
 * share manager a ShareInfo built from the current video.
 */
package app.player.share3;

import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.format.PlanetUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.platform.service.api.ui.ToastUtil2;
import app.util3.config.ConfigUtil;
import app.log3.Logger2;
import app.player2.Player;
import app.plugin3.BasePlugin2;
import app.player.detail.DetailServiceProxy;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.PlayerUtils4;
import app.main.player.helpers.VideoInfoUtils;
import app.player.func.FuncItem;
import app.player.util3.PlayerUtils;
import app.plugin.config.PluginConfig;
import app.pluginframework.view.InflateListener;
import app.share.model.platform.OpenPlatformInfo;
import ad.weex.share.sdk.action.ShareClickGuard;

import com.hihonor.youku.video.R;
import com.youku.detail.bean.DetailFilmFriendGiftData;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.IShareManager;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享插件
 */
public class SharePlugin extends BasePlugin2 implements SharePresenter, InflateListener {

    /**
     * Rewritten on each loop step of getShareItems: true after a kept platform, false after a
     * skipped album-save entry; reportExposure sends its extra save event only while it is true.
     */
    public boolean hasVisibleItems = false;

    /**
     * 播放器对象
     */
    public Player player;

    /**
     * Container for the share panels; its controller exposes the current panel, the full-screen
     * and vertical panels, and the view that is hidden on screen-mode changes.
     */
    public SharePanelView2 popup;

    /**
     * Semicolon-separated spm list of the listed platforms, set by getShareItems and sent as the
     * spm of reportExposure; it is empty when no platform is listed.
     */
    public String spmTag;

    /**
     * 分享管理对象，可以查询并处理分享任务
     */
    public IShareManager shareManager;

    /**
     * Decides in getShareItems whether the platform list is filtered, and is passed to
     * createShareInfo when sharing.
     */
    public DetailServiceProxy shareHelper;

    /**
     * Order matters: the popup must exist before its controller is wired, and a panel's show can
     * use the presenter only after this wiring; with no controller, nothing is wired.
     */
    public SharePlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        player =playerContext.getPlayer();
        //绑定界面
        popup = new SharePanelView2(playerContext.getContext(), playerContext.getLayerManager(),
                getLayerId(), R.layout.plugin_share_layout,
                playerContext.getPluginManager().getViewPlaceholder(mName),config);
        SharePanelController controller = popup.controller;
        if (controller != null) {
            controller.presenter = this;
            SharePanelView currentPanel = controller.currentPanel;
            if (currentPanel != null) {
                currentPanel.setPresenter(this);
            }
        }
        popup.setOnInflateListener(this);
        // Makes the @Subscribe handlers below receive bus events; onDestroy removes the
        // registration when the player is destroyed.
        playerContext.getEventBus().register(this);
        //创建shareManager
        shareManager = new ShareClickGuard();
        shareHelper = new DetailServiceProxy(playerContext);
        mAttachToParent=true;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event){
        mPlayerContext.getEventBus().unregister(this);
    }

    @Override
    public void onInflate() {
        // mHolderView only exists once the popup has inflated its layout, so it is taken in this
        // callback rather than in the constructor.
        mHolderView = popup.getInflatedView();
    }

    @Override
    public void addTrackExtraArgs(Map<String, String> args) {
        if (args != null) {
            // The modes are checked in order, so DordeNia mode wins over Fvv mode; a null map is
            // left alone.
            if (PlayerHelper.isDordeNiaMode(mPlayerContext)) {
                args.put("playmodel", "hs");
            } else if (PlayerUtils4.isFvvMode(mPlayerContext)) {
                args.put("playmodel", "djd");
            } else {
                args.put("playmodel", "normal");
            }
        }
    }

    @Override
    public String getPageName() {
        return PlayerUtHelper.getCurrentPageName2();
    }

    /**
     * Common close path for every close listener and for shareToPlatform: it hides the popup,
     * posts the panel-hidden notification, then shows the half control layer.
     */
    @Override
    public void onHide() {
        if (popup != null) {
            popup.hide();
        }
        //发送隐藏分享界面的通知
        MiscUtils.postEvent("kubus://player/notification/share/panel/hidden", mPlayerContext.getEventBus());
        PlayerUtils3.showControlHalf(mPlayerContext);
    }

    @Override
    public void reportExposure() {
        // Reads spmTag, so getShareItems must have run first, as SharePanel.show ensures; before
        // that the spm is null.
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", spmTag);
        map.put("content_id", getVideoId());
        // A blank user id is sent as an empty string.
        map.put("user_id", !TextUtils.isEmpty(PlanetUtils.getUserId()) ? PlanetUtils.getUserId() : "");
        map.put("pid", !TextUtils.isEmpty(ConfigUtil.enabled ? "" : null) ? "" : "");
        trackExposure(map);
        // Extra save exposure; outside small screen it sends spm "<spmAB>.fullplayer.save" with
        // event arg "fullplayer_save".
        if (hasVisibleItems) {
            HashMap<String, String> parms = new HashMap<>();
            parms.put("spm", getSpmAB() + "." + this.getScreenModeName() + ".save");
            // vid and showid fall back to empty strings when the player has no media info.
            parms.put("vid", getPlayerContext().getPlayer().getMediaInfo() != null ? getPlayerContext().getPlayer().getMediaInfo().getVid() : "");
            parms.put("uid", PlanetUtils.getUserId() != null ? PlanetUtils.getUserId() : "");
            parms.put("showid", getPlayerContext().getPlayer().getMediaInfo() != null ? getPlayerContext().getPlayer().getMediaInfo().getShowId() : "");
            ServiceFacade.utCustomEvent(getPageName(), 2201, getScreenModeName() + "_save", "", "",
                    parms);
        }
    }

    /**
     * Builds the spm from the screen mode and layer name; in vertical full screen this gives
     * "<spmAB>.fullplayer.sb_sharelayer" with event arg "fullplayer_sb_sharelayer".
     */
    @Override
    public void reportPanelShow() {
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", getSpmAB() + "." + this.getScreenModeName() + "." + this.getPanelLayerName());
        map.put("vid", getPlayerContext().getPlayer().getMediaInfo() != null ? getPlayerContext().getPlayer().getMediaInfo().getVid() : "");
        map.put("uid", PlanetUtils.getUserId() != null ? PlanetUtils.getUserId() : "");
        map.put("showid", getPlayerContext().getPlayer().getMediaInfo() != null ? getPlayerContext().getPlayer().getMediaInfo().getShowId() : "");
        ServiceFacade.utCustomEvent(getPageName(), 2201, getScreenModeName() + "_" + this.getPanelLayerName(), "", "",
                map);
    }

    @Override
    public void onPresenterShow() {
        onViewShow();
    }

    @Override
    public void onPresenterHide() {
        onViewHide();
    }

    public String getVideoId() {
        // Prefers the video item's vid, then the media info's vid. It is empty when there is
        // no player or no media info.
        return VideoInfoUtils.hasVideoItem(player.getVideoInfo())
                ? VideoInfoUtils.getVideoItem(player.getVideoInfo()).getVid()
                : getPlayerContext().getPlayer() != null && getPlayerContext().getPlayer().getMediaInfo() != null ? getPlayerContext().getPlayer().getMediaInfo().getVid() : "";

    }

    public String getPanelLayerName() {
        // Full screen is tested first, so only a vertical full screen that is not full screen
        // yields the "sb_" layer; every other mode uses "sharelayer".
        if (ModeManager.isFullScreen(getPlayerContext())) {
            return "sharelayer";
        } else if (ModeManager.isVerticalFullScreen(this.getPlayerContext())) {
            return "sb_sharelayer";
        } else {
            return "sharelayer";
        }
    }

    public String getScreenModeName() {
        // Any mode other than small screen, including vertical full screen, counts as
        // "fullplayer".
        if (ModeManager.isSmallScreen(this.getPlayerContext())) {
            return "smallplayer";
        } else {
            return "fullplayer";
        }
    }

    /**
     * 分享页面入口
     *
     * @param event shareShow
     */
    @Subscribe(eventType = {"kubus://detail/request/request_share_show"}, priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onShareShow(Event event) {
        // Opens the panel when a share-show request arrives on the bus.
        popup.show();
    }

    /**
     * 收到隐藏所有面板的请求时隐藏分享界面
     */
    @Subscribe(eventType = {"kubus://player/request/hide_all_panel"}, priority = 1,
            threadMode = ThreadMode.MAIN)
    public void onHideAllPanel(Event event) {
        // Hides only while the popup is showing, so a hide-all request on a closed panel has no
        // effect.
        if (popup.isShow()) {
            popup.hide();
        }
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_back_press"}, priority = 440,
            threadMode = ThreadMode.POSTING)
    public void onBackPressed(Event event) {
        // The back-press event is released only when this handler actually closed the panel;
        // otherwise it is left untouched. Priority 440 sets this handler's order among back-press
        // subscribers.
        if (popup.isShow()) {
            popup.hide();
            mPlayerContext.getEventBus().release(event);
        }
    }

    /**
     * 播放器控制层显示和隐藏的事件 隐藏分享界面
     *
     * @param event controlShowChanged
     */
    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onControlShowChange(Event event) {

        // event.data must be a non-null Boolean; true hides the panel, and false leaves it as it
        // is.
        if ((Boolean) event.data) {
            popup.hide();
        }

    }

    /**
     * 屏幕状态变化事件 隐藏分享界面
     *
     * @param event screenModeChanged
     */
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    @Override
    public void onScreenModeChange(Event event) {
        Integer mode = (Integer) event.data;
        // A mode value of 0 hides the popup; other values only go through the panel check below.
        if (mode != null && mode.intValue() == 0) {
            popup.hide();
        }

        if (popup != null) {
            SharePanelController controller = popup.controller;
            // True when the current panel is the full-screen panel but the player has left full
            // screen, or it is the vertical panel but the player has left vertical full screen.
            // For example, going from vertical full screen to small screen with the vertical panel
            // open meets the second branch, so that panel is hidden.
            if (controller != null && controller.presenter != null
                    && (!ModeManager.isFullScreen(controller.presenter.getPlayerContext())
                    && controller.currentPanel == controller.fullScreenPanel
                    || !ModeManager.isVerticalFullScreen(controller.presenter.getPlayerContext())
                    && controller.currentPanel == controller.verticalPanel)) {//如果离开全屏且当前面板为全屏面板
                if (controller.view != null) {
                    //设置view不显示
                    controller.view.setVisibility(View.GONE);
                }
                if (controller.currentPanel != null) {
                    controller.currentPanel.hide();
                }
            }
        }
    }

    /**
     * Builds the grid items and, as a side effect, sets spmTag and hasVisibleItems. With no
     * shareManager the platform list stays empty, which gives no items and an empty spmTag.
     */
    @Override
    public List<FuncItem> getShareItems() {
        List<FuncItem> mFuncItems = new ArrayList();
        List platformInfoList = new ArrayList();
        if (this.shareManager != null) {
            // The free-video variant adds the activity's free-video share data to the platform
            // query.
            if (PlayerFeatureFlags.isFreeVideoShare()) {
                platformInfoList = this.shareManager.getOpenPlatformInfoList(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_VIDEO, this.getShareSource(),
                        DetailFilmFriendGiftData.getFreeVideoShare(this.getActivity()));
            } else {
                platformInfoList = this.shareManager.getOpenPlatformInfoList(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_VIDEO, this.getShareSource());
            }

            // Without a dialogue poster for this video, the list goes through filterPlatformList.
            if (!app.player.util.PlayerUtils.hasDialoguePoster(this.shareHelper)) {
                platformInfoList = app.player.util.PlayerUtils.filterPlatformList(platformInfoList);
            }
        }

        String spmTemplate = "";
        if (platformInfoList != null && platformInfoList.size() > 0) {
            for (OpenPlatformInfo platformInfo : (List<OpenPlatformInfo>) platformInfoList) {
                // canSaveToAlbum returns false in this class, so the album-save entry is dropped
                // unless a subclass overrides it.
                if (platformInfo.platform.openPlatformId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_SAVETOALUMB && !this.canSaveToAlbum()) {
                    this.hasVisibleItems = false;
                    continue;
                }
                this.hasVisibleItems = true;
                FuncItem item = new FuncItem(platformInfo.getPlatformId(), 0, platformInfo.icon, platformInfo.label);
                mFuncItems.add(item);
                // The builder starts with the text accumulated so far, so each step appends one
                // more "<spmAB>.sharepanel." segment to it.
                StringBuilder builder = new StringBuilder().append(spmTemplate).append(this.getSpmAB()).append(".sharepanel.");
                ShareInfo.SHARE_OPENPLATFORM_ID platform = platformInfo.platform.openPlatformId;
                int platformCode;
                // Maps the platform id to its numeric spm code; for example WEIXIN gives 2 and
                // FREEVIDEO gives 27, while any unlisted id gets 0.
                if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO) {
                    platformCode = 1;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN) {
                    platformCode = 2;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE) {
                    platformCode = 3;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_TENCENTWEIBO) {
                    platformCode = 4;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ) {
                    platformCode = 5;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_YIXIN) {
                    platformCode = 6;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_YIXINCIRCLE) {
                    platformCode = 7;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_BLUETOOTH) {
                    platformCode = 8;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_EMAIL) {
                    platformCode = 9;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_360ASSISTANT) {
                    platformCode = 10;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_OTHER) {
                    platformCode = 11;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQSPACE) {
                    platformCode = 12;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_ALIPAY) {
                    platformCode = 13;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_ALIPAYCIRCLE) {
                    platformCode = 14;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_DINGDING) {
                    platformCode = 15;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_MOMO) {
                    platformCode = 16;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_MOMOTIMELINE) {
                    platformCode = 17;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_PLANET) {
                    platformCode = 18;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_COPYLINK) {
                    platformCode = 19;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_FREEVIDEO) {
                    platformCode = 27;
                } else if (platform == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_TEST) {
                    platformCode = 100;
                } else {
                    platformCode = 0;
                }

                // 逐项累加 "<spmAB>.sharepanel.<编号>;"
                spmTemplate = MiscUtils.buildString(builder, platformCode, ";");
            }
        }

        // For example, with WEIBO then QQ listed, the accumulated text is
        // "<spmAB>.sharepanel.1;<spmAB>.sharepanel.5;" before trimEnd shortens it to become
        // spmTag.
        if (!TextUtils.isEmpty(spmTemplate)) {
            this.spmTag = MiscUtils.trimEnd(spmTemplate, 1, 0);
        } else {
            this.spmTag = "";
        }

        return mFuncItems;
    }

    @Override
    public void shareToPlatform(ShareInfo.SHARE_OPENPLATFORM_ID shareItem, int panelType) {
        // Without a share manager the call returns before hiding the panel or tracking anything.
        if (shareManager == null){
            return;
        }
        this.onHide();
        if (shareItem != null) {
            String spm;
            int shareID = shareItem.getValue();
            // panelType 1 comes from ShareItemClickListener and 2 from ShareSbItemClickListener.
            // Any other value logs an error and skips click tracking, but the share below still
            // runs. For example, type 2 tracks "<spmAB>.fullplayer.sb_sharetype_<id value>".
            switch (panelType) {
                case 1:
                    spm = getSpmAB() + ".fullplayer.sharetype_" + shareID;
                    trackClick(player, spm, "sharetype");
                    break;
                case 2:
                    spm = getSpmAB() + ".fullplayer.sb_sharetype_" + shareID;
                    trackClick(player, spm, "sharetype");
                    break;
                default:
                    Logger2.logErrorWithTag("SharePlugin", "miss type for track share item clicked");
                    break;
            }

            // The album-save click is tracked in addition to the sharetype click, and only for
            // panel type 1.
            if (shareItem == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_SAVETOALUMB) {
                if (panelType == 1) {
                    spm = getSpmAB() + ".fullplayer.save";
                    trackClick(player, spm, "fullplayer_save");
                }
            }
        }

        // Show id and show name come from the video item when present, else from the media info,
        // else empty. The playlist id needs the player, the video info and the media info. The
        // flag before the activity is true when there is no player or no video item.
        this.shareManager.shareToOpenPlatform(this.mPlayerContext.getActivity(), PlayerUtils.createShareInfo(this.shareHelper,
                shareItem, this.getShareSource(),
                VideoInfoUtils.hasVideoItem(this.player.getVideoInfo()) ? VideoInfoUtils.getVideoItem(this.player.getVideoInfo()).getShowId() : (this.getPlayerContext().getPlayer() != null && this.getPlayerContext().getPlayer().getMediaInfo() != null ? this.getPlayerContext().getPlayer().getMediaInfo().getShowId() : ""),
                this.getVideoId(),
                this.player != null && this.player.getVideoInfo() != null && this.player.getMediaInfo() != null ? this.player.getMediaInfo().getPlaylistId() : "",
                VideoInfoUtils.hasVideoItem(this.player.getVideoInfo()) ?
                        VideoInfoUtils.getVideoItem(this.player.getVideoInfo()).getShowName() :
                        (this.getPlayerContext().getPlayer() != null && this.getPlayerContext().getPlayer().getMediaInfo() != null ? this.getPlayerContext().getPlayer().getMediaInfo().getShowName() : ""),
                this.getShareTitle(), this.getShareDesc(), PlayerUtils2.getPlaySource(this.mPlayerContext),
                this.player == null || !VideoInfoUtils.hasVideoItem(this.player.getVideoInfo()),
                this.getActivity()), new IShareCallback() {
            // Completion and cancellation only log; an error also shows a failure toast.
            public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID shareId) {
                Logger2.logVerbose("ShareFragment", "onShareComplete");
            }

            public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID shareId) {
                Logger2.logVerbose("ShareFragment", "onShareError");
                ToastUtil2.showToast("分享失败，请稍后再试");
            }

            public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID shareId) {
                Logger2.logVerbose("ShareFragment", "onShareCancel");
            }
        }, shareItem);

    }

    /**
     * The default is false; an override can keep the album-save platform in the list.
     */
    public boolean canSaveToAlbum() {
        return false;
    }

    /**
     * The null title and the empty description are passed as they are into createShareInfo.
     */
    public String getShareTitle() {
        return null;
    }

    public String getShareDesc() {
        return "";
    }

    public ShareInfo.SHARE_SOURCE_ID getShareSource() {
        // A big-player source of "3" selects the immersive short-video source, and anything else
        // selects the player-more source; getShareItems and shareToPlatform both use it.
        return "3".equals(getBigPlayerSource()) ? ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_SHORTVIDEOIMMERSIVE : ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_PLAYERMORE;
    }
}
