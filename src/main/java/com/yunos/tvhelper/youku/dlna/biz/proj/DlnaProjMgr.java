/*
 * Runs one screen-projection session at a time to a DLNA or cloud device, using a state machine of
 * IDLE, STARTING and PLAYING held in stat. startProj enters STARTING and launches a pre-step (a
 * DlnaPreBiz, or none for cloud devices). The pre-step's outcome arrives in onStartResult, which
 * builds and starts the trunk biz; onReqResult then enters PLAYING. From then on the player
 * callbacks fill playerAttrs and set the stat and progress readiness flags that drive the success
 * events. reset is the only place stat returns to IDLE: it commits exit analytics, tears down the
 * pre-step, trunk biz, DOP sessions and pending handler checks, then notifies listeners.
 * fillUtProps reads curReq only while not IDLE, so every analytics commit here happens before that
 * transition.
 */
package com.yunos.tvhelper.youku.dlna.biz.proj;

import android.os.Handler;
import android.os.Message;

import app.core.config.AppConfig;
import lib.helper.biz.dlna.core.api.DlnaInfoListener;
import lib.helper.biz.dlna.core.api.DlnaProjApi;
import lib.helper.biz.dlna.core.api.DlnaProjListener;
import lib.helper.biz.dlna.core.biz.DopCallback;
import dlna.impl.DlnaApiImpl;
import lib.helper.biz.dlna.core.biz.proj.DlnaListenerHolder;
import lib.helper.biz.dlna.core.biz.proj.DlnaPreBiz;
import lib.helper.biz.dlna.core.biz.proj.DlnaProjBiz;
import lib.helper.biz.dlna.core.biz.proj.DlnaReqTracker;
import lib.helper.biz.support.api.ProjAudioInfo;
import app.tlog.TLogLogger;
import app.analytics2.UtAnalyticsTracker;
import lib.media.proj.AdState;
import lib.media.proj.CtrlCache;
import lib.media.proj.DopCtrlMgr;
import lib.media.proj.ErrReporter;
import app.util3.NetworkUtils;
import lib.media.proj.ProjStats;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.debug.DebugCfg;
import app.util2.Logger2;
import app.util2.Preconditions;
import app.util2.StringUtils;
import app.properties.PropertiesUtils;

import com.alibaba.fastjson.JSON;
import com.renretra.lib.dlnaopenplatform.DopComDef$BaseDopReq;
import com.renretra.lib.dlnaopenplatform.biz.DopDanmakuToggleReq;
import com.renretra.lib.dlnaopenplatform.biz.DopDanmakuToggleResp;
import com.renretra.lib.dlnaopenplatform.biz.DopSetPlayerSpeedReq;
import com.renretra.lib.dlnaopenplatform.biz.DopSetPlayerSpeedResp;
import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.IDataObj;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.AppStatObserver;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.youku.multiscreen.Client;
import com.youku.multiscreen.CloudMultiScreenCmdMgr;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.api.command.DopChangeLanResp;
import com.yunos.tvhelper.support.api.command.DopChangeQualityReq;
import com.yunos.tvhelper.support.api.command.DopChangeQualityResp;
import com.yunos.tvhelper.support.api.command.DopSetPlayListResp;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.DlnaDef;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import static com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaPlayerAttr.DAMAKUSTATUS;
import static com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaPlayerAttr.DEFINITION;
import static com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaPlayerAttr.DURATION;
import static com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaPlayerAttr.LANGUAGE;
import static com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaPlayerAttr.METADATA;
import static com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaPlayerAttr.PLAYSPEED;
import static com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaPlayerAttr.PROGRESS;
import static com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaPlayerAttr.STAT;
import static com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaPlayerAttr.URI;
import static com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaPlayerAttr.VOLUME;

public class DlnaProjMgr implements DlnaProjApi {
    /**
     * The request of the session that just ended, set by reset from curReq; reset uses its device
     * to close the DOP sessions of that device.
     */
    public DlnaPublic.DlnaProjReq prevReq;
    /**
     * The active request; non-null from startProj until reset, which the getters and callbacks
     * rely on while stat is not IDLE.
     */
    public DlnaPublic.DlnaProjReq curReq;
    public DlnaPublic.DlnaProjStat stat = DlnaPublic.DlnaProjStat.IDLE;
    /**
     * Latest player values keyed by attribute, cleared on each reset; getters fall back to
     * defaults when a key is absent, and listeners registered late are replayed only the keys
     * present.
     */
    public HashMap<DlnaPublic.DlnaPlayerAttr, Object> playerAttrs = new HashMap<>();
    public DlnaPreBiz preBiz;
    public DlnaProjBiz projBiz;
    public DlnaReqTracker reqTracker;
    public DlnaListenerHolder listenerHolder;
    public boolean isStatReady;
    /**
     * isStatReady and isProgReady flip to true at most once per session, on the first successful
     * player stat and the first positive progress; each flip fires notifySucc once.
     */
    public boolean isProgReady;
    /**
     * Set once the player reports the requested URL; from then on a differing URL starts the
     * kickout check in onUriChanged.
     */
    public boolean hasExpectedUri;
    /**
     * Foreground state captured once in startProj and only reported in analytics.
     */
    public boolean isAppForeground;
    public ProjAudioInfo cachedCtrl;
    /** The episodes of the show being projected, as last posted by the player; null until then. */
    public java.util.List<DlnaPublic.EpisodeInfo> episodeList;

    /**
     * Delayed stop and kickout checks run on this handler; their message what is the MethodType
     * ordinal.
     */
    public MyHandler handler = new MyHandler(this);

    /**
     * Turns delayed messages into resets, so the player can report a brief stop or a foreign URI
     * for a grace period without the session ending.
     */
    public static class MyHandler extends Handler {
        public enum MethodType {
            CHECK_PLAYER_STOP,
            CHECK_PLAYER_KICKOUT;
        }

        public DlnaProjMgr projMgr;

