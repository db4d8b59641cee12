/*
 * Interceptor in the SdkVideoInfo chain that, for local (offline) sources only, may request a
 * pre-roll paster ad before playback goes on. Non-local sources, users who pass the VIP power
 * check and audio lock-screen play all call chain.proceed() at once. Otherwise it stores the
 * chain, posts a delayed StartAdRunnable and sends the ad request. adCallback then stores the ad
 * as the "advInfo" custom param and advances the same chain. The cancelled and skipProceed flags
 * are read by the callbacks to decide whether a response may still advance the chain.
 */
package app.ad.plugin;

import android.os.Handler;

import app.core.ads.AdConfig;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import ad.paster.AdLoadCallbackWrapper;
import ad.paster.OfflineAdManager;
import ad.paster.PasterAdPlayer;
import app.ad.model2.AdRequestParams;
import app.logging.core.Logger2;
import app.player.ad.callback.AdCallback;
import app.player.ad.callback.AdError;
import app.player.detail.utils.DetailPlayerUtils;
import app.player.thread.ThreadPool;
import app.player2.Interceptor;
import app.player2.InterceptorChain;
import app.core.debug.api.config.DebugConfig;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.PlayerImpl;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.vip.info.VipUserService;
import com.youku.xadsdk.config.model.PreConfigInfo;

import java.util.List;

/**
 * 前广告流程
 */
public class PreAdInterceptor implements Interceptor<SdkVideoInfo> {

    public final PlayerImpl player;
    /**
     * When true, both adCallback methods return without using the chain. intercept resets it to
     * false before each request.
     */
    public boolean cancelled = false;
    /**
     * Set by either callback on any response, even an ignored one. intercept resets it before each
     * request.
     */
    public boolean responded = false;
    /**
     * Delay in ms for the runnable posted in intercept. It is overwritten from remote config on
     * each request.
     */
    public int timeoutMs = 300;
    /**
     * Runs the delayed runnable on the looper supplied by ThreadPool.
     */
    public Handler handler = new Handler(ThreadPool.getLooper());
    /**
     * Start time of the current ad request in wall-clock ms. It stays -1 until intercept sets it.
     */
    public long requestStartTime = -1;

    /**
     * Stored only on the ad-request path. The callbacks and proceedAfterAdRequest call proceed on
     * it, so it has to be set before the request goes out.
     */
    public InterceptorChain<SdkVideoInfo> chain;
    /**
     * When true, a response that has bids, or an error, does not call chain.proceed(). A response
     * with no type-7 bids still proceeds.
     */
    public boolean skipProceed;
    public AdPresenterPlugin adPresenter;
    public PlayerContext playerContext;

    public AdCallback<AdInfo> adCallback = new AdCallback<AdInfo>() {

        @Override
        public void onSuccess(AdInfo data) {
            // Marked before the cancelled check, so even a cancelled response counts as answered.
            responded = true;
            if (DebugConfig.isDebugEnabled()) {
                int costTime = timeoutMs;
                boolean logEnabled = Logger2.enabled;
            }

            if (cancelled) {
                return;
            }

            if (data != null) {
                // Only bids of type 7 count, the same type passed to requestPasterAd. With null
                // data or no such bids, the chain proceeds without storing the ad or recording
                // time.
                List<BidInfo> bidInfoList = data.getBidInfoListByType(7);
                if (bidInfoList == null || bidInfoList.isEmpty()) {
                    if (DebugConfig.isDebugEnabled()) {
                        boolean logEnabled = Logger2.enabled;
                    }
                    chain.proceed();
                    return;
                }
            } else {
                if (DebugConfig.isDebugEnabled()) {
                    boolean logEnabled = Logger2.enabled;
                }
                chain.proceed();
                return;
            }

            if (DebugConfig.isDebugEnabled()) {
                boolean logEnabled = Logger2.enabled;
            }
            // The whole AdInfo goes onto the chain's param under "advInfo" before the chain can
            // proceed.
            chain.getParam().putCustomParam("advInfo", data);
            // The request time is recorded even when skipProceed blocks proceeding below.
            recordAdRequestTime();
            if (skipProceed) {
                if (DebugConfig.isDebugEnabled()) {
                    boolean logEnabled = Logger2.enabled;
                }
            } else {
                chain.proceed();
            }
        }

        @Override
        public void onError(AdError error) {
            responded = true;
            if (DebugConfig.isDebugEnabled()) {
                int costTime = timeoutMs;
                boolean logEnabled = Logger2.enabled;
            }

            if (!cancelled) {
                // Errors skip the bid check and take the same skip, record and proceed path as the
                // static helper.
                proceedAfterAdRequest(PreAdInterceptor.this);
            }
        }
    };

    public PreAdInterceptor(PlayerImpl player) {
        this.player = player;
    }

    /**
     * Advances the stored chain unless skipProceed is set. The request time is written into the
     * current play info before proceeding.
     */
    public static void proceedAfterAdRequest(PreAdInterceptor interceptor) {
        if (interceptor.skipProceed) {
            if (DebugConfig.isDebugEnabled()) {
                boolean logEnabled = Logger2.enabled;
            }
        } else {
            if (DebugConfig.isDebugEnabled()) {
                boolean logEnabled = Logger2.enabled;
            }
            interceptor.recordAdRequestTime();
            interceptor.chain.proceed();
        }
    }

