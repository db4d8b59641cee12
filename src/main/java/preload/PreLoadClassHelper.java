/*
 * Loads and initializes a fixed list of classes on a looper thread, one class at a time, and only
 * while that thread's message queue has time to spare. start records the queue, resets the
 * position to the first name and posts a message. handleMessage then estimates how long the queue
 * stays idle from the due time of its head message, and it loads a class whenever that window is
 * at least the running average load cost. When the window is too short it reposts itself for just
 * after the head message is due, and when the queue is busy or the estimate fails it registers a
 * one-shot idle handler. Loading ends when every name has been tried or stopped is set; then
 * pending messages and the idle handler are removed and the listener is told.
 */
package preload;

import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Field;

import app.base.util.Logger;
import app.core.debug.api.config.DebugConfig;
import app.core.arch.solid.SolidLibLoader;

/**
 * 预加载class helper
 */
public class PreLoadClassHelper implements PreLoadController {

    /**
     * These names are loaded first, at positions 0 to 3 of the combined sequence. A name that
     * cannot be found or fails to initialize is skipped, and the rest still load.
     */
    public static final String[] activityClassNames = new String[]{
        "com.youku.ui.activity.DetailActivity",
        "com.youku.newdetail.ui.activity.DetailPlayerActivity",
        "com.youku.playerservice.BasePlayerImpl",
        "com.youku.player2.PlayerImpl",
    };

