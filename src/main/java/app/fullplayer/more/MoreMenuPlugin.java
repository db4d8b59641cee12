/*
 * Drives the vertical full-screen more panel: the constructor builds a FullFuncPanel and makes
 * itself its presenter, so panel actions call back here. Actions go to the favorite service, post
 * kubus events on the player's event bus, or write a preference, and several also send a tracking
 * event built from the current media info. Subscribed events open the panel on a more request in
 * vertical full screen and close it on back press, gestures and screen mode changes. Media info is
 * read from the player on each call, not kept.
 */
package app.fullplayer.more;

import android.app.Activity;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.format.PlanetUtils;
import app.core.service.lookup.TLogReporter;
import app.detail.data.DetailVideoInfo;
import app.plugin.config.PluginConfig;
import app.player.detail.DetailServiceProxy;
import app.player.helpers.PlayerUtHelper;
import app.player2.Player;
import app.util3.PlayerPreferences;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.favorite.FavoriteService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;

import java.util.HashMap;

public class MoreMenuPlugin extends AbsPlugin implements MoreMenuContract, OnInflateListener {

    /**
     * The panel this plugin shows and hides, created once in the constructor.
     */
    public final FullFuncPanel moreLayer;
    public DetailServiceProxy detailVideoHelper;
    public Player player;
    public Activity activity;

    public MoreMenuPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        this.player = playerContext.getPlayer();

        activity=playerContext.getActivity();

        // The panel is inflated into the placeholder the plugin manager holds under this plugin's
        // name, and gets this plugin's layer id.
        moreLayer = new FullFuncPanel(playerContext.getContext(),
                playerContext.getLayerManager(), mLayerId, R.layout.player_plugin_more_vertical,
                playerContext.getPluginManager().getViewPlaceholder(mName), mPlayerContext);