    public final void recordAdRequestTime() {
        // Elapsed ms since requestStartTime. For example, a start of 1000 and now of 1250 stores
        // "250" under "adReqTime" in the current play info's h map.
        long cost = (System.currentTimeMillis() - requestStartTime);
        PlayVideoInfo videoInfo = player.currentPlayInfo;
        String costValue = String.valueOf(cost);
        if (costValue != null) {
            videoInfo.h.put("adReqTime", costValue);
        } else {
            videoInfo.h.remove("adReqTime");
        }
    }

    @Override
    public void intercept(InterceptorChain<SdkVideoInfo> chain) {
        SdkVideoInfo params = chain.getParam();
        // A null param or a non-"local" source type proceeds straight away.
        if (params != null && "local".equals(params.getSourceType())) {
            // 离线播放逻辑
            long limitStartTime = System.currentTimeMillis();
            int vipValue = VipUserService.initTrigger;
            boolean hasLimitPower = VipUserService.Holder.INSTANCE.hasPower(100000, "10002");
            long limitEndTime = System.currentTimeMillis();
            PlayVideoInfo videoInfo = player.currentPlayInfo;
            String limitTime = String.valueOf(limitEndTime - limitStartTime);
            if (limitTime != null) {
                videoInfo.h.put("limitTime", limitTime);
            } else {
                videoInfo.h.remove("limitTime");
            }
            // Users who have this power skip the ad request completely.
            if (hasLimitPower) {
                if (DebugConfig.isDebugEnabled()) {
                    boolean logEnabled = Logger2.enabled;
                }
                chain.proceed();
            } else {
                if (DebugConfig.isDebugEnabled()) {
                    boolean logEnabled = Logger2.enabled;
                }

                // Stored before any request so that both callbacks and the static helper can
                // proceed this same chain.
                this.chain = chain;

                // 音频锁屏播放时不请求广告
                PlayerContext context = this.playerContext;
                Event stickyEvent;
                // Counts as locked only when a context exists, the sticky event exists and its
                // Boolean data is true.
                boolean isAudioLockPlay = context != null
                        && (stickyEvent = context.getEventBus()
                        .getStickyEvent("kubus://audio/request/response_lock_play_change")) != null
                        && (Boolean) stickyEvent.data;
                if (!isAudioLockPlay) {
                    requestStartTime = System.currentTimeMillis();
                    if (DebugConfig.isDebugEnabled()) {
                        boolean logEnabled = Logger2.enabled;
                    }
                    // The threshold is in seconds, with "0.3" as the default, and is converted to
                    // ms: 0.3 * 1000 = 300, and "1.5" gives 1500. A non-numeric value throws
                    // NumberFormatException.
                    int timeoutThreshold = (int) (Float.parseFloat(OrangeConfigImpl.a.a("youku_player_config", "offline_ad_timeout_threshold", "0.3")) * 1000);
                    timeoutMs = timeoutThreshold;

                    // Reset on each request so the previous request's flags do not affect this
                    // one's callbacks.
                    cancelled = false;
                    responded = false;

                    // Posted before the request is sent, so the delay counts from the start of the
                    // request.
                    handler.postDelayed(new StartAdRunnable(this), timeoutMs);
                    AdPresenterPlugin presenter = this.adPresenter;
                    // With a presenter, the request goes through the offline ad manager as type 7.
                    // Without one, a preload request is made and its result reaches this
                    // interceptor through AdLoadForwarder. If the presenter has no ad control, no
                    // request is sent here.
                    if (presenter != null) {
                        AdCallback<AdInfo> callback = this.adCallback;
                        if (presenter.mPlayer.getCurrentVideoInfo() != null && DebugConfig.isDebugEnabled()) {
                            boolean videoFlag = presenter.mPlayer.getCurrentVideoInfo().n;
                            boolean logEnabled = Logger2.enabled;
                        }
                        if (presenter.mSdkAdControl != null) {
                            AdRequestParams requestParams = DetailPlayerUtils.buildPlayerInfo(presenter.mContext, params);
                            PasterAdPlayer adControl = presenter.mSdkAdControl;
                            OfflineAdCallback offlineCallback = new OfflineAdCallback(presenter, callback);
                            boolean adDebug = AdConfig.debug;
                            ConfigStore preConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPreConfig();
                            // Loads the pre-ad config into preConfig.config so that the cast on
                            // the next line reads loaded data.
                            preConfig.load(PreConfigInfo.class);
                            ((PreConfigInfo) preConfig.config).getPreloadPreAdEnabled();
                            OfflineAdManager.Holder.INSTANCE.requestPasterAd(7, requestParams,
                                    new AdLoadCallbackWrapper(adControl, 7, offlineCallback), true);
                        }
                    } else {
                        PasterAdPlayer.requestPreloadAd(DetailPlayerUtils.buildPlayerInfo(player.context, params), new AdLoadForwarder(this));
                    }
                } else {
                    chain.proceed();
                }
            }
        } else {
            chain.proceed();
        }
    }
}