    /**
     * These names are loaded after activityClassNames, so the name for position i is at index i
     * minus the length of activityClassNames. With 4 activity names, position 5 maps to index 1
     * here.
     */
    public static final String[] playerClassNames = new String[]{
        "com.youku.player2.view.PlayControlButton",
        "com.youku.player2.view.PlayerSeekBar",
        "com.youku.oneplayer.PlayerContext",
        "com.youku.oneplayerbase.plugin.requestloading.RequestLoadingView",
        "com.youku.oneplayerbase.plugin.requestloading.RequestLoadingPlugin",
        "com.youku.oneplayerbase.plugin.requestloading.RequestLoadingContract",
        "com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper",
        "com.youku.oneplayerbase.plugin.playertracker.VVInfo",
        "com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerContract",
        "com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerUtil",
        "com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerPlugin",
        "com.youku.newdetail.business.player.plugin.DetailPluginsLoader",
        "com.youku.newdetail.business.player.plugin.pay.PluginPayEventModule",
        "com.youku.newdetail.business.player.plugin.CustomPluginCreator",
        "com.youku.newdetail.business.player.plugin.playerback.PlayerBackPlugin",
        "com.youku.newdetail.business.player.plugin.windvane.WindvanePlugin",
        "com.youku.playerservice.DefaultDataSourceProcessor",
        "com.youku.newdetail.ui.choreographer.DetailPageChoreographer",
        "com.youku.newdetail.ui.view.layout.DetailLinearLayout",
        "com.youku.newdetail.ui.view.layout.DetailTabLayout",
        "com.youku.newdetail.ui.view.layout.DetailFrameLayout",
        "com.youku.newdetail.ui.view.DetailBaseViewPager",
        "com.youku.newdetail.ui.view.DetailSmartRefreshFooter",
        "com.youku.newdetail.data.DetailPageDataLoader",
        "com.youku.newdetail.cms.framework.fragment.CmsFragment",
        "com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder",
        "com.youku.newdetail.cms.framework.module.DetailModuleLoader",
        "com.youku.newdetail.cms.framework.component.DetailHsComponent",
        "com.youku.newdetail.cms.framework.component.DetailAnthologyComponent",
        "com.youku.newdetail.cms.card.vipcenter.mvp.VipCenterModel",
        "com.youku.newdetail.cms.card.vipcenter.mvp.VipCenterContract",
        "com.youku.newdetail.cms.card.vipcenter.mvp.VipCenterPresenter",
        "com.youku.newdetail.cms.card.vipcenter.mvp.VipCenterView",
        "com.youku.newdetail.cms.card.ranking.mvp.RankingContract",
        "com.youku.newdetail.cms.card.ranking.mvp.RankingModel",
        "com.youku.newdetail.cms.card.ranking.mvp.RankingView",
        "com.youku.newdetail.cms.card.ranking.mvp.RankingPresenter",
        "com.youku.newdetail.cms.card.starmovie.mvp.StarMoviePresenter",
        "com.youku.newdetail.cms.card.starmovie.mvp.StarMovieContract",
        "com.youku.newdetail.cms.card.starmovie.mvp.StarMovieView",
        "com.youku.newdetail.cms.card.starmovie.mvp.StarMovieModel",
        "com.youku.newdetail.cms.card.starmovie.StarMovieHolder",
        "com.youku.newdetail.cms.card.ad.mvp.AdView",
        "com.youku.newdetail.cms.card.ad.mvp.AdContract",
        "com.youku.newdetail.cms.card.ad.mvp.AdModel",
        "com.youku.newdetail.cms.card.ad.mvp.AdPresenter",
        "com.youku.newdetail.cms.card.matchscore.mvp.MatchScoreView",
        "com.youku.newdetail.cms.card.matchscore.mvp.MatchScoreModel",
        "com.youku.newdetail.cms.card.matchscore.mvp.IMatchScoreContract",
        "com.youku.newdetail.cms.card.matchscore.mvp.MatchScorePresenter",
        "com.youku.newdetail.cms.card.recommend.mvp.RecommendPresenter",
        "com.youku.newdetail.cms.card.recommend.mvp.RecommendModel",
        "com.youku.newdetail.cms.card.recommend.mvp.RecommendView",
        "com.youku.newdetail.cms.card.recommend.mvp.RecommendContract",
        "com.youku.newdetail.cms.card.recommendscroll.mvp.RScrollContract",
        "com.youku.newdetail.cms.card.recommendscroll.mvp.RScrollModel",
        "com.youku.newdetail.cms.card.recommendscroll.mvp.RScrollPresenter",
        "com.youku.newdetail.cms.card.recommendscroll.mvp.RScrollView",
        "com.youku.newdetail.cms.card.recommendsmart.ad.RecommendSmartAdContract",
        "com.youku.newdetail.cms.card.recommendsmart.ad.RecommendSmartAdModel",
        "com.youku.newdetail.cms.card.recommendsmart.ad.RecommendSmartAdPresenter",
        "com.youku.newdetail.cms.card.recommendsmart.ad.RecommendSmartAdView",
        "com.youku.newdetail.cms.card.recommendsmart.video.RecommendSmartModel",
        "com.youku.newdetail.cms.card.recommendsmart.video.RecommendSmartPresenter",
        "com.youku.newdetail.cms.card.recommendsmart.video.RecommendSmartVideoContract",
        "com.youku.newdetail.cms.card.recommendsmart.video.RecommendSmartView",
        "com.youku.newdetail.cms.card.mitara.mvp.MitaRaModel",
        "com.youku.newdetail.cms.card.mitara.mvp.MitaRaView",
        "com.youku.newdetail.cms.card.mitara.mvp.MitaRaPresenter",
        "com.youku.newdetail.cms.card.mitara.mvp.MitaRaContract",
        "com.youku.newdetail.cms.card.mitara.MitaRaHolder",
        "com.youku.newdetail.cms.card.introduction.mvp.IntroductionPresenter",
        "com.youku.newdetail.cms.card.introduction.mvp.IntroductionContract",
        "com.youku.newdetail.cms.card.introduction.mvp.IntroductionView",
        "com.youku.newdetail.cms.card.introduction.mvp.IntroductionModel",
        "com.youku.newdetail.cms.card.hobbynode.mvp.HobbyView",
        "com.youku.newdetail.cms.card.hobbynode.mvp.HobbyNodeContract",
        "com.youku.newdetail.cms.card.hobbynode.mvp.HobbyNodeModel",
        "com.youku.newdetail.cms.card.hobbynode.mvp.HobbyNodePresenter",
        "com.youku.newdetail.cms.card.focus.mvp.FocusContract",
        "com.youku.newdetail.cms.card.focus.mvp.FocusPresenter",
        "com.youku.newdetail.cms.card.focus.mvp.FocusView",
        "com.youku.newdetail.cms.card.focus.mvp.FocusModel",
        "com.youku.newdetail.cms.card.playback.mvp.PlayBackView",
        "com.youku.newdetail.cms.card.playback.mvp.PlayBackPresenter",
        "com.youku.newdetail.cms.card.playback.mvp.IPlayBackContract",
        "com.youku.newdetail.cms.card.playback.mvp.PlayBackModel",
        "com.youku.newdetail.cms.card.bannergroup.mvp.BannerGroupModel",
        "com.youku.newdetail.cms.card.bannergroup.mvp.BannerGroupContract",
        "com.youku.newdetail.cms.card.bannergroup.mvp.BannerGroupPresenter",
        "com.youku.newdetail.cms.card.bannergroup.mvp.BannerGroupView",
        "com.youku.newdetail.cms.card.album.AlbumAdapter",
        "com.youku.newdetail.cms.card.album.mvp.AlbumPresenter",
        "com.youku.newdetail.cms.card.album.mvp.AlbumView",
        "com.youku.newdetail.cms.card.album.mvp.IAlbumContract",
        "com.youku.newdetail.cms.card.album.mvp.AlbumModel",
        "com.youku.newdetail.cms.card.anthology.mvp.AnthologyContract",
        "com.youku.newdetail.cms.card.anthology.mvp.AnthologyPresenter",
        "com.youku.newdetail.cms.card.anthology.mvp.AnthologyView",
        "com.youku.newdetail.cms.card.anthology.mvp.AnthologyModel",
        "com.youku.newdetail.cms.card.banner.mvp.BannerContract",
        "com.youku.newdetail.cms.card.banner.mvp.BannerPresenter",
        "com.youku.newdetail.cms.card.banner.mvp.BannerView",
        "com.youku.newdetail.cms.card.banner.mvp.BannerModel",
        "com.youku.newdetail.cms.card.relevantstars.RelevantStarsAdapter",
        "com.youku.newdetail.cms.card.relevantstars.mvp.RelevantStarsModel",
        "com.youku.newdetail.cms.card.relevantstars.mvp.RelevantStarsPresenter",
        "com.youku.newdetail.cms.card.relevantstars.mvp.RelevantStarsContract",
        "com.youku.newdetail.cms.card.relevantstars.mvp.RelevantStarsView",
        "com.youku.newdetail.cms.card.newfunction.NFHolder",
        "com.youku.newdetail.cms.card.newfunction.mvp.NewFunctionContract",
        "com.youku.newdetail.cms.card.newfunction.mvp.NewFunctionPresenter",
        "com.youku.newdetail.cms.card.newfunction.mvp.NewFunctionView",
        "com.youku.newdetail.cms.card.newfunction.mvp.NewFunctionModel",
        "com.youku.newdetail.cms.card.bottombar.mvp.BottombarContract",
        "com.youku.newdetail.cms.card.bottombar.mvp.BottombarModel",
        "com.youku.newdetail.cms.card.bottombar.mvp.IntroBottombarPresenter",
        "com.youku.newdetail.cms.card.bottombar.mvp.BottombarView",
    };