        // Setting the presenter lets the panel's actions reach the MoreMenuContract methods here;
        // registering on the bus is what delivers the @Subscribe events below.
        moreLayer.presenter = this;
        mPlayerContext.getEventBus().register(this);
        detailVideoHelper=new DetailServiceProxy(playerContext);
        mAttachToParent = true;
    }

    @Override
    public void onInflate() {
    }

    /**
     * Tracks a favorite click: vid is added by putVideoId, showid is the media's getVid value, and
     * state and showtype go in as favorite_state and video_type.
     */
    public final void reportFavoriteClick(String spm,String controlName,String state,String showtype){
        HashMap<String,String> params=new HashMap<>();
        app.player.util3.PlayerUtils.putVideoId(player,params, "vid");
        params.put("showid", player.getMediaInfo().getVid());
        params.put("favorite_state",state);
        params.put("video_type",showtype);
        PlayerUtHelper.trackWithSpm(controlName, params, spm);
    }

    @Override
    public void checkFavorite2(FavoriteService.FavoriteCallback listener) {
        // Asks the favorite service whether the current media is favorited, passing its vid and
        // file id; the answer arrives only through listener.
        TLogReporter.getFavoriteService(activity).checkFavorite(mContext,
                player.getMediaInfo().getVid(),
                player.getMediaInfo().getFileId(),
                null,
                "",
                listener);
    }

    @Override
    public void addOrCancelFavorite2(boolean isAdd,FavoriteService.FavoriteCallback listener) {
        String vid=player.getMediaInfo().getVid();
        String fileId=player.getMediaInfo().getFileId();
        String chanelId=player.getMediaInfo().getTitle();
        // Only one identifier is sent, by priority: a non-empty title wins over vid, and vid over
        // file id. For example, title empty, vid "v1" and file id "f1" send vid only, with file id
        // and title nulled. When all three are empty they are passed unchanged.
        if (!TextUtils.isEmpty(chanelId)){
            vid=null;
            fileId=null;
        } else if (!TextUtils.isEmpty(vid)){
            fileId=null;
            chanelId=null;
        } else if (!TextUtils.isEmpty(fileId)){
            vid=null;
            chanelId=null;
        }
        // Extra task options for the service call, given as two string pairs.
        HashMap<String,String> taskParams=MiscUtils.sizedMapOf(2,"showSDKToast", "0","checkSDKLogin", "1");
        TLogReporter.getFavoriteService(activity).addOrCancelFavorite(mContext,
                isAdd,
                null,
                null,
                vid,
                fileId,
                chanelId,
                "PLAY",true,taskParams,listener);

        // favoriteType is "show" when the media vid is empty, else "video"; the tracked spm and
        // state follow isAdd.
        String favoriteType=TextUtils.isEmpty(player.getMediaInfo().getVid())?"show":"video";
        if (isAdd){
            reportFavoriteClick("genzplayer.clickthreefav_close","favorite_clickthreefav","on",favoriteType);
        } else {
            reportFavoriteClick("genzplayer.clickthreefav_open","favorite_clickthreefav","off",favoriteType);
        }
    }

    @Override
    public DetailVideoInfo getDetailVideoInfo() {
        return detailVideoHelper.getDetailVideoInfo();
    }

    @Override
    public void requestDlnaFullscreen(boolean isFullscreen) {
        String category=TextUtils.isEmpty(player.getMediaInfo().getVid())?"show":"video";
        final HashMap<String,String> params=new HashMap<>();
        app.player.util3.PlayerUtils.putVideoId(player,params,"vid");
        params.put("showid", player.getMediaInfo().getVid());
        params.put("video_type",category);
        // The cast click is tracked before the full-screen cast view is requested.
        PlayerUtHelper.trackWithSpm("tv", params, "fullplayer.sb_tv");

        // The flag rides in event.data, and the panel is hidden once the request is posted.
        Event event = new Event("kubus://dlna/notification/request_dlna_show_fullscreen");
        event.data = isFullscreen;
        mPlayerContext.getEventBus().post(event);

        moreLayer.hide();
    }

    @Override
    public void toggleOrientation() {
        // The preference defaults to 1 when unset. Worked case: stored 1 makes on true, so 0 is
        // written, -1 is posted and the click is tracked with switch "off"; stored 0 writes 1,
        // posts 0 and tracks "on". Any other stored value acts like 0.
        int pre = PlayerPreferences.getIntWithDefault("dk_mul_orientation_switch", 1);
        boolean on = pre == 1;
        int next = on ? 0 : 1;
        PlayerPreferences.putInt("dk_mul_orientation_switch", next);
        Event event = new Event();
        event.type = "kubus://player/request/enable_dk";
        event.data = on ? -1 : 0;
        mPlayerContext.getEventBus().postSticky(event);

        HashMap<String, String> params = new HashMap<>(4);
        params.put("spm", PlayerUtHelper.buildSpm("genzplayer.horivertiswitcher"));
        app.player.util3.PlayerUtils.putVideoId(player, params, "vid");
        app.player.util3.PlayerUtils.putShowId(player, params, "showid");
        params.put("switch", on ? "off" : "on");
        ServiceFacade.utControlClick("genzplayer", "horivertiswitcher", params);
    }

    @Override
    public void showReportDialog() {
        // The report dialog is requested through the bus with "verticalfull" as its data; tracking
        // uses the file id as vid and the media vid as showid.
        Event event = new Event("kubus://function/notification/show_report_dialog");
        event.data = "verticalfull";
        mPlayerContext.getEventBus().post(event);

        final HashMap<String,String> params= MiscUtils.mapOf(
                "vid", player.getMediaInfo().getFileId(),
                "showid",player.getMediaInfo().getVid());
        PlayerUtHelper.trackWithSpm("report",params,"fullplayer.sb_report");
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_back_press", priority = 240, threadMode = ThreadMode.POSTING)
    public void onBackPressed(Event event) {
        // Acts only when the panel is open: it hides it and releases the event; with the panel
        // hidden the event is left alone.
        if (moreLayer.isShow()) {
            moreLayer.hide();
            mPlayerContext.getEventBus().release(event);
        }
    }

    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap",
            "kubus://gesture/notification/on_gesture_double_tap",
            "kubus://gesture/notification/on_gesture_scroll_start",
            "kubus://gesture/notification/request/on_touch_flip_next",
            "kubus://gesture/notification/request/on_touch_flip_pre"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetCloseGesture(Event event) {
        // Any tap, scroll start or flip gesture closes an open panel.
        if (moreLayer != null && moreLayer.isShow()) {
            moreLayer.hide();
        }
    }

    @Override
    public void onHide() {
        moreLayer.hide();
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        // A null mode leaves the panel alone; any mode other than 2 hides it, so only mode 2 keeps
        // it open.
        Integer screenMode = (Integer) event.data;
        if (screenMode != null && screenMode != 2) {
            moreLayer.hide();
        }
    }


    @Override
    public void reportPlayEvent(String spm, String controlName,HashMap<String,String> properties) {
        HashMap<String, String> params = new HashMap<>();
        // uid falls back to an empty string when none is known.
        String yk_uid = PlanetUtils.getYoukuUid() != null ? PlanetUtils.getYoukuUid() : "";
        params.put("uid", yk_uid);
        String vid = null;
        String showId = null;
        // Media info may be null here, and then neither vid nor showid is added. The file id is
        // reported as vid and the media vid as both showid and show_id, each only when non-empty.
        if (player.getMediaInfo() != null) {
            vid = player.getMediaInfo().getFileId();
        }

        if (player.getMediaInfo() != null) {
            showId = player.getMediaInfo().getVid();
        }
        if (!TextUtils.isEmpty(vid)) {
            params.put("vid", vid);
        }
        if (!TextUtils.isEmpty(showId)) {
            params.put("showid", showId);
            params.put("show_id", showId);
        }
        // Sent as event 2201 with the given spm and control name.
        PlayerUtHelper.trackEventWithSpm(2201, controlName, "", "", params, spm);
    }

    @Subscribe(eventType = "kubus://detail/request/request_more_show", priority = 1, threadMode = ThreadMode.POSTING)
    public void showSlideBar(Event event) {
        // The request is ignored outside vertical full screen. Visibility is announced on the bus,
        // sticky and with visible true, before the panel shows.
        if(ModeManager.isVerticalFullScreen(mPlayerContext)){
            Event screenEvent = new Event("kubus://function/notification/func_show_visible_changed");
            HashMap<String, Object> data = new HashMap<>();
            data.put("visible", true);
            screenEvent.data = data;
            mPlayerContext.getEventBus().postSticky(screenEvent);
            moreLayer.show();
        }
    }
}