        public MyHandler(DlnaProjMgr m) {
            Preconditions.checkTrue(true);

            projMgr = m;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.what is always a MethodType ordinal in this class, so indexing values() maps it
            // back; reset removes every such message, which keeps the PLAYING assertions below
            // valid.
            final MethodType method = MethodType.values()[msg.what];
            if (MethodType.CHECK_PLAYER_STOP == method) {
                Preconditions.checkTrue(DlnaPublic.DlnaProjStat.PLAYING == projMgr.stat);
                // If the playback counts as complete, the exit reason is PLAYER_COMPLETE, but only
                // when the player stat was confirmed at some point; otherwise the stop is a
                // PLAYER_TERMINATE.
                final boolean complete = DatabaseHelperLogger.isComplete();
                ((TLogLogger) SupportApiBu.api().logger()).logInfo(Logger2.getTag(projMgr), "dlna duration: " + projMgr.curReq.mDuration
                        + ", progress: " + projMgr.getProgress() + ", complete: " + complete);
                DlnaPublic.DlnaProjExitReason reason = DlnaPublic.DlnaProjExitReason.PLAYER_TERMINATE;
                if (complete) {
                    if(projMgr.isStatReady){
                        Logger2.info(Logger2.getTag(projMgr), "player stat ready, treat as PLAYER_COMPLETE");
                        reason = DlnaPublic.DlnaProjExitReason.PLAYER_COMPLETE;
                    }
                    else{
                        Logger2.info(Logger2.getTag(projMgr), "player stat not ready, not treat as PLAYER_COMPLETE");
                    }
                }
                // The message records both deciding flags as 1 or 0, e.g.
                // "bComplete:1,mIsPlayerStatReady:0" for a completed play whose stat never became
                // ready.
                projMgr.reset(reason,"bComplete:"+(complete?"1":"0")
                        +",mIsPlayerStatReady:"+(projMgr.isStatReady?"1":"0"));
            } else if (MethodType.CHECK_PLAYER_KICKOUT == method) {
                Preconditions.checkTrue(DlnaPublic.DlnaProjStat.PLAYING == projMgr.stat);
                Logger2.info(Logger2.getTag(projMgr), "hit");
                // Reached only when a foreign URI persisted 4500 ms without the expected one
                // coming back, as scheduled in onUriChanged.
                projMgr.reset(DlnaPublic.DlnaProjExitReason.PLAYER_KICKOUT,"kickout");
            }
        }
    }

    /**
     * Asserts that the static instance was set; nothing in this class assigns it, so callers must
     * check hasInstance when unsure.
     */
    public static DlnaProjMgr getInstance() {
        Preconditions.checkTrue(null != instance);
        return instance;
    }

    public static DlnaProjMgr instance;

    public static boolean hasInstance() {
        return null != instance;
    }

    /**
     * Registers the connectivity listener for the lifetime of the manager, so losing the network
     * can end an active session.
     */
    public DlnaProjMgr() {
        Logger2.info(Logger2.getTag(this), "hit");
        listenerHolder = new DlnaListenerHolder();
        ConnectivityMgr.getInst().registerConnectivity(mConnListener);
    }

    public ConnectivityMgr.ConnectivityListener mConnListener = new ConnectivityMgr.ConnectivityListener() {
        @Override
        public void onConnectivityChanged(final ConnectivityMgr.ConnectivityType connectivityType) {
            Logger2.info(getLogTag(DlnaProjMgr.this), "conn type: " + connectivityType + ", caller: " + Logger2.getCaller() + ",mStat:" + stat);
            // On a disconnect, an active projection is reset.
            if (!DatabaseHelperLogger.isConnected(connectivityType)) {
                if (stat != DlnaPublic.DlnaProjStat.IDLE) {
                    reset(DlnaPublic.DlnaProjExitReason.NO_NETWORK,"no_network");
                }
            }
        }
    };

    public void startProj(final DlnaPublic.DlnaProjReq req) {
        // Ends any running session first with NEW_REQ; when already IDLE this is a no-op, because
        // reset only notifies an idle exit for DETACH_REQ.
        reset(DlnaPublic.DlnaProjExitReason.NEW_REQ,"start");
        // An invalid or null request leaves the manager IDLE after the reset above, and only a
        // warning is logged.
        if(null != req && req.checkValid()){
            req.setUsed();
            ((TLogLogger) SupportApiBu.api().logger()).logInfo("DlnaProjMgr", "req:"+req.toString());
            Preconditions.checkTrue(DlnaPublic.DlnaProjStat.IDLE == stat);
            // STARTING must be set and curReq assigned before fillUtProps below, which returns
            // nothing while IDLE.
            stat = DlnaPublic.DlnaProjStat.STARTING;

            AppStatObserver observer = AppStatObserver.getInst();
            boolean foreground;
            // The observer's flag is read under its lock; a null flag (state not yet known) counts
            // as background.
            synchronized (observer.mLock) {
                Boolean isForeground = observer.mIsForeground;
                foreground = isForeground != null ? isForeground.booleanValue() : false;
            }
            isAppForeground = foreground;
            Preconditions.checkTrue(null == curReq);
            curReq = req;
            Preconditions.checkTrue(null == reqTracker);
            DlnaReqTracker tracker = new DlnaReqTracker();
            reqTracker = tracker;
            Logger2.info(Logger2.getTag(tracker), "hit");
            // The pre-request tick is the start point for the fast-request elapsed time that reset
            // computes.
            tracker.req.runtime().mPreReqTick = System.nanoTime();
            tracker.preTimer.start();
            Properties properties = new Properties();
            ((DlnaProjMgr) DlnaApiBu.api().projMgr()).fillUtProps(properties);
            if (tracker.ignoreUt) {
                PropertiesUtils.putProps(properties, "proj_ut_ignore", Boolean.toString(true));
            }
            ((UtAnalyticsTracker) SupportApiBu.api().ut()).commitEvt("tp_pre", properties);

            // Cloud devices have no pre-step, so onStartResult runs synchronously here and the
            // trunk biz is started before listeners receive onProjReqStart.
            if (req.mDev.isCloudDev()) {
                this.onStartResult(true, "");
            } else {
                if (CloudMultiScreenCmdMgr.hasInstance()) {
                    // A local DLNA projection first stops any cloud projection that is still
                    // active.
                    CloudMultiScreenCmdMgr.getInstance().stopCloudProj();
                }
                Preconditions.checkTrue(null == preBiz);
                DlnaPreBiz biz = new DlnaPreBiz();
                preBiz = biz;
                Logger2.info(Logger2.getTag(biz), "hit, param: " + JSON.toJSONString(biz.param));
                Preconditions.checkTrueWithMsg("duplicated called", biz.isIdle);
                biz.isIdle = false;
                // The pre-step is only posted, so its result reaches onStartResult later, after
                // the listeners below are told that the request started.
                AppConfig.handler.post(biz.startRunnable);
            }

            DlnaListenerHolder holder = listenerHolder;
            Logger2.info(Logger2.getTag(holder), "hit");
            // Iterating a snapshot lets listeners add or remove themselves inside the callback
            // without disturbing the loop.
            for (Object listener : holder.projListeners.toArray()) {
                ((DlnaProjListener) listener).onProjReqStart();
            }
        }
        else{
            Logger2.warn(Logger2.getTag(this), "invalid req");
        }
    }

    /**
     * Asserts an active request; reportQualityChange calls it only after checking that stat is not
     * IDLE.
     */
    public DlnaPublic.DlnaProjReq getCurReq() {
        Preconditions.checkTrue(null != curReq);
        return curReq;
    }