    /**
     * This is the queue whose idleness is measured and which receives the idle handler. start sets
     * it, so handleMessage must not run before start has been called.
     */
    public MessageQueue messageQueue;
    /**
     * The listener is optional: every callback is guarded by a null check, so loading proceeds
     * without one.
     */
    public ClassLoadListener listener;
    /**
     * Position in the combined sequence of activity names followed by player names. It is -1 until
     * start sets it to 0, and it equals totalCount once every name has been tried.
     */
    public int loadIndex = -1;
    /**
     * Used for every Class.forName call; start falls back to this class's own loader only when
     * none was assigned beforehand.
     */
    public ClassLoader classLoader;
    public static final int totalCount;

    static {
        // Static initializers run in textual order, so both arrays already exist here; this block
        // must stay below their declarations.
        totalCount = activityClassNames.length + playerClassNames.length;
    }

    /**
     * Read at each loop step and again after the loop. Setting it takes effect the next time
     * handleMessage runs, which a pending delayed message or idle handler triggers.
     */
    public boolean stopped;
    /**
     * Running mean of class load cost in milliseconds, starting from a 200 ms guess. An idle
     * window shorter than this is treated as too short for one load.
     */
    public long averageLoadTime = 200L;

    /**
     * Registered when the queue is busy, when the idle estimate fails or when the head message is
     * already due.
     */
    public MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {

        @Override
        public boolean queueIdle() {
            if (DebugConfig.isDebuggable()) {
                Logger.logVerbose("PreLoadClassHelp", "I'm idle");
            }
            // Loading resumes through the handler rather than inside the idle callback, so the
            // load loop always runs as a regular message.
            handler.sendEmptyMessage(1);
            // Returning false removes this idle handler after one call, so each wait registers it
            // afresh and it never fires repeatedly.
            return false;
        }
    };

    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * the helper. The what values 0 and 1 are not told apart here.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Each pass loads at most one class and then measures the idle window again, so a
            // message that arrives during a load is noticed before the next load.
            while (loadIndex < totalCount && !stopped) {

                // The value -1 stays in place when the queue is not idle or reflection fails,
                // which sends control to the wait-for-idle branch.
                long idleTime = -1;
                if (messageQueue.isIdle()) {
                    // the due time of the queue's head message tells how long the queue stays idle
                    try {
                        // Reflection reads the queue's internal list head. Any failure reports
                        // onLoadError and leaves idleTime at -1.
                        Field fieldMessage = SolidLibLoader.findField(messageQueue, "mMessages");
                        Message head = (Message) fieldMessage.get(messageQueue);
                        if (head != null) {
                            // Example: a head due at 1500 with now at 1420 gives an 80 ms window;
                            // a head that is already due gives zero or less.
                            idleTime = head.getWhen() - SystemClock.uptimeMillis();
                        } else {
                            // An empty queue has no deadline, so the window is set equal to the
                            // average, which just passes the check below.
                            idleTime = averageLoadTime;
                        }
                    } catch (Throwable throwable) {
                        if (DebugConfig.isDebuggable()) {
                            Logger.logErrorWithTag("PreLoadClassHelp", "caught exception:" + throwable);
                        }
                        if (null != listener) {
                            listener.onLoadError();
                        }
                    }
                    if (Logger.debugEnabled) {
                        Logger.logVerbose("PreLoadClassHelp", "estimateMainMsgQueueIdleTime() - idle time:" + idleTime);
                    }
                } else {
                    if (DebugConfig.isDebuggable()) {
                        Logger.logVerbose("PreLoadClassHelp", "estimateMainMsgQueueIdleTime() - not idle");
                    }
                }
                // This branch covers a busy queue, a failed estimate and a head message that is
                // already due; it waits for the next idle moment instead of loading.
                if (idleTime <= 0) {
                    if (DebugConfig.isDebuggable()) {
                        Logger.logVerbose("PreLoadClassHelp", "bad time, wait for next idle");
                    }
                    messageQueue.addIdleHandler(idleHandler);
                    break;
                } else if (idleTime >= averageLoadTime) {

                    String className = null;
                    // Positions below the length of activityClassNames read that array; the
                    // remaining positions read playerClassNames with that length subtracted.
                    if (loadIndex < activityClassNames.length) {
                        className = activityClassNames[loadIndex];
                    } else if (loadIndex <  totalCount) {
                        className = playerClassNames[loadIndex - activityClassNames.length];
                    }

                    long starTime = SystemClock.uptimeMillis();

                    try {
                        if (className != null) {
                            // Passing true runs the class's static initializers now, not just
                            // loading it.
                            Class.forName(className, true, classLoader);
                        }
                    } catch (Throwable t) {
                        if (DebugConfig.isDebuggable()) {
                            Log.e("cls", "caught exception:", t);
                        }
                    }

                    // The position advances even when loading failed, so a bad name is never
                    // retried.
                    ++loadIndex;

                    // The final load's cost is not added to the average, since no further load
                    // would use it.
                    if (loadIndex < totalCount) {
                        long cost = SystemClock.uptimeMillis() - starTime;
                        if (DebugConfig.isDebuggable()) {
                            Logger.logVerbose("PreLoadClassHelp", "load " + className + " cost " + cost);
                        }
                        // Example: starting from 200, a 10 ms load that brings loadIndex to 1
                        // gives (200*1+10)/2 = 105. Another 10 ms load at loadIndex 2 gives
                        // (105*2+10)/3 = 73. The initial value counts as one sample of the mean.
                        averageLoadTime = (averageLoadTime * loadIndex + cost) / (loadIndex + 1);
                        if (DebugConfig.isDebuggable()) {
                            Logger.logVerbose("PreLoadClassHelp", "cost:" + cost + " average loading time:" + averageLoadTime);
                        }
                    }
                } else {
                    if (DebugConfig.isDebuggable()) {
                        Logger.logVerbose("PreLoadClassHelp", "idle time is not enough, wait for next idle");
                    }
                    // Example: a head due in 50 ms with an average of 105 ms schedules a retry in
                    // 60 ms, just after the head message should have been handled.
                    handler.sendEmptyMessageDelayed(0, idleTime + 10);
                    break;
                }
            }

