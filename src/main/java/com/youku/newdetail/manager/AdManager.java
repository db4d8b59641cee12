/*
 * Runs one banner ad request at a time for the detail page and tracks its outcome as an integer
 * state. refreshAd lazily builds the BidAdController, a main-thread Handler and a timeout task. It
 * then moves to STATE_REQUESTING and arms the timeout. Next it either reports no ad at once or
 * sends a banner request whose callback reports through an AdStateListener. innerSetState is the
 * only place mState changes, and each real change makes the attached presenter re-init. After
 * release() the manager ignores further refreshes and listeners, and its pending timeout is
 * dropped.
 */
package com.youku.newdetail.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import app.ads.AdSdkManager;
import app.core.sdk.request.AdRequestManager;
import app.ad.bid.BidAdCallback;
import app.ad.bid.BidAdController;
import app.ad.bid.listener.AdListener2;
import app.ad.bid.banner.BaseAdView;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import ad.event.AdEventBase;
import preload.DetailPerformanceConfig;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.ads.AdTracker;
import com.alimm.xadsdk.request.builder.BannerAdRequestInfo;
import com.youku.newdetail.cms.card.ad.mvp.AdPresenter;
import com.youku.xadsdk.config.model.BannerConfigInfo;

import java.io.Serializable;
import java.util.HashMap;

public class AdManager implements Serializable {

    /**
     * States: 0 idle, 1 requesting, 2 ad shown, 3 no ad, 4 timed out while waiting; getState
     * returns the current one.
     */
    public static final int STATE_FINISH_AD = 2;//广告展示了
    public static final int STATE_FINISH_NO_AD = 3;//没广告
    public static final int STATE_NORMAL = 0;
    public static final int STATE_REQUESTING = 1;
    public static final int STATE_TIME_OUT = 4;//请求超时

    private static final String TAG = "AdManager";
    private BidAdController mBannerAdController;
    private Runnable mAdTimeOutTask;
    /**
     * Set to null by the timeout task and read through getAdView.
     */
    public View mAdView;
    private AdViewChangeListener mListener;
    private Handler mMainHandler;
    /**
     * Set by release(); once true, refreshAd, setAdViewChangeListener and a pending timeout task
     * all return without doing anything.
     */
    public boolean mIsRelease;
    private int mState = STATE_NORMAL;
    /**
     * Timeout in milliseconds, read once per instance from remote config with 3000 as the default:
     * a request started at t=0 that is still STATE_REQUESTING at t=3000 becomes STATE_TIME_OUT.
     */
    private int mTimeOutValue = RemoteConfig.getInt("one_config_detail_page", "ad_request_time_out_value", 3000);

    public final void innerSetState(int state) {
        if (DebugConfig.isDebug()) {
            StringBuilder sb = new StringBuilder("innerSetState: mState = ");
            sb.append(mState);
            sb.append(",state = ");
            sb.append(state);
            sb.append(",this = ");
            sb.append(this).toString();
        }
        // Setting the current state again returns here, so the presenter is only re-initialized on
        // a real change; for example, a second refreshAd while still requesting does not redraw.
        if (mState == state) {
            return;
        }
        mState = state;
        AdViewChangeListener listener = mListener;
        if (listener != null) {
            // The listener is treated as an AdPresenter.AdPresenterListener, and its presenter's
            // init is re-run with its own mData so the card redraws for the new state.
            AdPresenter.AdPresenterListener adapter = (AdPresenter.AdPresenterListener) listener;
            AdPresenter adPresenter = adapter.presenter;
            adPresenter.init(adPresenter.mData);
        }

    }

    public View getAdView() {
        return mAdView;
    }

    public int getState() {
        return mState;
    }

    public void onAdShowed() {
        AdEventBase adView = mBannerAdController;
        // The controller is null before the first refreshAd and after release(), and then no
        // impression is sent.
        if (adView != null) {
            // Reports an "imp" impression for the controller's current ad info through the SDK
            // tracker.
            AdSdkManager.SingletonHolder.INSTANCE.getTracker().track(adView.adInfo, "imp", true, false);
        }
    }