    public final void reset(final DlnaPublic.DlnaProjExitReason reason,final String msg) {
        ((TLogLogger) SupportApiBu.api().logger()).logError(Logger2.getTag(this), "dlna reset, hit, stat:"
                + stat + ",exit reason:"+reason +",msg:"+msg);
        // An idle reset does no teardown; only DETACH_REQ still notifies listeners, so a detach
        // always produces an exit event even with no session.
        if (stat == DlnaPublic.DlnaProjStat.IDLE) {
            if ((reason == DlnaPublic.DlnaProjExitReason.DETACH_REQ)
                    && null != listenerHolder) {
                listenerHolder.notifyExit(reason);
            }
            return;
        }

        AdState.getInstance().isAd = false;
        cachedCtrl = null;
        // A null reason skips both the analytics below and the exit notification at the end, but
        // the teardown still runs.
        if (null != reason) {
            DlnaReqTracker tracker = reqTracker;
            Preconditions.checkTrue(true);
            Logger2.info(Logger2.getTag(tracker), "hit, reason: " + reason + ",msg:" + msg);
            tracker.req.runtime().mExitTick = System.nanoTime();
            tracker.req.runtime().mExitReason = reason;
            if (!tracker.ignoreUt) {
                // Fast-request handling covers exits with no stat or progress success yet: if the
                // request was sent and the exit came sooner than the device threshold, it is still
                // counted as a success. Example: threshold 10, exit 4 s after the pre-request tick
                // gives FAST_REQ_2; exit after 12 s is skipped.
                if (reason.mProcessFastReq) {
                    long threshold = ((DlnaApiImpl) DlnaApiBu.api().dlnaApi()).getFastReqThreshold(tracker.req.mDev);
                    // A threshold of zero or less turns the fast-request rule off for that device.
                    if (threshold <= 0L) {
                        Logger2.info(Logger2.getTag(tracker), "skip for cfg val");
                    } else {
                        DlnaPublic.DlnaProjRuntimeInfo info = tracker.req.runtime();
                        Logger2.info(Logger2.getTag(tracker), "cur info: " + info.toString());
                        // Invalid tick ordering asserts only in debug builds; release builds just
                        // log and skip the fast-request event.
                        if (!info.checkTick()) {
                            Logger2.warn(Logger2.getTag(tracker), "invalid runtime tick");
                            if (DebugCfg.getInstance().isDebug()) {
                                Preconditions.checkTrue(false);
                            }
                        } else if (0L == info.mReqTick) {
                            Logger2.info(Logger2.getTag(tracker), "skip for no req");
                        } else if (info.mStatSuccTick == 0L && info.mProgSuccTick == 0L) {
                            // Elapsed time is measured from the pre-request tick, so it includes
                            // the pre-step duration as well as the request.
                            long elapsedSeconds = TimeUnit.NANOSECONDS.toSeconds(info.mExitTick - info.mPreReqTick);
                            Logger2.info(Logger2.getTag(tracker), "elapsed: " + elapsedSeconds);
                            if (elapsedSeconds >= threshold) {
                                Logger2.info(Logger2.getTag(tracker), "skip for not fast req: " + elapsedSeconds);
                            } else {
                                Logger2.info(Logger2.getTag(tracker), "commit fast req");
                                Properties fastProps = new Properties();
                                ((DlnaProjMgr) DlnaApiBu.api().projMgr()).fillUtProps(fastProps);
                                PropertiesUtils.putProps(fastProps, "proj_succ_reason", "FAST_REQ_2");
                                ((UtAnalyticsTracker) SupportApiBu.api().ut()).commitEvt("tp_succ_ex", fastProps);
                            }
                        } else {
                            Logger2.info(Logger2.getTag(tracker), "skip for already succ");
                        }
                    }
                }
                Properties properties = new Properties();
                ((DlnaProjMgr) DlnaApiBu.api().projMgr()).fillUtProps(properties);
                PropertiesUtils.putProps(properties, "proj_exit_reason", reason.name(), "proj_exit_msg", msg);
                // The time cost is reported only if the request timer was started, which
                // onStartResult does only for a successful pre-step when analytics are not
                // ignored.
                if (tracker.reqTimer.isStarted()) {
                    PropertiesUtils.putProps(properties, "proj_time_cost", String.valueOf(tracker.reqTimer.elapsed()));
                }
                ((UtAnalyticsTracker) SupportApiBu.api().ut()).commitEvt("tp_exit", properties);
            }
        }
        // From here on fillUtProps returns nothing, which is why every exit event above is
        // committed before this state change.
        stat = DlnaPublic.DlnaProjStat.IDLE;
        prevReq = curReq;
        curReq = null;

        if (null != reqTracker) {
            Logger2.info(Logger2.getTag(reqTracker), "hit");
            reqTracker = null;
        }

        DopCtrlMgr dopCtrlMgr = DopCtrlMgr.getInstance();
        // Sessions are matched by reference to the ended request's device object, and removal
        // works on a snapshot so the live list can shrink during the loop; this teardown must run
        // on the main thread.
        Client dev = this.prevReq.mDev;
        Preconditions.checkTrue(PropertiesUtils.isMainThread());
        Preconditions.checkTrue(dev != null);
        for (Object item : dopCtrlMgr.sessions.toArray()) {
            DopCtrlMgr.CtrlSession session = (DopCtrlMgr.CtrlSession) item;
            if (session.dev == dev) {
                dopCtrlMgr.sessions.remove(session);
                session.close();
            }
        }

        // The pre-step exists only while a non-cloud start is pending; onStartResult clears it
        // otherwise, so this handles resets during STARTING.
        if (null != preBiz) {
            preBiz.cancel();
            preBiz = null;
        }

        if (null != projBiz) {
            projBiz.release();
            projBiz = null;
        }

        playerAttrs.clear();
        isStatReady = false;
        isProgReady = false;
        hasExpectedUri = false;


        // Cancels pending stop and kickout checks, whose handlers assert PLAYING and would
        // otherwise fire against an idle or new session.
        for (MyHandler.MethodType methodType : MyHandler.MethodType.values()) {
            handler.removeMessages(methodType.ordinal());
        }

        if (null != reason) {
            DlnaPublic.DlnaCtrlPanelStat panelStat = DlnaPublic.DlnaCtrlPanelStat.UNKNOWN;
            // Listeners are notified only after all state is cleared, so a listener that queries
            // the manager sees it IDLE.
            listenerHolder.notifyExit(reason);
        }

        ((DlnaDevs) DlnaApiBu.api().devsMgr()).search("exit");
    }

    /**
     * The detach reset is the one exit reason reported to listeners even when no session is
     * active.
     */
    public void detach() {
        Logger2.info(Logger2.getTag(this), "hit");
        reset(DlnaPublic.DlnaProjExitReason.DETACH_REQ,"detach");
    }


    public void stopProj() {
        Logger2.info(Logger2.getTag(this), "hit");
        ((TLogLogger) SupportApiBu.api().logger()).logError("DlnaProjMgr", "stopAsync mStat:" + this.stat);
        // The trunk biz is asked to stop the remote player before reset releases it; when IDLE
        // there is nothing to stop, but the cloud stop and cache clearing below still run.
        if (this.stat != DlnaPublic.DlnaProjStat.IDLE) {
            if (null != projBiz) {
                projBiz.stop();
            }
        }
        if (CloudMultiScreenCmdMgr.hasInstance()) {
            CloudMultiScreenCmdMgr.getInstance().stopCloudProj();
        }
        // reset runs before the control cache is cleared; the cache is cleared whether or not a
        // session was active.
        reset(DlnaPublic.DlnaProjExitReason.STOP_REQ,"stop");
        if (CtrlCache.hasCache()) {
            CtrlCache cache = CtrlCache.getInstance();
            cache.ctrl = null;
            cache.url = "";
        }
    }