            // When the loop exits, one of three things has happened: every name has been tried,
            // stopped is set, or a retry or idle wait is pending.
            boolean allLoaded = loadIndex >= totalCount;
            if (allLoaded) {
                if (null != listener) {
                    listener.onAllLoaded();
                }
                if (DebugConfig.isDebuggable()) {
                    Logger.logErrorWithTag("PreLoadClassHelp", "stopMyself() - pre-load classes done");
                }
            }
            if (stopped) {
                if (DebugConfig.isDebuggable()) {
                    Logger.logErrorWithTag("PreLoadClassHelp", "stopMyself() - stop pre-loading classes");
                }
            } else if (!allLoaded) {
                // While a wait is still pending, return here so the delayed message or idle
                // handler stays in place.
                return;
            }

            // Reached on completion or on stop. Clearing all messages and the idle handler ends
            // any pending wait, so no further pass runs until start is called again.
            handler.removeCallbacksAndMessages(null);
            messageQueue.removeIdleHandler(idleHandler);

            if (null != listener) {
                // Called both on completion and on stop; in the completion case it follows
                // onAllLoaded.
                listener.onStopped();
            }
        }
    };

    @Override
    public void setStopped(boolean stopped) {
        // Only the flag is changed here; cleanup and onStopped happen in handleMessage.
        this.stopped = stopped;
    }

    /**
     * Each call restarts from the first name and keeps the current average load time.
     */
    public void start(MessageQueue messageQueue) {
        this.messageQueue = messageQueue;
        if (null == classLoader) {
            classLoader = PreLoadClassHelper.class.getClassLoader();
        }

        loadIndex = 0;

        // The first pass runs later as a posted message on the handler's looper, not inside this
        // call.
        handler.sendEmptyMessage(1);
    }

    /**
     * All three callbacks run on the handler's looper thread. onLoadError can fire once per failed
     * idle estimate, so it may come more than once in one run.
     */
    public interface ClassLoadListener {

        void onAllLoaded();

        void onStopped();

        void onLoadError();
    }
}
