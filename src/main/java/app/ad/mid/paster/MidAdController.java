/*
 * Schedules ads of type 8 at points taken from the host's midAdPointList. onData loads the config,
 * converts those points into whole units and stores them in the session, then sets started, which
 * gates every other callback. Each onSizeChanged call counts up watchedCount and compares its
 * width argument against the points. Near a point it restores any earlier response, sends one
 * request per entry into the request window, and shows a toast. It also fires "upcoming" and
 * "arrived" notifications at most once per point until a pause or a new point resets them.
 * PasterAdRequestCallback fills the session with responses keyed by point index.
 */
package app.ad.mid.paster;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.ad.manager.DownloadManager2;
import app.ads.AdSdkManager;
import ad.weex.util.AdHelper;
import app.core.ads.AdConfig;
import ad.track.AdTracker;
import ad.track.UtTracker;
import app.ads.config.ConfigStore;
import app.ads.config.AdOrangeConfigHolder;
import ad.paster.PlayerAdContext;
import app.ad.bid2.BasePasterPresenter;
import app.ad.bid2.BidTask;
import app.ad.listener.AdPlayer;
import app.ad.model2.AdRequestParams;
import app.ad.model2.PlaybackTime;
import app.seltenex.util.SelteNexUtils;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.request.builder.PasterAdRequestInfo;
import com.hihonor.youku.video.R;
import com.youku.xadsdk.config.model.MidConfigInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MidAdController extends BasePasterPresenter implements PasterAdStrategy {

    /**
     * Read from MidConfigInfo in onData; requests and tips wait until watchedCount exceeds it.
     */
    public int needWatchTime;
    /**
     * Counts onSizeChanged calls while points exist; reset by onData, onAdEnd and startAd with
     * state 0.
     */
    public int watchedCount = 0;

    /**
     * Stops the upcoming notification from repeating while the same point stays current; cleared
     * on entering a new point and on pause.
     */
    public boolean tipShown = false;
    public boolean endTipShown = false;
    /**
     * Field initializers run after the super constructor returns, so host is already whatever
     * BasePasterPresenter set it to.
     */
    public PasterAdSession session = new PasterAdSession(host);

    public MidAdController(PlayerAdContext pc, ViewGroup container) {
        super(pc, container, 8);
    }

    @Override
    public BidTask getAdModel() {
        return session;
    }

    @Override
    public void startAd(int playerState) {
        // State 0 restarts the watch count, so requests and tips wait again for needWatchTime to
        // pass.
        if (playerState == 0) {
            this.watchedCount = 0;
        }
        if (this.enabled && this.started) {
            super.startAd(playerState);
            host.destroyPlugin(23);
        }
    }

    @Override
    public void onAdStart() {
        if (this.enabled && this.started) {
            super.onAdStart();
        }
    }

    @Override
    public void onAdEnd() {
        // The event "2" is sent only when loginReported is false, before the shared state is
        // reset.
        if (!this.loginReported) {
            this.reportEvent("2", null);
        }
        this.resetState();
        this.watchedCount = 0;
    }

    @Override
    public void onData(Object obj) {
        if (!this.enabled) {
            return;
        }
        // The check runs before started is set, so when it matches, the controller stays inactive
        // for this video after reporting status "6400".
        if (app.ad.util2.AdHelper.isPoliticsDisabled(this.host.playerVideoInfo.urls)) {
            AdHelper.reportStatus(8, this.host.playerVideoInfo, "6400", 0L);
            return;
        }
        ConfigStore midConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getMidConfig();
        Objects.requireNonNull(midConfig);
        midConfig.load(MidConfigInfo.class);
        this.needWatchTime = ((MidConfigInfo) midConfig.config).getNeedWatchTime();
        this.watchedCount = 0;
        PasterAdSession session = this.session;
        Objects.requireNonNull(session);
        boolean enabled = AdConfig.enabled;
        session.listener = this;
        session.pointList.clear();
        List<PlaybackTime> list = session.host.midAdPointList;
        if (list != null) {
            for (PlaybackTime time : list) {
                // The cast binds before the division, so integer division truncates; for example
                // 605900 becomes 605.
                int point = (int) time.seconds / 1000;
                boolean pointLogEnabled = AdConfig.enabled;
                session.pointList.add(Integer.valueOf(point));
            }
            AdRequestParams params = session.host.playerVideoInfo;
            if (params != null) {
                String videoId = params.format;
                List<Integer> pointList = session.pointList;
                if (pointList != null && !pointList.isEmpty()) {
                    HashMap<String, String> traceParams = new HashMap<>(16);
                    traceParams.put("dot_cnt", String.valueOf(pointList.size()));
                    traceParams.put("", videoId);
                    StringBuilder sb = new StringBuilder();
                    int size = pointList.size();
                    for (int index = 0; index < size; index++) {
                        // Joins the points with semicolons, so [300, 900] becomes "300;900".
                        if (sb.length() == 0) {
                            sb.append(pointList.get(index));
                        } else {
                            sb.append(";");
                            sb.append(pointList.get(index));
                        }
                    }
                    traceParams.put("mid", sb.toString());
                    UtTracker.getInstance().sendTrace("xad_dot_node", String.valueOf(8), videoId, traceParams);
                }
            }
        }
        // Set only when onData gets this far, so a disabled or blocked video never reaches the
        // handlers below.
        this.started = true;
    }

    @Override
    public void onPlayEnd(int state) {
        if (this.enabled && this.started) {
            super.onPlayEnd(state);
        }
    }

    @Override
    public void onSizeChanged(int width, int triggerWidth) {
        if (this.enabled && this.started) {
            List<Integer> list = this.session.pointList;
            if (list != null && !list.isEmpty()) {
                this.watchedCount++;
                PasterAdSession session = this.session;
                int pointIndex = 0;
                boolean matched;
                while (true) {
                    // No point matched, so the current point is cleared and the method returns
                    // before any request or tip.
                    if (pointIndex >= session.pointList.size()) {
                        session.currentIndex = -1;
                        matched = false;
                        break;
                    }
                    int point = session.pointList.get(pointIndex);
                    // The match window runs from 40 below a point to 30 above it; the first point
                    // in list order that fits wins.
                    if (width >= point - 40 && width <= point + 30) {
                        // Entering a different point clears both tip flags and the held ad, then
                        // restores the ad stored for this point if a response for it arrived
                        // earlier.
                        if (session.currentIndex != pointIndex) {
                            MidAdController presenter = (MidAdController) session.listener;
                            Objects.requireNonNull(presenter);
                            boolean enabled = AdConfig.enabled;
                            presenter.tipShown = false;
                            presenter.endTipShown = false;
                            session.adInfo = null;
                            session.bidInfo = null;
                            if (session.responsePoints.contains(pointIndex)) {
                                AdInfo info = session.adMap.get(pointIndex);
                                if (app.ad.util2.AdHelper.hasBidInfoList(info)) {
                                    session.adInfo = info;
                                    session.bidInfo = info.getBidInfoList().get(0);
                                }
                            }
                        }
                        session.currentIndex = pointIndex;
                        matched = true;
                        break;
                    }
                    pointIndex++;
                }
                if (!matched) {
                    return;
                }
                ConfigStore midConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getMidConfig();
                Objects.requireNonNull(midConfig);
                midConfig.load(MidConfigInfo.class);
                boolean canSendRequest = false;
                if (!((MidConfigInfo) midConfig.config).getEnabled()) {
                    PlayerAdContext pc = host;
                    AdHelper.reportStatus(8, pc.playerVideoInfo, "ad_disabled", pc.playerControl.getCurrentPosition());
                } else {
                    AdPlayer controller = host.playerControl;
                    // A request needs the watch count past the threshold, a live unfinished
                    // player, and either an unloaded video or Wi-Fi.
                    if (watchedCount > needWatchTime && controller != null && !controller.isCompleted() && (!host.playerVideoInfo.loaded || DownloadManager2.SingletonHolder.INSTANCE.isWifi())) {
                        PasterAdSession session1 = this.session;
                        int findPoint = -1;
                        for (int index = 0; index < session1.pointList.size(); index++) {
                            int point = session1.pointList.get(index);
                            // The request window is the 30 units up to and including the point,
                            // inside the wider match window.
                            if (width >= point - 30 && width <= point) {
                                findPoint = index;
                                break;
                            }
                        }
                        // A request fires only when the window index changes. Leaving the request
                        // window sets preIndex to -1, so re-entering asks again unless
                        // responsePoints already holds that index.
                        if (session1.preIndex != findPoint) {
                            if (AdConfig.enabled) {
                                StringBuilder logBuilder = MiscUtils.buildLog("canSendRequest: index =", findPoint, ", preIndex = ");
                                logBuilder.append(session1.preIndex);
                                logBuilder.append(", mHasResPoints = ");
                                logBuilder.append(session1.responsePoints);
                                logBuilder.toString();
                            }
                            session1.preIndex = findPoint;
                            canSendRequest = findPoint != -1 && !session1.responsePoints.contains(findPoint);
                        }
                    }
                }
                if (canSendRequest) {
                    PasterAdSession session2 = this.session;
                    Objects.requireNonNull(session2);
                    if (AdConfig.enabled) {
                        String.format(MiscUtils.buildFormat("sendRequest, position =", width));
                    }
                    long start = SystemClock.elapsedRealtime();
                    PasterAdRequestInfo castAdInfo = new PasterAdRequestInfo();
                    castAdInfo.setIndex(session2.preIndex).setSupportHttps(session2.host.playerVideoInfo.clickable).setVid(session2.host.playerVideoInfo.format).setSessionId(session2.host.playerVideoInfo.tag).setFullScreen(session2.host.playerControl.isAdShowing()).setQuality(session2.host.playerVideoInfo.adId).setVert(session2.host.playerVideoInfo.shown).setAdType(8).setNeedAddCookie(true);
                    HashMap requestParams = new HashMap(16);
                    AdRequestParams adInfo = session2.host.playerVideoInfo;
                    if (adInfo != null) {
                        requestParams.put("", adInfo.format);
                        requestParams.put("session_id", adInfo.tag);
                    }
                    requestParams.put("position", String.valueOf(width));
                    // The response is applied to the session, which stores it under currentIndex
                    // when it arrives.
                    AdSdkManager.SingletonHolder.INSTANCE.request(8, castAdInfo, new PasterAdRequestCallback(session2, start, requestParams, width));
                }
                boolean showAdTip = false;
                if (this.watchedCount > this.needWatchTime) {
                    PasterAdSession session3 = this.session;
                    // The toast shows only when width is exactly 10 below the current point and an
                    // ad is held; for point 600 that is at 590.
                    showAdTip = -1 != session3.currentIndex && session3.currentIndex < session3.pointList.size() && session3.adInfo != null && width == session3.pointList.get(session3.currentIndex).intValue() - 10;
                }
                if (showAdTip) {
                    boolean enabled = AdConfig.enabled;
                    Context context = this.host.context;
                    SelteNexUtils.showToast(context, context.getString(R.string.xadsdk_mid_ad_tips), 0);
                }
                boolean notifyUpcoming = false;
                if (this.watchedCount > this.needWatchTime && !this.tipShown) {
                    PasterAdSession session4 = this.session;
                    // Upcoming fires once anywhere past 30 below the point up to 30 above it; for
                    // point 600 the first chance is 571.
                    notifyUpcoming = -1 != session4.currentIndex && session4.currentIndex < session4.pointList.size() && session4.adInfo != null && width > session4.pointList.get(session4.currentIndex).intValue() - 30 && width <= session4.pointList.get(session4.currentIndex).intValue() + 30;
                }
                if (notifyUpcoming) {
                    boolean upcomingLogEnabled = AdConfig.enabled;
                    this.host.adStateTracker.notifyAdUpcoming(8, this.session.adInfo);
                    this.tipShown = true;
                }
                boolean notifyArrived = false;
                if (this.watchedCount > this.needWatchTime && !this.endTipShown) {
                    PasterAdSession session5 = this.session;
                    // Arrived fires once from the point to 30 past it, and also reports the node
                    // as prepared.
                    notifyArrived = -1 != session5.currentIndex && session5.currentIndex < session5.pointList.size() && session5.adInfo != null && width - session5.pointList.get(session5.currentIndex).intValue() >= 0 && width - session5.pointList.get(session5.currentIndex).intValue() <= 30;
                }
                if (notifyArrived) {
                    boolean arrivedLogEnabled = AdConfig.enabled;
                    this.host.adStateTracker.notifyAdArrived(8, this.session.adInfo);
                    AdTracker.reportNodePrepared(this.session.adInfo, this.host.playerVideoInfo, 8);
                    this.endTipShown = true;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flags after a pause lets both notifications fire again for the same point.
        this.tipShown = false;
        this.endTipShown = false;
    }
}