    public void playProj() {
        Logger2.info(Logger2.getTag(this), "hit");
        ((TLogLogger) SupportApiBu.api().logger()).logError("DlnaProjMgr", "playAsync mStat:" + this.stat);
        // Ignored unless PLAYING; projBiz is always set in that state because onStartResult
        // creates it before onReqResult sets PLAYING.
        if (this.stat == DlnaPublic.DlnaProjStat.PLAYING) {
            projBiz.play();
        }
    }

    public void pauseProj() {
        Logger2.info(Logger2.getTag(this), "hit");
        ((TLogLogger) SupportApiBu.api().logger()).logError("DlnaProjMgr", "pauseAsync mStat:" + this.stat);
        if (this.stat == DlnaPublic.DlnaProjStat.PLAYING) {
            projBiz.pause();
        }
    }

    public void seek(int pos) {
        Logger2.info(Logger2.getTag(this), "hit, prog: " + pos);
        ((TLogLogger) SupportApiBu.api().logger()).logError("DlnaProjMgr", "seekAsync prog: " + pos);
        if (this.stat == DlnaPublic.DlnaProjStat.PLAYING) {
            // Positions are clamped to 5000 below the duration. Example: duration 600000 and pos
            // 598000 give 595000. With a duration under 5000 the clamp goes negative, and the seek
            // is then dropped by the check below, as is any negative pos.
            if (pos > this.curReq.mDuration - 5 * 1000) {
                pos = this.curReq.mDuration - 5 * 1000;
                ((TLogLogger) SupportApiBu.api().logger()).logError("DlnaProjMgr", "seekAsync constrain prog to: " + pos);
            }
            if (pos >= 0) {
                // Only seeks actually sent are counted; the count is reported as proj_seek_times
                // in fillUtProps.
                ProjStats.getInstance().seekTimes++;
                projBiz.seek(pos);
            }
        }
    }

    public void setVolume(int volPercentage) {
        Logger2.info(Logger2.getTag(this), "hit, volume: " + volPercentage);
        ((TLogLogger) SupportApiBu.api().logger()).logError("DlnaProjMgr", "setVolume mStat:" + this.stat + ",volume:" + volPercentage);
        if (this.stat == DlnaPublic.DlnaProjStat.PLAYING) {
            // The caller passes a percentage; DatabaseHelperLogger converts it to the level handed
            // to projBiz.
            int volLevel = DatabaseHelperLogger.toVolumeLevel(volPercentage);
            projBiz.setVolume(volLevel);
        }
    }

    public void setPlaySpeed(int speed) {
        Logger2.info(Logger2.getTag(this), "hit, speed: " + speed);
        ((TLogLogger) SupportApiBu.api().logger()).logError("DlnaProjMgr", "setPlaySpeed mStat:" + this.stat + ",speed:" + speed);
        // The speed goes to the device as a DOP request rather than through projBiz; speeds of
        // zero or less are ignored.
        if (this.stat == DlnaPublic.DlnaProjStat.PLAYING && speed > 0) {
            DopSetPlayerSpeedReq req = new DopSetPlayerSpeedReq();
            req.speed = speed;
            // playSpeedCallback only logs the result, so playerAttrs changes only if the player
            // later reports a speed.
            DopCtrlMgr.getInstance().sendDop(curReq.mDev, req, DopSetPlayerSpeedResp.class, playSpeedCallback);
            Properties properties = new Properties();
            PropertiesUtils.putProps(properties, "playspeed", String.valueOf(speed));
            DopCtrlMgr.getInstance().reportEvent("set_playspeed", properties);
        }
    }

    public void setDanmaku(boolean bOn) {
        Logger2.info(Logger2.getTag(this), "hit, danmaku on: " + bOn);
        ((TLogLogger) SupportApiBu.api().logger()).logError("DlnaProjMgr", "setDanmakuOn mStat:" + this.stat + ",bOn:" + bOn);
        if (this.stat == DlnaPublic.DlnaProjStat.PLAYING) {
            DopDanmakuToggleReq req = new DopDanmakuToggleReq();
            req.toggle = bOn;
            // As with speed, the toggle goes out as DOP and danmakuCallback only logs; the danmaku
            // attribute updates only when the player reports it.
            DopCtrlMgr.getInstance().sendDop(curReq.mDev, req, DopDanmakuToggleResp.class, danmakuCallback);
            Properties properties = new Properties();
            PropertiesUtils.putProps(properties, "toggle", String.valueOf(bOn));
            DopCtrlMgr.getInstance().reportEvent("danmaku_toggle", properties);
        }
    }

    /**
     * Returns "-1" while the player has not reported a danmaku status; otherwise the stored value
     * as text.
     */
    public String getDanmakuStatus() {
        if (hasAttr(DAMAKUSTATUS)) {
            return String.valueOf(playerAttrs.get(DAMAKUSTATUS));
        }
        return "-1";
    }

    public ProjAudioInfo getCachedCtrl() {
        if(null!=cachedCtrl){
            return cachedCtrl;
        }
        return null;
    }

    public int getVolume() {
        if (hasAttr(VOLUME)) {
            // The stored value must be an Integer for this unboxing cast; onVolumeChanged stores
            // an int, and an absent key gives 0.
            return (int) playerAttrs.get(VOLUME);
        }
        return 0;
    }

    public int getPlaySpeed() {
        // The cast expects an Integer under PLAYSPEED; with no value stored, 0 is returned, which
        // setPlaySpeed would never send.
        if (hasAttr(PLAYSPEED)) {
            return (int) playerAttrs.get(PLAYSPEED);
        }
        return 0;
    }

    public String getDefinition() {
        if (hasAttr(DEFINITION)) {
            return (String) playerAttrs.get(DEFINITION);
        }
        return "";
    }

    public String getLanguage() {
        if (hasAttr(LANGUAGE)) {
            return (String) playerAttrs.get(LANGUAGE);
        }
        return "";
    }

    public int getProgress() {
        // Progress is stored as an Integer by onProgressChanged; 0 is returned before the first
        // report and after reset.
        if (hasAttr(PROGRESS)) {
            return (int) playerAttrs.get(PROGRESS);
        }
        return 0;
    }

    public DlnaPublic.DlnaPlayerStat getPlayerStat() {
        if (hasAttr(STAT)) {
            return (DlnaPublic.DlnaPlayerStat) playerAttrs.get(STAT);
        }
        // With no reported stat, STOPPED is returned, matching the state after reset clears the
        // map.
        return DlnaPublic.DlnaPlayerStat.STOPPED;
    }