    /**
     * 刷新广告
     * @param context
     * @param vid
     */
    public void refreshAd(Context context, String vid) {
        // Without a caller's callback, the end of the request just cancels the pending timeout.
        refreshAd(context, vid, new FinishCallback() {
            @Override
            public void onFinish() {
                // Both are created inside refreshAd before the request starts, so removing the
                // task here stops the timer once the request has ended.
                if (mMainHandler != null && mAdTimeOutTask != null) {
                    mMainHandler.removeCallbacks(mAdTimeOutTask);
                }
            }
        });
    }

    /** Refreshes the banner ad; finishCallback (may be null) is told when the request ended. */
    public void refreshAd(Context context, String vid, FinishCallback finishCallback) {
        // A released manager starts no request, so the finish callback is not invoked either.
        if (mIsRelease) {
            return;
        }
        if (mBannerAdController == null) {
            mBannerAdController = new BidAdController(context);
        }
        // The handler and timeout task are made once and reused by every later refresh.
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
            mAdTimeOutTask = new Runnable() {
                @Override
                public void run() {
                    if (mIsRelease) {
                        return;
                    }
                    // Only a request that is still pending is timed out; if the state already
                    // moved to an ad or no-ad result, the task does nothing.
                    if (getState() == STATE_REQUESTING) {
                        mAdView = null;
                        innerSetState(STATE_TIME_OUT);
                    }
                }
            };
        }
        //当前状态为 1 正在请求
        innerSetState(STATE_REQUESTING);
        // Removing before posting restarts the timer, so a refresh issued 2000 ms into a previous
        // one still gets the full timeout counted from now.
        mMainHandler.removeCallbacks(mAdTimeOutTask);
        mMainHandler.postDelayed(mAdTimeOutTask, mTimeOutValue);
        // Records the request start time in nanoseconds on a performance holder.
        DetailPerformanceConfig modeChecker = new DetailPerformanceConfig();
        DetailPerformanceConfig.PageDrawTimestamp drawTimestamp = new DetailPerformanceConfig.PageDrawTimestamp();
        drawTimestamp.startNanos = System.nanoTime();
        modeChecker.drawTimestamp = drawTimestamp;
        BidAdController controller = mBannerAdController;
        AdListener2 adListener = new AdStateListener(this, finishCallback);
        // In the debug skip mode, and when the remote banner config is disabled, no network
        // request is made and the listener is told at once that there is no ad.
        if (DebugConfig.shouldSkipAdRequest()) {
            controller.notifyNoAd(adListener, 0);
        } else {
            ConfigStore bannerConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getBannerConfig();
            bannerConfig.load(BannerConfigInfo.class);
            if (!((BannerConfigInfo) bannerConfig.config).getEnabled()) {
                AdTracker.trackEvent(1433218285, null, "ad_disabled", 0L);
                controller.notifyNoAd(adListener, 0);
            } else {
                BannerAdRequestInfo info = new BannerAdRequestInfo();
                info.setVid(vid).setNeedAddCookie(true);
                // Start time handed to BidAdCallback, measured on the elapsed-realtime clock.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                AdTracker.putCommonParams(controller.context, new HashMap<>(16));
                AdRequestManager.Holder.INSTANCE.requestBannerAd(controller.context, info,
                        new BidAdCallback(controller, vid, elapsedRealtime, adListener));
            }
        }
    }

    public void release() {
        mIsRelease = true;
        if (mBannerAdController != null) {
            BaseAdView bannerView = mBannerAdController.bannerView;
            if (bannerView != null) {
                // Detaches the banner view from its context, listener and bid info before the
                // controller reference is dropped.
                bannerView.context = null;
                bannerView.listener = null;
                bannerView.bidInfo = null;
            }

            mBannerAdController.bannerView = null;

            mBannerAdController = null;
        }
        if (mMainHandler != null) {
            // Drops the pending timeout along with anything else posted to this handler.
            mMainHandler.removeCallbacksAndMessages(null);
        }
        mListener = null;
    }

    public void setAdViewChangeListener(AdViewChangeListener listener) {
        if (mIsRelease) {
            return;
        }
        mListener = listener;
    }

    public interface AdViewChangeListener {

    }

    /**
     * The listener of one banner request: the manager it reports to and the requester's callback,
     * told when the request ends either way.
     */
    public static class AdStateListener implements AdListener2 {
        public final AdManager manager;
        public final FinishCallback callback;

        public AdStateListener(AdManager manager, FinishCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }
    }

    /** Told when a banner request ended (ad shown or not). */
    public interface FinishCallback {
        void onFinish();
    }
}
