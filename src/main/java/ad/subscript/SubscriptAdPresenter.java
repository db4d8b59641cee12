/*
 * Decides when to request the subscript ad and controls the life of the shown view. A request goes
 * out only after both onAttach and onRealVideoStart have been seen, in either order. requestAd
 * clears both flags, so each later request needs both again. requestAd checks the playback state
 * and sends a scene request whose answer goes to SubscriptAdResponseHandler, which builds adView
 * and posts the delayed exposure on handler. closeAndClearData cancels that pending work, drops
 * the view and clears the dao; it runs on a user close, on entering full screen while an ad is
 * shown, and from reset.
 */
package ad.subscript;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.main.ad.plugin.base.AdContext;
import app.main.ad.plugin.base.BaseAdPresenter;
import app.media.core.player.host.PlayerHost;
import app.ads.feed.player.listener.AdPageListener;
import app.ad.util3.OneAdLog;
import app.detail.switches.DetailIntentParser;
import app.player2.Player;
import playback.session.VideoInfoAccessor;
import player.ad.AdPluginBase;
import app.player.helpers.PlayerUtils4;
import com.youku.oneadsdk.request.AdRequestManager;
import com.youku.oneadsdk.request.builder.SceneAdRequestInfo;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;

public class SubscriptAdPresenter extends BaseAdPresenter implements SubscriptAdContract {
    /**
     * Every response handler built in requestAd gets this same dao, so answers write where the
     * view and the close button later read.
     */
    public final SubscriptAdDao dao;
    public SubscriptAdView adView;

    public SubscriptAdPresenter(AdContext adContext, ViewGroup viewGroup) {
        super(adContext, viewGroup);
        dao = new SubscriptAdDao(adContext);
    }

    @Override
    public void onSizeChanged(int w, int h) {
    }

    @Override
    public void onScreenModeChanged() {
        OneAdLog.logLong("SubscriptAdPresenter", "onScreenModeChange: ");
        if (adView != null) {
            adView.updateView();
        }
    }

    @Override
    public void destroy() {
        release();
    }

    @Override
    public void onPause() {
        release();
    }

    @Override
    public void closeAndClearData() {
        OneAdLog.logLong("SubscriptAdPresenter", "closeAndClearData() called");
        // Removing all callbacks cancels a pending SubscriptAdExposeTask, so a closed ad does not
        // get its delayed exposure.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.clear();
            adView = null;
        }
        OneAdLog.logLong("SubscriptAdPresenter", "close");
        dao.clear();
    }

    @Override
    public void reset() {
        release();
        // release runs first, then the view and dao are cleared; the flags are reset last, so a
        // new attach and a new video start must both happen before the next request.
        closeAndClearData();
        videoStarted = false;
        attached = false;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onAttach(Object object) {
        // The response handler reads dao.presenter and casts it back to this class, so it has to
        // be set before any answer arrives.
        this.dao.presenter = this;
        this.ready = true;
        attached = true;
        if (videoStarted) {
            requestAd();
        }
    }

    /**
     * Main-looper handler shared with the response handler, which posts the delayed exposure here,
     * and with closeAndClearData, which cancels it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Whichever of onAttach and onRealVideoStart comes second sees the other flag set and triggers
     * requestAd.
     */
    public boolean videoStarted = false;
    public boolean attached = false;

    @Override
    public void onRealVideoStart() {
        videoStarted = true;
        if (attached) {
            requestAd();
        }
    }

    @Override
    public void onFullScreenChanged(boolean isFull) {
        // Acts only when an ad view exists and the player enters full screen: the ad is reported
        // lost and torn down. Leaving full screen does nothing.
        if (adView != null && isFull) {
            DetailIntentParser.reportAdLoss(dao, adContext, true);
            closeAndClearData();
        }
    }

    public final void requestAd() {
        // Both flags are cleared before any check, so even a refused request uses up the attach
        // and video-start pair.
        videoStarted = false;
        attached = false;
        // no request in fvv or sky box playback, above the frequency value, without a vid or while the host blocks it
        boolean canSendRequest = false;
        PlayerHost playerHost = adContext.playerHost;
        if (playerHost != null) {
            PlayerContext playerContext = ((AdPluginBase) playerHost).playerContext;
            boolean blocked = PlayerUtils4.isFvvMode(playerContext);
            if (!blocked && playerContext != null) {
                Player player = playerContext.getPlayer();
                if (player != null) {
                    VideoInfoAccessor videoInfoAccessor = player.getMediaInfo();
                    SdkVideoInfo videoInfo = player.getVideoInfo();
                    // By Java precedence this is (VR media info) or (panorama video info); either
                    // one blocks, and a null player keeps only the fvv result.
                    blocked = videoInfoAccessor != null && videoInfoAccessor.isVrVideo() || videoInfo != null && videoInfo.isPanorama;
                }
            }
            AdPageListener pageListener = adContext.pageListener;
            // A null page listener or a frequency above 900000 leaves canSendRequest false; 900000
            // passes, 900001 does not.
            if (!blocked && pageListener != null && pageListener.frequency <= 900000) {
                canSendRequest = !TextUtils.isEmpty(pageListener.vid)
                        && !((AdPluginBase) adContext.playerHost).isAudioPlaying()
                        && !((AdPluginBase) adContext.playerHost).isScreenshotMode()
                        && !adContext.pageListener.summarySwitchOff;
            }
        }
        // A null player host also ends here, because canSendRequest starts false.
        if (!canSendRequest) {
            OneAdLog.logError("SubscriptAdPresenter", "can not canSendRequest");
            return;
        }
        SceneAdRequestInfo requestInfo = new SceneAdRequestInfo();
        requestInfo.setVid(dao.adContext.pageListener.vid).setSessionId(dao.adContext.pageListener.sessionId)
                .setVideoType(dao.adContext.pageListener.videoTypeFlag ? 1 : 0)
                .setFullScreen(((AdPluginBase) dao.adContext.playerHost).isFullScreen()).setVert(false).setNeedAddCookie(true);
        // Only the close button sets dao.closed in this code and nothing here sets it back, so
        // after a user close later requests from this dao send closed = true.
        requestInfo.setClosed(dao.closed);
        requestInfo.setIndex(0);
        requestInfo.setResourceType(101);
        HashMap<String, String> params = new HashMap<>(16);
        params.put("adType", String.valueOf(1010));
        DetailIntentParser.reportAdRequest(dao.adContext.context, 1010, dao.adContext.pageListener, "oad_req", params);
        // Taken just before dispatch; the response handler uses it in the bid report and to
        // compute the elapsed time on failure.
        dao.requestTime = SystemClock.elapsedRealtime();
        // The same 1010 ad type is used in the request report above and in the handler's reports;
        // the handler gets the dao, not the presenter.
        AdRequestManager.b().d(1010, requestInfo, new SubscriptAdResponseHandler(dao));
    }
}