    public void addProjListener(DlnaProjListener listener) {
        DlnaListenerHolder holder = listenerHolder;
        Preconditions.checkTrue(listener != null);
        // Registering the same listener twice fails this check instead of delivering every event
        // twice.
        Preconditions.checkTrueWithMsg("duplicated register", !holder.projListeners.contains(listener));
        holder.projListeners.add(listener);

        // A listener that joins mid-session gets the events it missed in their natural order:
        // start, then for PLAYING the request result, the success events and every stored
        // attribute.
        if (DlnaPublic.DlnaProjStat.STARTING == ((DlnaProjMgr) DlnaApiBu.api().projMgr()).stat) {
            listener.onProjReqStart();
        } else if (DlnaPublic.DlnaProjStat.PLAYING == ((DlnaProjMgr) DlnaApiBu.api().projMgr()).stat) {
            listener.onProjReqStart();
            listener.onProjReqResult(0);
            if (((DlnaProjMgr) DlnaApiBu.api().projMgr()).isStatReady) {
                listener.onProjSucc(DlnaPublic.DlnaProjSuccReason.STAT, DlnaPublic.DlnaProjSuccMode.STAT_OR_PROG);
            }
            if (((DlnaProjMgr) DlnaApiBu.api().projMgr()).isProgReady) {
                // The replayed mode for PROG is STAT_AND_PROG when stat is also ready and
                // STAT_OR_PROG otherwise, the same as notifySucc would give if stat had succeeded
                // first.
                listener.onProjSucc(DlnaPublic.DlnaProjSuccReason.PROG, ((DlnaProjMgr) DlnaApiBu.api().projMgr()).isStatReady
                        ? DlnaPublic.DlnaProjSuccMode.STAT_AND_PROG
                        : DlnaPublic.DlnaProjSuccMode.STAT_OR_PROG);
            }

            for (DlnaPublic.DlnaPlayerAttr attr : DlnaPublic.DlnaPlayerAttr.values()) {
                if (((DlnaProjMgr) DlnaApiBu.api().projMgr()).hasAttr(attr)) {
                    listener.onUpdatePlayerAttr(attr);
                }
            }
        }
    }

    public void removeProjListener(DlnaProjListener listener) {
        DlnaListenerHolder holder = listenerHolder;
        Preconditions.checkTrue(listener != null);
        // A listener removed during an active session gets an UNREGISTER_LISTENER exit, so it
        // always sees a closing event; removing an unregistered listener does nothing.
        if (holder.projListeners.remove(listener)) {
            if (((DlnaProjMgr) DlnaApiBu.api().projMgr()).stat != DlnaPublic.DlnaProjStat.IDLE) {
                listener.onProjExit(DlnaPublic.DlnaProjExitReason.UNREGISTER_LISTENER);
            }
        }
    }

    /**
     * Unlike project listeners, info listeners get no replay of the current state when they
     * register.
     */
    public void addStatListener(DlnaInfoListener listener) {
        DlnaListenerHolder holder = listenerHolder;
        Preconditions.checkTrue(listener != null);
        Preconditions.checkTrueWithMsg("duplicated register", !holder.infoListeners.contains(listener));
        holder.infoListeners.add(listener);
    }

    public boolean hasAttr(DlnaPublic.DlnaPlayerAttr key) {
        return playerAttrs.containsKey(key);
    }

    public static String getLogTag(DlnaProjMgr obj) {
        return Logger2.getTag(obj);
    }

    /**
     * Player callback
     **/

