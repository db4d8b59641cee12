/*
 * Drives one embedded reaction sub-player: the constructor builds a PlayerContext, registers this
 * object on its event bus and mounts the player view, then playVideo starts a local or online
 * video. The @Subscribe handlers react to player notifications by updating the PlaybackSession
 * held in playbackSession and its PlayerSyncManager. Seek-to, seek-complete and second-frame
 * events work together through seekStartTime, the started flag and the sync controller's entry
 * list. Several handlers also commit a status to the "youku_vic"/"slave" monitor point,
 * registering it lazily behind a static flag.
 */
package reaction.player;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import homebottomnav.util.AppMonitor2;
import app.core.plugin.runtime.PlaybackLifecycleTarget;
import app.core.plugin.runtime.PlayerContextRegistry;
import app.log3.Logger2;
import app.player2.Player;
import app.player2.VideoParams;
import app.player.helpers.PlayerUtils2;
import app.core.player.interact.fade.monitor.FadeMonitorState;
import app.core.stats.StatsReporter;
import app.common.helpers.MiscUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.taobao.tao.log.TLog;
import com.youku.interaction.reaction.PlayerSyncManager;
import app.core.reaction.sync.SyncController;
import app.core.reaction.sync.SyncOffset;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;

public class ReactionPlayerManager implements PlayerContextRegistry {
    public String videoId;
    /**
     * Never assigned in this class; every handler casts it to PlaybackSession and skips all
     * session work while it is null.
     */
    public ManagerCallback playbackSession;
    /**
     * Lifecycle listener whose contexts list is the registry that addPlayerContext and
     * removePlayerContext maintain.
     */
    public PlaybackLifecycleTarget contextRegistry;
    public PlayerContext playerContext;
    public FrameLayout container;

    public ReactionPlayerManager(FrameLayout parent, Activity activity) {
        this.container = parent;
        this.contextRegistry = new PlaybackLifecycleTarget();
        // Parameters start from the activity's defaults and are overridden here, before the
        // PlayerContext that receives them is constructed.
        VideoParams params = PlayerUtils2.getVideoParams(activity);
        params.quality = 1;
        params.hardwareDecode = true;
        params.extras.putString("playerSource", "24");
        PlayerContext context = new PlayerContext(activity, params);

        // This registration is what routes player notifications to the @Subscribe methods below;
        // without it no session, sync or monitor updates happen.
        context.getEventBus().register(this);
        // Plugins come from the raw resource reaction_player_plugins in the host package.
        context.setPluginConfigUri(Uri.parse("android.resource://" + activity.getPackageName() + "/raw/reaction_player_plugins"));
        context.loadPlugins(false);
        context.getActivityCallbackManager().addActivityLifeCycleListener(contextRegistry);

        // Records the context in the lifecycle registry; onPlayerDestroy removes it again.
        addPlayerContext(context);

        // Clipping to the outline lets ReactionOutlineProvider shape the visible player view.
        context.getPlayerContainerView().setClipToOutline(true);
        context.getPlayerContainerView().setOutlineProvider(new ReactionOutlineProvider(this, activity));

        this.container.addView(context.getPlayerContainerView());
        playerContext = context;
    }

    /**
     * Reads player parameter 2026 as a string, parses it to ints and returns the second value in
     * milliseconds; a parsed pair [x, 95] gives 95000. It returns -1 when the player yields no
     * string and 0 when there is no context or player. It relies on the parsed array having at
     * least two entries.
     */
    public long getPlayDuration(){
        TLog.loge("treaction", "ReactionPlayerManager", "getPlayDuration");
        if (playerContext != null && playerContext.getPlayer() != null) {
            String paramStr = playerContext.getPlayer().getParameterString(2026);
            if (paramStr == null){
                TLog.loge("treaction", "ReactionPlayerManager", "getPlayDuration is null paramStr==null");
                return -1L;
            }
            int[] ret = AppMonitor2.parseIntArray(paramStr);
            TLog.loge("treaction", "ReactionPlayerManager",
                    MiscUtils.newStringBuilder("getPlayDuration ret=").append(ret[1]).toString());
            // second value is in seconds; converted to milliseconds
            return ret[1] * 1000;
        }
        return 0L;
    }

    @Override
    public void addPlayerContext(PlayerContext playerContext) {
        PlaybackLifecycleTarget registry = this.contextRegistry;
        if (!registry.contexts.contains(playerContext)) {
            registry.contexts.add(playerContext);
        }
    }

