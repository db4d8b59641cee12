/*
 * Opens the danmaku input dialog for the player and restores playback state when it closes.
 * Requests arrive as bus events from the detail page, the full-control click and other modules;
 * most go through openDanmakuComposer. openDanmakuComposer checks the network and Passport.D(),
 * then either asks for login or calls showDanmakuDialog, and after that reports a click stat.
 * showDanmakuDialog stores in suppressResume whether playback should stay paused, pauses and locks
 * rotation, and posts a show_dialog event that carries dismissListener. On dismiss, that listener
 * reads suppressResume, unlocks rotation and calls notifyDetailEditDone, which answers the detail
 * page only while pendingDetailEdit is set.
 */
package app.danmaku.holder;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import app.base.log.BaseLog;
import app.base.log.BaseTags;
import app.common.helpers.MiscUtils;
import app.danmaku.common.DanmakuConstants;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.interact.InteractEntryHolder;
import app.danmaku.receiver.DanmakuManager;
import app.format.PlanetUtils;
import app.LogTags;
import app.log3.Logger2;
import app.core.service.ServiceLocator;
import app.core.service.web.WebLauncher;
import app.core.net.util.NetworkUtils;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import app.danmaku.services.ServiceRegistry;
import app.service.api.DanmakuEditService;
import app.stats.StatsReporter;
import app.core.exit.ExitHelper;
import barrage.tips.DanmuSupportHelper;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.usercenter.passport.api.Passport;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DanmakuEditPlugin extends AbsPlugin implements BasePresenter {
    public static final String TAG = "e";

    public Player player;
    public Activity activity;
    /**
     * When true, dismissListener leaves the player paused. Each showDanmakuDialog call that gets
     * past its early returns rewrites it.
     */
    public boolean suppressResume = false;
    /**
     * Set only by handleDetailEditDanmakuEvent and cleared in notifyDetailEditDone, so at most one
     * done event goes out per set.
     */
    public boolean pendingDetailEdit;
    /**
     * Passed to the dialog in the show_dialog params, so this runs when the SDK dialog is
     * dismissed.
     */
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Resumes only if the player is stopped and suppressResume was false when the dialog
            // opened.
            if (!player.isPlaying() && !suppressResume) {
                // While the activity is paused the player is not started directly; a
                // resume-play-change request with value true is posted to the bus instead.
                if (mPlayerContext.getActivityCallbackManager().isOnPause()) {
                    Event lastEvent = new Event("kubus://player/request/request_player_resume_play_change");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("value", true);
                    lastEvent.data = map;
                    mPlayerContext.getEventBus().post(lastEvent);
                } else {
                    player.start();
                }
            }
            // System UI is hidden again only in full screen; rotation is re-enabled in every mode.
            if (ModeManager.isFullScreen(mPlayerContext)) {
                MiscUtils.postEvent("kubus://systemui/notification/system_ui_hide", mPlayerContext.getEventBus());
            }
            MiscUtils.postEvent("kubus://screen/notification/orientation_enable", mPlayerContext.getEventBus());
            // Posts the detail-page done event only if this dialog was opened by a detail-page
            // request.
            notifyDetailEditDone();
        }
    };

    /**
     * Wires the plugin to both the player event bus and ServiceRegistry, so other modules can
     * reach it without holding it directly.
     */
    public DanmakuEditPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        player = context.getPlayer();
        activity = context.getActivity();
        mAttachToParent = true;
        // Without this registration none of the @Subscribe handlers below receive events.
        this.mPlayerContext.getEventBus().register(this);
        // The registry gets a wrapper that holds this plugin through a WeakReference, so the
        // registry entry does not by itself keep the plugin reachable.
        ServiceRegistry.register(DanmakuEditService.class, new DanmakuPluginRef(this));//依赖反转
    }

    @Override
    public void release() {
        // Only the event-bus subscription is undone here; the null checks let release run on a
        // partly built context.
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            mPlayerContext.getEventBus().unregister(this);
        }
    }

    /**
     * The source value selects the stats branch: 1 reports danmuhotclick2, and any other value
     * reports danmakueditclick. The dialog and login handling are the same for every source.
     */
    public final void openDanmakuComposer(int source) {
        String baseTag = BaseTags.DEFAULT_TAG;
        String entryType = "";
        String mAid = "";
        String inputPage = "1";
        String vid = "";
        String uid = "";

        // Without a network the method shows a tip and returns before any dialog, login request or
        // stat.
        if (!NetworkUtils.isNetworkAvailable()) {
            ExitHelper.showTips(mPlayerContext.getContext().getResources().getString(R.string.dmp_not_hasInternet_can_not_edit_danmaku), -1L);
            return;
        }
        String danmakuTag = DanmakuConstants.TAG;
        int loginFrom;
        // When Passport.D() is false, no dialog opens: login is requested if a WebLauncher is
        // registered, a pending detail request is answered at once, and loginFrom 0 later adds the
        // loginFrom stat field.
        if (!Passport.D()) {
            if (ServiceLocator.get(WebLauncher.class) != null) {
                ServiceLocator.get(WebLauncher.class).goLogin(activity);
            }
            notifyDetailEditDone();
            loginFrom = 0;
        } else {
            // A null bundle makes showDanmakuDialog derive suppressResume from whether the player
            // is playing right now.
            showDanmakuDialog(source, null);
            loginFrom = 1;
        }

        // For source 1 the spm is the page spm plus ".fullplayer.danmuhotclick2", whatever the
        // screen mode, and the click name is "danmuhotclick2".
        if (source == 1) {
            String innerName = "hotclick2";
            String monitorPoint = "danmu" + innerName;
            String spm = DanmakuUtils.getSpmPage(this.mPlayerContext) + ".fullplayer." + monitorPoint;
            if (this.player.getVideoInfo() != null) {
                vid = this.player.getVideoInfo().getVideoId();
            }
            if (PlanetUtils.getUserId() != null) {
                uid = PlanetUtils.getUserId();
            }
            if (this.player.getVideoInfo() != null) {
                mAid = this.player.getVideoInfo().getShowId();
            }
            String danmakuEntryType = "";
            // entrytype is "type-subType" from the current interact entry, for example "2-5", or
            // stays "" when there is no manager or entry.
            DanmakuManager danmuManager = DanmuSupportHelper.getDanmakuManager(this.mPlayerContext);
            if (danmuManager != null) {
                InteractEntryHolder entryHolder = danmuManager.interactManager.entryHolder;
                if (entryHolder.entry != null) {
                    danmakuEntryType = entryHolder.entry.type + "-" + entryHolder.entry.subType;
                }
            }
            if (!TextUtils.isEmpty(danmakuEntryType)) {
                entryType = danmakuEntryType;
            }

            HashMap<String, String> map = MiscUtils.mapOf("vid", vid, "uid", uid);
            map.put("aid", mAid);
            map.put("spm", spm);
            map.put("entrytype", entryType);
            // loginFrom is reported only when the login branch ran, and its value depends on full
            // screen versus small player.
            if (loginFrom == 0) {
                map.put("loginFrom", ModeManager.isFullScreen(this.mPlayerContext) ? "playerdanmusend" : "smallplayerdanmusend");
            }

            StatsReporter.sendClick(DanmakuUtils.getPageName(this.mPlayerContext), "danmu" + innerName, map);
        } else {
            String danMuLoginFrom = ModeManager.isFullScreen(this.mPlayerContext) ? "playerdanmusend" : "smallplayerdanmusend";
            // In this branch the spm suffix follows the screen mode, for example
            // ".smallplayer.danmueditclick" outside full screen, and type is always "1".
            String spm = DanmakuUtils.getSpmPage(this.mPlayerContext) + (ModeManager.isFullScreen(this.mPlayerContext) ? ".fullplayer.danmueditclick" : ".smallplayer.danmueditclick");
            if (this.player.getVideoInfo() != null) {
                vid = this.player.getVideoInfo().getVideoId();
            }
            if (PlanetUtils.getUserId() != null) {
                uid = PlanetUtils.getUserId();
            }
            if (this.player.getVideoInfo() != null) {
                mAid = this.player.getVideoInfo().getShowId();
            }
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, "spm = " + spm + ", vid = " + vid + ", uid = " + uid);
            }

            HashMap<String, String> map = MiscUtils.mapOf("vid", vid, "uid", uid);
            map.put("aid", mAid);
            map.put("type", inputPage);
            map.put("spm", spm);
            if (loginFrom == 0) {
                map.put("loginFrom", danMuLoginFrom);
            }
            StatsReporter.sendClick(DanmakuUtils.getPageName(this.mPlayerContext), "danmakueditclick", map);
        }
    }

    /**
     * The object registered as DanmakuEditService. It holds the plugin weakly, so callers must
     * expect get() to return null once the plugin is gone.
     */
    public static class DanmakuPluginRef implements DanmakuEditService {
        public WeakReference<DanmakuEditPlugin> pluginRef;

        public DanmakuPluginRef(DanmakuEditPlugin plugin) {
            this.pluginRef = new WeakReference(plugin);
        }
    }

    /**
     * 显示相关类型的弹幕发射窗口<br>
     */
    public final void showDanmakuDialog(int source, Bundle bundle) {
        // The state-8 return and the missing-manager return both happen before suppressResume is
        // written, so it keeps its previous value.
        int currentState = player.getCurrentState();
        // 播放器处于状态8时不弹出
        if (currentState == 8) {
            return;
        }

        DanmakuManager danmakuManager = DanmuSupportHelper.getDanmakuManager(mPlayerContext);
        if (danmakuManager == null) {
            return;
        }

        // An explicit resume_playback_on_dismiss in the bundle wins. Without it, a player that is
        // paused now stays paused after dismiss, and a playing one resumes.
        if (bundle == null || !bundle.containsKey("resume_playback_on_dismiss")) {
            // This must be read before pause_no_ad is posted below; read after the pause, it would
            // always be true.
            suppressResume = !player.isPlaying();
        } else {
            suppressResume = !bundle.getBoolean("resume_playback_on_dismiss");
        }

        // 强制隐藏进度条
        MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
        // startPage and eventId come from the current video's extras, and both are "" when there
        // is no player or no video info.
        DanmakuManager dialogManager = DanmuSupportHelper.getDanmakuManager(mPlayerContext);
        if (dialogManager != null) {
            Player currentPlayer = mPlayerContext.getPlayer();
            String startPage = "";
            String eventId;
            if (currentPlayer != null && mPlayerContext.getPlayer().getCurrentVideoInfo() != null) {
                startPage = mPlayerContext.getPlayer().getCurrentVideoInfo().extras.get("startpage");
                eventId = mPlayerContext.getPlayer().getCurrentVideoInfo().extras.get("eventID");
            } else {
                eventId = "";
            }
            // userPauseBeforeDanmu duplicates suppressResume for the dialog, and key_bundle may be
            // null when the call came from openDanmakuComposer.
            HashMap<String, Object> params = new HashMap<>();
            params.put("danmakuModel", null);
            params.put("dismissListener", dismissListener);
            params.put("startPage", startPage);
            params.put("eventId", eventId);
            params.put("userPauseBeforeDanmu", suppressResume);
            params.put("key_bundle", bundle);
            DanmakuEvent dialogEvent = new DanmakuEvent();
            dialogEvent.mType = "danmakubus://input/show_dialog";
            // The caller's source value goes to the dialog unchanged as the event message.
            dialogEvent.mMsg = source;
            dialogEvent.mData = params;
            // Posted on the danmaku SDK's own bus, not the player's, because the dialog is owned
            // by the SDK side.
            dialogManager.danmakuSdkConfig.eventBus.post(dialogEvent);
        }

        // 禁用自动旋转
        MiscUtils.postEvent("kubus://screen/notification/orientation_disable", mPlayerContext.getEventBus());

        // 如果正在播放，强制暂停
        if (player.isPlaying()) {
            // The pause is requested only if the player is still playing after the dialog event
            // has been posted.
            MiscUtils.postEvent("kubus://advertisement/request/pause_no_ad", mPlayerContext.getEventBus());
        }
    }

    /**
     * 通知详情页，弹幕编辑已经完成<br>
     */
    public final void notifyDetailEditDone() {
        if (pendingDetailEdit) {
            pendingDetailEdit = false;
            MiscUtils.postEvent("kubus://detail/request/detail_page_edit_danmaku_done", mPlayerContext.getEventBus());
        }
    }

    @Override
    public PlayerContext getPlayerContext() {
        return mPlayerContext;
    }

    /**
     * Sets pendingDetailEdit before opening the composer, with source 10010. Either the login
     * branch or the dialog's dismissal then sends the done event back.
     */
    @Subscribe(eventType = "kubus://detail/request/detail_page_edit_danmaku", threadMode = ThreadMode.MAIN)
    public void handleDetailEditDanmakuEvent(Event event) {
        Logger2.logVerbose(TAG, "handleDetailEditDanmakuEvent()");
        // pendingDetailEdit标记来自详情页的编辑指令
        pendingDetailEdit = true;
        if (Logger2.debugEnabled) Logger2.logVerbose(TAG, "writeDanmakuWord");
        this.openDanmakuComposer(10010);
    }

    @Subscribe(eventType = "kubus://danmaku/notification/danmaku_word_view_state_init", priority = 1, threadMode = ThreadMode.POSTING)
    public void initDamakuWordViewState(final Event event) {
        String logTag = LogTags.DANMAKU;
        boolean debug = BaseLog.debugEnabled;
    }

    @Subscribe(eventType = "kubus://danmaku/notification/update_danmaku_word_view", priority = 1, threadMode = ThreadMode.POSTING)
    public void updateDamakuWordView(final Event event) {
        String logTag = LogTags.DANMAKU;
        boolean debug = BaseLog.debugEnabled;
        // In DLNA mode this returns before event.data is read.
        if (ModeManager.isDlna(mPlayerContext)) {
            return;
        }
        boolean data = (boolean) event.data;
    }

    /**
     * 显示弹幕编辑框<br>
     */
    @Subscribe(eventType = "kubus://danmaku/request/full_control_danmaku_click", priority = 1, threadMode = ThreadMode.POSTING)
    public void showDanmakuCreateDialog(final Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(LogTags.DANMAKU, "showDanmakuCreateDialog");
        }

        // event.data must hold an Integer. A value of 0 becomes 10011, and 1 takes the hotclick
        // stats branch.
        int source = (int) event.data;
        if (source == 0) {
            source = 10011;
        }

        openDanmakuComposer(source);
    }

    /**
     * 响应其它模块触发的显示相关类型的弹幕发射窗口
     */
    @Subscribe(eventType = "danmakubus://input/open_danmaku_edit_panel", priority = 1, threadMode = ThreadMode.POSTING)
    public void showDanmakuEditDialog(final Event event) {
        TLog.logd("DanMu", LogTags.DANMAKU, "showDanmakuEditDialog");
        Object data = event.data;
        // Only a Bundle payload opens the dialog. This path calls showDanmakuDialog directly,
        // skipping the network and Passport.D() checks and the stats in openDanmakuComposer, and
        // lets the bundle decide resumption.
        if (data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            showDanmakuDialog(10011, bundle);
        } else {
            TLog.loge("DanMu", TAG, "showCreateDialogForSameStyle end: data invalid");
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(final Event event) {
        // Runs each time real playback starts, passing the current video info to getDownloadInfo.
        // The result is not stored here.
        if (player != null) {
            DanmuSupportHelper.getDownloadInfo(player.getCurrentVideoInfo());
        }
    }
}