    public void onUriChanged(final String newUri) {
        Preconditions.checkTrue(DlnaPublic.DlnaProjStat.PLAYING == stat);
        Logger2.debug(getLogTag(this), "player uri: " + newUri + ", caller: " + Logger2.getCaller());
        boolean same = false;
        try {
            // Both URLs are URL-decoded and compared case-insensitively, so encoding differences
            // alone do not count as a change; a decode failure leaves same false.
            String oldUrl = URLDecoder.decode(curReq.mUrl,"UTF-8");
            String newUrl = URLDecoder.decode(newUri,"UTF-8");
            if (oldUrl.equalsIgnoreCase(newUrl)) {
                same = true;
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error(getLogTag(this), "url decode failed: " + e.toString());
        }catch (IllegalArgumentException e){
            Logger2.error(getLogTag(this), "url decode failed: " + e.toString());
        }
        // Until the player first reports the requested URL, mismatches are ignored. After that, a
        // mismatch schedules one kickout check 4500 ms later, and a matching URL cancels it, so
        // only a foreign URI that persists ends the session.
        if (hasExpectedUri) {
            if (!same) {
                Logger2.error(getLogTag(this), "unexpected uri, maybe kickout");
                // The pending check is not restarted on each mismatch, so the 4500 ms run from the
                // first mismatch.
                if (!handler.hasMessages(MyHandler.MethodType.CHECK_PLAYER_KICKOUT.ordinal())) {
                    handler.sendMessageDelayed(handler.obtainMessage(MyHandler.MethodType.CHECK_PLAYER_KICKOUT.ordinal(), new Object[0]), 4500);
                }
            } else {
                handler.removeMessages(MyHandler.MethodType.CHECK_PLAYER_KICKOUT.ordinal());
            }
        } else {
            if (same) {
                Logger2.info(getLogTag(this), "have expected uri");
                hasExpectedUri = true;
            }
        }
        // The attribute is stored and announced even for a mismatching URI.
        playerAttrs.put(URI, newUri);
        listenerHolder.notifyAttrChanged(URI);
    }

    public void onMetadataChanged(final String newName) {
        // Only the first metadata value of a session is kept; later names are ignored until reset
        // clears the map.
        if (!hasAttr(METADATA)) {
            Logger2.info(getLogTag(this), "metadata: " + newName + ", caller: " + Logger2.getCaller());
            playerAttrs.put(METADATA, newName);
            listenerHolder.notifyAttrChanged(METADATA);
        }
    }

    public void onProgressChanged(int newPos) {
        Preconditions.checkTrue(DlnaPublic.DlnaProjStat.PLAYING == stat);
        Logger2.debug(getLogTag(this), "player progress: " + newPos + ", caller: " + Logger2.getCaller());

        // Zero progress does not count as success; the first positive value marks progress ready,
        // fires the PROG success and stores the success time in preferences under "dlna_suc_time".
        if (!isProgReady && newPos > 0) {
            isProgReady = true;
            Logger2.info(getLogTag(this), "player progress ready");
            notifySucc(DlnaPublic.DlnaProjSuccReason.PROG);
            DatabaseHelperLogger.putLong(AppConfig.app.mAppCtx.getApplicationContext(),"dlna_suc_time",System.currentTimeMillis());
        }
        boolean isNetWorkConnect = NetworkUtils.isNetworkAvailable(AppConfig.app.mAppCtx);
        // Passing a positive stop position ends the session as complete, but only when the network
        // is up and the player stat has been confirmed; otherwise playback just continues.
        if (curReq.mStopPos > 0 && newPos > curReq.mStopPos && isNetWorkConnect ) {
            if (isStatReady) {
                Logger2.info(getLogTag(this), "skip end for stop pos: " + curReq.mStopPos);
                reset(DlnaPublic.DlnaProjExitReason.PLAYER_COMPLETE,"prog:"+newPos + ",stopPos:" + curReq.mStopPos);
            } else {
                Logger2.info(getLogTag(this), "player stat not ready, ignore skip end for stop pos");
            }
        }

        // The reset above may have cleared the session; this check keeps a stale progress from
        // being stored into the cleared map or announced.
        if (stat != DlnaPublic.DlnaProjStat.IDLE) {
            playerAttrs.put(PROGRESS, newPos);
            listenerHolder.notifyAttrChanged(PROGRESS);
        }
    }


    /**
     * No PLAYING assertion here; with no active request only the attribute is updated, and the
     * request's duration is truncated to int.
     */
    public void onDurationChanged(long newDuration) {
        if (null != curReq) {
            if (curReq.mDuration != (int) newDuration) {
                curReq.mDuration = (int) newDuration;
            }
        }
        // The attribute is written when absent, or when a new positive value differs from the
        // stored Long; a zero or negative duration is therefore kept only as the first value.
        if (!playerAttrs.containsKey(DlnaPublic.DlnaPlayerAttr.DURATION) || (newDuration > 0 && newDuration != (long) playerAttrs.get(DURATION))) {
            Logger2.info(getLogTag(this), "duration: " + newDuration + ", caller: " + Logger2.getCaller());
            playerAttrs.put(DURATION, newDuration);
            listenerHolder.notifyAttrChanged(DURATION);
        }
    }

    public void onVolumeChanged(int newVolume) {
        Preconditions.checkTrue(DlnaPublic.DlnaProjStat.PLAYING == stat);
        Logger2.debug(getLogTag(this), "player volume: " + newVolume + ", caller: " + Logger2.getCaller());
        playerAttrs.put(VOLUME, newVolume);
        listenerHolder.notifyAttrChanged(VOLUME);
    }

    public void onPlayerStatChanged(DlnaPublic.DlnaPlayerStat newStat) {
        Preconditions.checkTrue(DlnaPublic.DlnaProjStat.PLAYING == stat);
        Logger2.debug(getLogTag(this), "player stat: " + newStat + ", caller: " + Logger2.getCaller());

        // The first stat that counts as successful marks stat ready and fires the STAT success;
        // later ones only update the attribute.
        if (!isStatReady && newStat.mIsStatSucc) {
            isStatReady = true;
            Logger2.info(getLogTag(this), "player stat ready");
            notifySucc(DlnaPublic.DlnaProjSuccReason.STAT);
        }

            // STOPPED or NONE schedules the stop check, and any other stat cancels it, so a short
            // stop followed by playing within the delay keeps the session alive.
            if ((DlnaPublic.DlnaPlayerStat.STOPPED == newStat || DlnaPublic.DlnaPlayerStat.NONE == newStat)) {
                // An already pending check keeps its original delay; a later STOPPED or NONE does
                // not restart it.
                if (!handler.hasMessages(MyHandler.MethodType.CHECK_PLAYER_STOP.ordinal())) {
                    int delayMill = 0 ;
                    // Delays: stat ready and not complete, 3000 ms for STOPPED and 25000 ms for
                    // NONE; stat ready and complete, 0 ms; stat never ready, 60000 ms, giving an
                    // unconfirmed player the most time.
                    if(((DlnaProjMgr) DlnaApiBu.api().projMgr()).isStatReady) {
                        if (! DatabaseHelperLogger.isComplete()) {
                            if (DlnaPublic.DlnaPlayerStat.STOPPED == newStat) {
                                delayMill = 3 * 1000;
                            }
                            else if (DlnaPublic.DlnaPlayerStat.NONE == newStat) {
                                delayMill = 25 * 1000;
                            }
                            else {
                                Preconditions.checkTrue(false);
                            }
                        }
                    } else {
                        delayMill = 60*1000 ;
                    }
                    handler.sendMessageDelayed(handler.obtainMessage(MyHandler.MethodType.CHECK_PLAYER_STOP.ordinal(), new Object[0]), delayMill);
                }
            } else {
                handler.removeMessages(MyHandler.MethodType.CHECK_PLAYER_STOP.ordinal());
            }
        // The stored stat is what getPlayerStat returns and what listeners read after the change
        // notice.
        playerAttrs.put(STAT, newStat);
        listenerHolder.notifyAttrChanged(STAT);
    }

    /**
     * Ends the STARTING pre-step: reports its outcome, drops the DlnaPreBiz, and either launches
     * the trunk biz or resets with PRE_BIZ_FAILED.
     */
    public void onStartResult(final boolean isSucc, final String msg) {
        Preconditions.checkTrue(DlnaPublic.DlnaProjStat.STARTING == stat);
        ((TLogLogger) SupportApiBu.api().logger()).logError("DlnaProjMgr", "startAsync result:" + isSucc +",msg:"+msg +",mReq:"+curReq.toString());
        DlnaReqTracker tracker = reqTracker;
        Logger2.info(Logger2.getTag(tracker), "hit, succ: " + isSucc + ", msg: " + msg);
        if (!tracker.ignoreUt) {
            Properties properties = new Properties();
            ((DlnaProjMgr) DlnaApiBu.api().projMgr()).fillUtProps(properties);
            PropertiesUtils.putProps(properties, "proj_pre_result", String.valueOf(isSucc), "proj_pre_msg", msg,
                    "proj_time_cost", String.valueOf(tracker.preTimer.elapsed()));
            ((UtAnalyticsTracker) SupportApiBu.api().ut()).commitEvt("tp_pre_result", properties);
        }
        // Cloud devices never created a pre-step in startProj, so only non-cloud sessions expect
        // one here.
        if (!curReq.mDev.isCloudDev()) {
            Preconditions.checkTrue(null != preBiz);
            preBiz.cancel();
            preBiz = null;
        }
        if (isSucc) {
            tracker = reqTracker;
            Logger2.info(Logger2.getTag(tracker), "hit");
            Properties properties = new Properties();
            ((DlnaProjMgr) DlnaApiBu.api().projMgr()).fillUtProps(properties);
            ((UtAnalyticsTracker) SupportApiBu.api().ut()).commitEvt("tp_req", properties);
            if (tracker.req.mDev != null) {
                // When the device requires MP4 and the URL has no ".mp4", the request still goes
                // ahead; the mismatch is only reported to analytics and ErrReporter.
                if (((DlnaApiImpl) DlnaApiBu.api().dlnaApi()).requiresMp4(tracker.req.mDev)) {
                    String url = tracker.req.mUrl;
                    if (url != null && !url.contains(".mp4")) {
                        ((UtAnalyticsTracker) SupportApiBu.api().ut()).commitEvt("tp_req_no_mp4", properties);
                        ErrReporter.getInstance().report(-1, 31000, 0, "tp_req_no_mp4", properties);
                    }
                }
            }
            // The request tick makes reset treat the request as sent, which enables the
            // fast-request check.
            tracker.req.runtime().mReqTick = System.nanoTime();
            if (!tracker.ignoreUt) {
                tracker.reqTimer.start();
            }
            Preconditions.checkTrue(null == projBiz);
            if (curReq.mDev.isCloudDev()) {
                projBiz = new CloudCastTrunkBiz();
            } else {
                projBiz =  new DlnaProjTrunkBiz();
            }
            // A device-change scene keeps the earlier projection start time, so the session
            // duration spans the switch.
            if(curReq.mScene != DlnaPublic.DlnaProjScene.INVOKE_CHANGE_DEV) {
                ProjStats.getInstance().projStartTime = System.currentTimeMillis();
            }
            // The trunk biz is chosen by device type, and its start leads to onReqResult, which
            // moves the manager to PLAYING.
            projBiz.start();
        } else {
            reset(DlnaPublic.DlnaProjExitReason.PRE_BIZ_FAILED,msg);
        }
    }

    /**
     * Completes STARTING: records the device's response code in the runtime info and analytics,
     * then enters PLAYING; listeners always receive 0 here, whatever retCode is.
     */
    public void onReqResult(final int retCode, final String sRetryCode) {
        Preconditions.checkTrue(DlnaPublic.DlnaProjStat.STARTING == stat);
        Preconditions.checkTrue(StringUtils.isNotEmpty(sRetryCode));
        ((TLogLogger) SupportApiBu.api().logger()).logError("DlnaProjMgr", "onProjReqResult error: " + retCode
                + ", retry err codes: " + sRetryCode);
        DlnaReqTracker tracker = reqTracker;
        Logger2.info(Logger2.getTag(tracker), "hit, err code: " + retCode + ", retry err codes: " + sRetryCode);
        tracker.req.runtime().mReqRespTick = System.nanoTime();
        tracker.req.runtime().mReqRespCode = retCode;
        if (!tracker.ignoreUt) {
            Properties properties = new Properties();
            ((DlnaProjMgr) DlnaApiBu.api().projMgr()).fillUtProps(properties);
            PropertiesUtils.putProps(properties, "proj_ret_code", String.valueOf(retCode), "proj_retry_ret_codes", sRetryCode,
                    "proj_time_cost", String.valueOf(tracker.reqTimer.elapsed()));
            ((UtAnalyticsTracker) SupportApiBu.api().ut()).commitEvt("tp_req_succ", properties);
        }
        stat = DlnaPublic.DlnaProjStat.PLAYING;
        // stat is set to PLAYING before projBiz.onStarted, so player callbacks triggered from it
        // pass their PLAYING assertions.
        projBiz.onStarted();
        DlnaListenerHolder holder = listenerHolder;
        Logger2.info(Logger2.getTag(holder), "hit");
        for (Object listener : holder.projListeners.toArray()) {
            ((DlnaProjListener) listener).onProjReqResult(0);
        }
        // For a tracking request a PLAYING player stat is fed in directly, which can mark stat
        // ready at once and start the success path.
        if (DlnaPublic.DlnaProjStat.PLAYING == stat && curReq.isTracking() ) {
            onPlayerStatChanged(DlnaPublic.DlnaPlayerStat.PLAYING);
        }
    }

    public final void notifySucc(final DlnaPublic.DlnaProjSuccReason reason) {
        Preconditions.checkTrue(null != reason);
        DlnaPublic.DlnaProjSuccMode succMode;
        // Called right after one readiness flag is set, so XOR true means this is the first
        // success (STAT_OR_PROG) and false means both are now ready (STAT_AND_PROG).
        if (isStatReady ^ isProgReady) {
            succMode = DlnaPublic.DlnaProjSuccMode.STAT_OR_PROG;
        } else {
            succMode = DlnaPublic.DlnaProjSuccMode.STAT_AND_PROG;
        }
        ((TLogLogger) SupportApiBu.api().logger()).logError("DlnaProjMgr", "hit, reason: " + reason + ", mode: " + succMode);
        DlnaReqTracker tracker = reqTracker;
        Logger2.info(Logger2.getTag(tracker), "hit, reason: " + reason + ", mode: " + succMode);
        if (DlnaPublic.DlnaProjSuccReason.STAT == reason) {
            tracker.req.runtime().mStatSuccTick = System.nanoTime();
        } else if (DlnaPublic.DlnaProjSuccReason.PROG == reason) {
            tracker.req.runtime().mProgSuccTick = System.nanoTime();
        } else {
            Preconditions.checkTrue(false);
        }
        if (!tracker.ignoreUt) {
            Properties properties = new Properties();
            ((DlnaProjMgr) DlnaApiBu.api().projMgr()).fillUtProps(properties);
            PropertiesUtils.putProps(properties, "proj_succ_reason", reason.name(), "proj_time_cost",
                    String.valueOf(tracker.reqTimer.elapsed()));
            // tp_succ_ex is committed once per session, on the first success; tp_succ_play and
            // tp_succ are tied to the reason.
            if (DlnaPublic.DlnaProjSuccMode.STAT_OR_PROG == succMode) {
                ((UtAnalyticsTracker) SupportApiBu.api().ut()).commitEvt("tp_succ_ex", properties);
            }
            if (DlnaPublic.DlnaProjSuccReason.STAT == reason) {
                ((UtAnalyticsTracker) SupportApiBu.api().ut()).commitEvt("tp_succ_play", properties);
            } else if (DlnaPublic.DlnaProjSuccReason.PROG == reason) {
                ((UtAnalyticsTracker) SupportApiBu.api().ut()).commitEvt("tp_succ", properties);
            } else {
                Preconditions.checkTrue(false);
            }
        }
        // Live sessions enter on the STAT success but are then skipped. Non-live sessions enter
        // only when both successes are in, so the start-position seek happens at most once.
        // Example: start pos 30000, STAT first gives no seek, PROG later seeks to 30000.
        if(curReq.mMode.mIsLive?(DlnaPublic.DlnaProjSuccReason.STAT == reason):(DlnaPublic.DlnaProjSuccMode.STAT_AND_PROG == succMode)){
            Logger2.info(Logger2.getTag(this), "hit, start pos: " + curReq.mStartPos);
            if (curReq.mMode.mIsLive) {
                Logger2.info(Logger2.getTag(this), "skip for live");
            } else if (curReq.mStartPos <= 0) {
                Logger2.info(Logger2.getTag(this), "skip for 0 start pos");
            } else if (curReq.mDev.getExtInfo().support_start_pos > 0) {
                Logger2.info(Logger2.getTag(this), "skip for support start pos");
            } else {
                projBiz.seek(curReq.mStartPos);
            }
        }
        projBiz.setSuccMode(succMode);
        DlnaListenerHolder holder = listenerHolder;
        Logger2.info(Logger2.getTag(holder), "hit, reason: " + reason + ", mode: " + succMode);
        for (Object listener : holder.projListeners.toArray()) {
            ((DlnaProjListener) listener).onProjSucc(reason, succMode);
        }
    }

    /**
     * DOP callback
     **/

    public DopCallback<DopSetPlayerSpeedResp> playSpeedCallback = new DopCallback() {

        @Override
        public void onSucc(DopComDef$BaseDopReq req, IDataObj help) {
            DopSetPlayerSpeedResp resp = (DopSetPlayerSpeedResp) help;
            Logger2.info(getLogTag(DlnaProjMgr.this), "playspeed dop succ: " + resp);
        }

        @Override
        public void onFailed(DopComDef$BaseDopReq req, DlnaDef.DopReqErrCode code) {
            Logger2.error(getLogTag(DlnaProjMgr.this), "playspeed dop failed: " + code);
        }
    };

    /**
     * Quality results go to ErrReporter with code 0 on success and 6 on failure, together with the
     * requested quality taken from the original request.
     */
    public DopCallback<DopChangeQualityResp> qualityCallback = new DopCallback() {

        @Override
        public void onSucc(DopComDef$BaseDopReq req, IDataObj help) {
            DopChangeQualityResp resp = (DopChangeQualityResp) help;
            Logger2.info(getLogTag(DlnaProjMgr.this), "change quality dop succ: " + resp);
            DopChangeQualityReq changeQualityReq = (DopChangeQualityReq)req;
            reportQualityChange(changeQualityReq.quality, 0, "send DopChangeQuality mtop suc, dopRespDo:" + resp.bSucc);
        }

        @Override
        public void onFailed(DopComDef$BaseDopReq req, DlnaDef.DopReqErrCode code) {
            Logger2.error(getLogTag(DlnaProjMgr.this), "change quality dop failed: " + code);
            DopChangeQualityReq changeQualityReq = (DopChangeQualityReq)req;
            reportQualityChange(changeQualityReq.quality,6, "send DopChangeQuality error:" + code);
        }
    };

    public DopCallback<DopChangeLanResp> lanCallback = new DopCallback() {

        @Override
        public void onSucc(DopComDef$BaseDopReq req, IDataObj help) {
            DopChangeLanResp resp = (DopChangeLanResp) help;
            Logger2.info(getLogTag(DlnaProjMgr.this), "change quality dop succ: " + resp);
        }

        @Override
        public void onFailed(DopComDef$BaseDopReq req, DlnaDef.DopReqErrCode code) {
            Logger2.error(getLogTag(DlnaProjMgr.this), "change quality dop failed: " + code);
        }
    };

    public DopCallback<DopDanmakuToggleResp> danmakuCallback = new DopCallback() {

        @Override
        public void onSucc(DopComDef$BaseDopReq req, IDataObj help) {
            DopDanmakuToggleResp resp = (DopDanmakuToggleResp) help;
            Logger2.info(getLogTag(DlnaProjMgr.this), "danmaku dop succ: " + resp);
        }

        @Override
        public void onFailed(DopComDef$BaseDopReq req, DlnaDef.DopReqErrCode code) {
            Logger2.error(getLogTag(DlnaProjMgr.this), "danmaku dop failed: " + code);
        }
    };

    public DopCallback<DopSetPlayListResp> playListCallback = new DopCallback() {

        @Override
        public void onSucc(DopComDef$BaseDopReq req, IDataObj help) {
            DopSetPlayListResp resp = (DopSetPlayListResp) help;
            Logger2.info("DlnaProjMgr","setPlayList onDopReqSucc");
        }

        @Override
        public void onFailed(DopComDef$BaseDopReq req, DlnaDef.DopReqErrCode code) {
            Logger2.info("DlnaProjMgr","setPlayList onDopReqFailed");
        }
    };

    /**
     * The old quality is the active request's definition, or empty when IDLE; the current stat is
     * appended to the message.
     */
    public final void reportQualityChange(String quality,int errorCode,String errorMsg) {
        String oldQuality = "";
        if( ((DlnaProjMgr) DlnaApiBu.api().projMgr()).stat != DlnaPublic.DlnaProjStat.IDLE) {
            oldQuality = ((DlnaProjMgr) DlnaApiBu.api().projMgr()).getCurReq().mDefinition;
        }
        ErrReporter.getInstance().report(1,errorCode,0,errorMsg + ",newQuality:" + quality + ",oldQuality:" + oldQuality
                + ",stat:" + ((DlnaProjMgr) DlnaApiBu.api().projMgr()).stat,null);
    }

    /**
     * Adds nothing while IDLE, so callers must fill properties before reset sets stat to IDLE. The
     * full runtime JSON is added only when its ticks are invalid, to help diagnose that case.
     */
    public void fillUtProps(final Properties dlnaProps) {
        if (this.stat != DlnaPublic.DlnaProjStat.IDLE) {
            curReq.mDev.toUtProp(dlnaProps, "dev_info");
            PropertiesUtils.putProps(dlnaProps,
                    "projreq_url", this.curReq.mUrl,
                    "projreq_mode", this.curReq.mMode.name(),
                    "projreq_scene", this.curReq.mScene.name(),
                    "projreq_title", curReq.mTitle,
                    "projreq_vid", curReq.mVid,
                    "projreq_showtitle", curReq.mShowTitle,
                    "projreq_showid", curReq.mShowId,
                    "projreq_duration", String.valueOf(curReq.mDuration),
                    "projreq_startpos", String.valueOf(curReq.mStartPos),
                    "projreq_stoppos", String.valueOf(curReq.mStopPos),
                    "projreq_definition", curReq.mDefinition,
                    "projreq_definition_inner_def", curReq.mDefinitionInnerDef,
                    "projreq_drmtype", String.valueOf(curReq.mDrmType),
                    "projreq_drmcopyrightkey", PropertiesUtils.orEmpty(curReq.mDrmCopyrightKey),
                    "projreq_seq", String.valueOf(curReq.mReqSeq),
                    "projreq_langcode", String.valueOf(curReq.mLangCode),
                    "proj_progress", String.valueOf(((DlnaProjMgr) DlnaApiBu.api().projMgr()).getProgress()),
                    "proj_seek_times", String.valueOf(ProjStats.getInstance().seekTimes));
            // proj_is_succ is true once either readiness flag is set.
            PropertiesUtils.putProps(dlnaProps,
                    "proj_is_succ", String.valueOf(isStatReady|| isProgReady),
                    "proj_is_app_foreground", String.valueOf(isAppForeground),
                    "proj_online_dev_cnt", String.valueOf(((DlnaDevs) DlnaApiBu.api().devsMgr()).getDevs().size())
            );
            PropertiesUtils.putProps(dlnaProps,
                    "is_ad",AdState.getInstance().isAd() ? "1":"0",
                    "projad_url",curReq.mAdInfo !=null ? curReq.mAdInfo.url : "");
            PropertiesUtils.putProps(dlnaProps,
                    "projreq_runtime_isvalidtick",String.valueOf(curReq.runtime().checkTick()));
            if(!curReq.runtime().checkTick()){
                PropertiesUtils.putProps(dlnaProps, "projreq_runtime_info", JSON.toJSONString(curReq.runtime()));
            }
            DlnaApiImpl.getInstance().fillDevProps(curReq.mDev,dlnaProps);
        }
    }

}