    /**
     * Detaches the session's sync manager from the session's event bus, and onPlayerError uses it
     * to stop syncing a failed slot. The isRegistered check makes repeated calls do nothing.
     */
    public void unregisterListener() {
        if (playbackSession != null) {
            PlaybackSession session = (PlaybackSession) playbackSession;
            if (session.playerContext.getEventBus().isRegistered(session.syncManager)) {
                session.playerContext.getEventBus().unregister(session.syncManager);
            }
        }
    }

    /**
     * Paths under /storage that MiscUtils accepts play as a local file with the placeholder id
     * no_id, and anything else is treated as a video id. Both variants autoplay without ads and
     * carry securityResult. vid must be non-null.
     */
    public void playVideo(String vid, int securityResult) {
        videoId = vid;
        PlayVideoInfo info = new PlayVideoInfo();
        if (vid.startsWith("/storage") && MiscUtils.isValidStoragePath(vid)) {
            info.vid = "no_id";
            info.isLocal = true;
            info.securityResult = securityResult;
            info.defaultValue = AppMonitor2.getDefaultValue();
            info.autoPlay = true;
            info.noAdvertisement = true;
            info.localPath = vid;
        } else {
            info.vid = vid;
            info.securityResult = securityResult;
            info.defaultValue = AppMonitor2.getDefaultValue();
            info.autoPlay = true;
            info.noAdvertisement = true;
        }

        // The video info is set before the monitoring block; that block's exceptions are caught
        // and printed, so a monitoring failure cannot prevent this call.
        this.playerContext.getPlayer().setVideoInfo(info);
        final String currentVid = this.videoId;
        try {
            // The static flag skips registering the point and its three dimensions once any
            // instance has done it; commits need the point registered first.
            if (!AppMonitorState.registered) {
                AppMonitor.register("youku_vic", "slave", null,
                        DimensionSet.create().addDimension("status").addDimension("code").addDimension("vid"));
                AppMonitorState.registered = true;
            }

            // code is empty, and vid is the string passed to playVideo, which may be a local path.
            DimensionValueSet values = DimensionValueSet.create();
            values.setValue("status", "play");
            values.setValue("code", "");
            values.setValue("vid", currentVid);
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ReactionPlayerMonitor", "SlavePlayerMonitor " + " status=play code= vid=" + currentVid);
            }

            AppMonitor.Stat.commit("youku_vic", "slave", values, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopVideo() {
        if (playerContext != null && playerContext.getPlayer() != null) {
            playerContext.getPlayer().stop();
        }
        TLog.loge("ExamplePlayer", "ReactionPlayerManager", "ReactionPlayerMonitor " + " stopVideo=" );
    }

    @Subscribe(
            eventType = {"kubus://player/notification/on_player_completion"},
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void onPlayerCompletion(Event event) {
        // Chasing stops first, then the sync manager leaves the bus so it receives no further
        // player events, and only then is the view told the sub-video finished.
        if (playbackSession != null) {
            PlaybackSession session = (PlaybackSession) playbackSession;
            session.logger.log("StateListener", "subvideo onPlayCompleted ");

            session.syncManager.stopChase("onPlayCompleted");

            if (session.playerContext.getEventBus().isRegistered(
                    session.syncManager)) {
                session.playerContext.getEventBus().unregister(
                        session.syncManager);
            }

            session.controller.onCompleted(true);
        }
        // The complete status is committed even when no session is attached.
        final String currentVid = this.videoId;
        try {
            if (!AppMonitorState.registered) {
                AppMonitor.register("youku_vic", "slave", null,
                        DimensionSet.create().addDimension("status").addDimension("code").addDimension("vid"));
                AppMonitorState.registered = true;
            }

            DimensionValueSet values = DimensionValueSet.create();
            values.setValue("status", "complete");
            values.setValue("code", "");
            values.setValue("vid", currentVid);
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ReactionPlayerMonitor", "SlavePlayerMonitor " + " status=complete code= vid=" + currentVid);
            }

            AppMonitor.Stat.commit("youku_vic", "slave", values, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(
            eventType = {"kubus://player/notification/on_player_destroy"},
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void onPlayerDestroy(Event event) {
        // Drops this manager's own context from the registry that the constructor filled.
        removePlayerContext(playerContext);
        TLog.loge("ExamplePlayer", "ReactionPlayerManager", "ReactionPlayerMonitor " + " onPlayerDestroy=" );
    }

    @Subscribe(
            eventType = {"kubus://player/notification/on_player_error"},
            priority = 2147483647,
            threadMode = ThreadMode.POSTING
    )
    public void onPlayerError(Event event) {
        // Expects event data to be a HashMap with an Integer "what" and a String "msg"; a missing
        // code ends up reported as the text null.
        HashMap data = (HashMap)event.data;
        Integer errorCode = (Integer)data.get("what");
        String errorMsg = (String)data.get("msg");
        TLog.loge("treaction", "ReactionPlayerManager", "onPlayerError errorCode=" + errorCode + " errorMsg=" + errorMsg);
        if (this.playbackSession != null) {
            PlaybackSession session = (PlaybackSession) playbackSession;
            ReactionView reactionView = session.controller;
            int index = session.index;
            // A slot is hidden only while it is not already GONE, the view is active and fewer
            // than maxErrors failures have been handled.
            if (reactionView.views[index].getVisibility() != View.GONE   //没有gone掉才gone
                    && reactionView.active
                    && reactionView.errorCount.get() < reactionView.maxErrors) {
                if (index >= 0 && index < reactionView.managers.length) {
                    reactionView.views[index].setVisibility(View.GONE);
                    PlayerSyncManager[] syncManagers = reactionView.syncManagers;
                    if (syncManagers[index] != null) {
                        syncManagers[index].reportSyncStats();
                    }
                    ReactionPlayerManager[] managers = reactionView.managers;
                    if (managers[index] != null) {
                        managers[index].unregisterListener();
                    }
                }
                // The layout is refreshed exactly when the count reaches maxErrors. With maxErrors
                // 2, the first error counts 1 with no refresh, and the second counts 2 and
                // refreshes. Later errors fail the check above and are neither hidden nor counted.
                if (reactionView.errorCount.incrementAndGet() == reactionView.maxErrors) {
                    reactionView.refreshLayout();
                }
            }
        }
        // The error is reported for every event, whether or not a slot was hidden.
        HashMap errorInfo = new HashMap<>();
        errorInfo.put("error_code", "" + errorCode);
        MiscUtils.reportErrorMessage(new StringBuilder().append(""), errorMsg, errorInfo, "error_message");
        StatsReporter.report(
                "reaction",
                19999,
                "reaction_play_error",
                null,
                null,
                errorInfo
        );
    }

    @Subscribe(
            eventType = {"kubus://player/notification/on_player_info"},
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void onPlayerInfo(Event event) {
        HashMap data = (HashMap)event.data;
        // Only what == 1024 with a session attached does any work; other info codes are ignored.
        if (data != null) {
            Integer what = (Integer)data.get("what");
            // 1024: the second video frame has been rendered
            if (what != null && 1024 == what && this.playbackSession != null) {
                PlaybackSession session = (PlaybackSession) this.playbackSession;
                PlayerSyncManager syncManager = session.syncManager;
                if (syncManager != null) {
                    // Copies the child player's current video id into childVid, keeping the
                    // previous value when the id is empty.
                    Player subPlayer = syncManager.childPlayer;
                    if (subPlayer != null && subPlayer.getVideoInfo() != null) {
                        PlayerSyncManager current = session.syncManager;
                        String childVid = current.childPlayer.getVideoInfo().getVideoId();
                        if (!TextUtils.isEmpty(childVid)) {
                            current.childVid = childVid;
                        }
                    }
                }
                // Puts the sync manager back on the bus if onPlayerCompletion or
                // unregisterListener removed it.
                if (!session.playerContext.getEventBus().isRegistered(
                        session.syncManager)) {
                    session.playerContext.getEventBus().register(
                            session.syncManager);
                }

                System.currentTimeMillis();
                // One offset serves both the timeline entry and the seek or chase decision below.
                SyncOffset offset = session.syncManager.computeOffset();
                // This TrackSwitch completes a seek report when the two entries before it are a
                // SeekStartEntry and the PlayConfigHelper that onSeekCompleted adds.
                session.syncManager.syncController.addEntry(new TrackSwitch(offset.value));
                SyncController timeline = session.syncManager.syncController;
                // report a finished seek once the last three entries are seek start, seek end and track switch
                synchronized (timeline) {
                    // Reading the size and the last three entries inside the lock keeps them
                    // consistent with other code that locks the same timeline.
                    int size = timeline.entries.size();
                    if (size >= 3) {
                        SyncEntry last = timeline.entries.get(size - 1);
                        SyncEntry middle = timeline.entries.get(size - 2);
                        SyncEntry first = timeline.entries.get(size - 3);
                        if (first instanceof SeekStartEntry) {
                            SeekStartEntry seekStart = (SeekStartEntry) first;
                            if (middle instanceof PlayConfigHelper) {
                                PlayConfigHelper seekEnd = (PlayConfigHelper) middle;
                                if (last instanceof TrackSwitch) {
                                    TrackSwitch trackSwitch = (TrackSwitch) last;
                                    timeline.logger.log("seek\u7ed3\u679c",
                                            "seek\u524d=" + seekStart.beforeSeek + " seek\u540e=" + trackSwitch.afterSeek
                                            + " \u8017\u65f6=" + seekEnd.elapsed + " distance=" + seekStart.distance);
                                    SyncController.Listener listener = timeline.listener;
                                    if (listener != null) {
                                        // The result pairs the position before the seek with this
                                        // TrackSwitch's offset as the position after. It adds the
                                        // seek distance and the duration recorded by
                                        // onSeekCompleted, and the listener is cast to
                                        // SeekStatsCollector.
                                        SeekResult result = new SeekResult(seekStart.beforeSeek, trackSwitch.afterSeek,
                                                seekStart.distance, seekEnd.elapsed);
                                        ((SeekStatsCollector) listener).onSeekResult(result);
                                    }
                                }
                            }
                        }
                    }
                }
                // needSeek is checked first. Only when no seek is needed does needSync choose
                // between starting and stopping the chase, and that path sets syncState to -1.
                int syncState;
                if (session.syncManager.needSeek(offset.value)) {
                    session.logger.log("StateListener", "onVideoSecondFrame willseek offset=" + offset);
                    syncState = session.syncManager.seekToSyncPosition(offset);
                    TLog.loge("ExamplePlayer", "StateListener", "InteractScreen " + " onVideoSecondFrame needSeek syncState=" + syncState);
                } else {
                    if (session.syncManager.needSync(offset.value)) {
                        session.logger.log("StateListener", "onVideoSecondFrame startChase offset=" + offset);
                        session.syncManager.startChase();
                    } else {
                        session.syncManager.stopChase("onSecondDiffSmall");
                    }
                    syncState = -1;
                }

                // A negative state marks syncing started now; a non-negative seek state leaves
                // started unchanged until onSeekCompleted sets it.
                if (syncState < 0) {
                    session.syncManager.started = true;
                }

                String sessionVid = session.vid;
                try {
                    // This commit is guarded by FadeMonitorState's flag instead of
                    // AppMonitorState's, and reports the session's vid instead of videoId.
                    if (!FadeMonitorState.registered) {
                        AppMonitor.register("youku_vic", "slave", null,
                                DimensionSet.create().addDimension("status").addDimension("code").addDimension("vid"));
                        FadeMonitorState.registered = true;
                    }

                    DimensionValueSet values = DimensionValueSet.create();
                    values.setValue("status", "second_frame");
                    values.setValue("code", "second_frame");
                    values.setValue("vid", sessionVid);
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("ExampleVICSDK", "SlavePlayerMonitor " + " status=second_frame code=second_frame vid=" + sessionVid);
                    }

                    AppMonitor.Stat.commit("youku_vic", "slave", values, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Subscribe(
            eventType = {"kubus://player/notification/on_new_request"},
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void onPlayerNewRequest(Event event) {
        if (this.playbackSession != null) {
            PlaybackSession session = (PlaybackSession) this.playbackSession;
            // Stamps when a new request was seen; the status commit below runs with or without a
            // session.
            session.newRequestTime = System.currentTimeMillis();
            PlayerSyncManager syncManager = session.syncManager;
        }
        final String currentVid = this.videoId;
        try {
            if (!AppMonitorState.registered) {
                AppMonitor.register("youku_vic", "slave", null,
                        DimensionSet.create().addDimension("status").addDimension("code").addDimension("vid"));
                AppMonitorState.registered = true;
            }

            DimensionValueSet values = DimensionValueSet.create();
            values.setValue("status", "newrequest");
            values.setValue("code", "");
            values.setValue("vid", currentVid);
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ReactionPlayerMonitor", "SlavePlayerMonitor " + " status=newrequest code= vid=" + currentVid);
            }

            AppMonitor.Stat.commit("youku_vic", "slave", values, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(
            eventType = {"kubus://player/notification/on_player_seek_to"},
            priority = 2147483647,
            threadMode = ThreadMode.POSTING
    )
    public void onPlayerSeekTo(Event event) {
        if (this.playbackSession != null) {
            PlaybackSession session = (PlaybackSession) this.playbackSession;
            // started is cleared so the sync manager counts the sub-player as not started until
            // onSeekCompleted sets it again.
            session.seekStartTime = System.currentTimeMillis();
            session.syncManager.started = false;
        }
        TLog.loge("ExamplePlayer", "ReactionPlayerManager", "ReactionPlayerMonitor " + " onPlayerSeekTo=" );
    }

    @Override
    public void removePlayerContext(PlayerContext playerContext) {
        PlaybackLifecycleTarget registry = this.contextRegistry;
        // Removes only a registered context; an unknown one leaves the list unchanged.
        if (registry.contexts.contains(playerContext)) {
            registry.contexts.remove(playerContext);
        }
    }

    @Subscribe(
            eventType = {"kubus://player/notification/on_real_video_start"},
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void onRealVideoStart(Event event) {
        if (this.playbackSession != null) {
            PlaybackSession session = (PlaybackSession) this.playbackSession;
            PlayerSyncManager mgr = session.syncManager;

            // When the main player reports state 9, a LoadMaterialTask is posted to the sync
            // manager's main handler instead of running here.
            if(mgr.mainPlayer != null && mgr.mainPlayer.getCurrentState() == 9){
                mgr.mainHandler.post(new LoadMaterialTask(mgr));
            }
            SyncOffset offset = mgr.computeOffset();
            // The offset at real start is kept as initialGapTime before the controller layout is
            // refreshed.
            mgr.initialGapTime = offset.value;
            mgr.logger.log("PlayerSyncManager", "onSubRealVideoStart willseek offset=" + offset);

            final ReactionView view = session.controller;
            if (view != null) {
                view.refreshLayout();
            }
        }
    }

    @Subscribe(
            eventType = {"kubus://player/notification/on_player_seek_complete"},
            priority = 2147483647,
            threadMode = ThreadMode.POSTING
    )
    public void onSeekCompleted(Event event) {
        if (this.playbackSession != null) {
            PlaybackSession session = (PlaybackSession) this.playbackSession;
            final String sessionVid = session.vid;
            try {
                // The seek_completed status is committed first, before the seek duration is
                // computed.
                if (!FadeMonitorState.registered) {
                    AppMonitor.register("youku_vic", "slave", null,
                            DimensionSet.create().addDimension("status").addDimension("code").addDimension("vid"));
                    FadeMonitorState.registered = true;
                }

                DimensionValueSet values = DimensionValueSet.create();
                values.setValue("status", "seek_completed");
                values.setValue("code", "reaction");
                values.setValue("vid", sessionVid);
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("ExampleVICSDK", "SlavePlayerMonitor " + " status=seek_completed code=reaction vid=" + sessionVid);
                }

                AppMonitor.Stat.commit("youku_vic", "slave", values, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // seekStartTime is reused: a value above 0 means onPlayerSeekTo stamped a start, and
            // it is then overwritten with the elapsed time. A start of 1000000 and a current time
            // of 1000350 give 350 ms, which is logged, kept in recentDiffs and added as an entry.
            // With no stamped start the value becomes the current epoch time, which is logged
            // without a figure and exceeds the cutoff.
            boolean seekStarted = session.seekStartTime > 0L;
            session.seekStartTime = System.currentTimeMillis() - session.seekStartTime;
            if (seekStarted) {
                session.logger.log("StateListener",
                        MiscUtils.newStringBuilder("subvideo onSeekCompleted  seekUsedTime=").append(session.seekStartTime).toString());
            } else {
                session.logger.log("StateListener", "subvideo onSeekCompleted ");
            }
            // durations of a minute or more are not recorded
            if(session.seekStartTime < 60000L){
                session.syncManager.recentDiffs.add(session.seekStartTime);
            }

            PlayerSyncManager syncManager = session.syncManager;
            if (syncManager != null) {
                // This entry is the middle element that onPlayerInfo looks for when reporting a
                // seek result, and its elapsed value is the duration above.
                syncManager.syncController.addEntry(new PlayConfigHelper(session.seekStartTime));

                SyncOffset offset = session.syncManager.computeOffset();
                session.logger.log("StateListener", "subvideo onSeekCompleted  offset=" + offset);
                // Marks syncing as started again after onPlayerSeekTo cleared it.
                session.syncManager.started = true;
            } else {
                session.logger.log("StateListener", "mPlayerSyncManager null");
            }
        }
        TLog.loge("ExamplePlayer", "ReactionPlayerManager", "ReactionPlayerMonitor " + " onSeekCompleted=" );
    }

    /**
     * Empty marker type; the manager casts its playbackSession field to PlaybackSession, which
     * implements it.
     */
    public interface ManagerCallback {
    }
}
