/*
 * Connects the player's plugin framework to a paster ad player: the constructor builds the ad
 * container layer and registers for activity lifecycle events, and onInflate creates the ad
 * controller, the view manager and the event dispatcher that most later callbacks forward to.
 * prepareAdRequest turns the current video's extras into request parameters, mid-roll points and
 * ad segment points, then resets and prepares the dispatcher. The ad start, progress, volume,
 * pause and skip callbacks update the shared State and post kubus events to the player bus. A
 * side-by-side "multi-screen" layout is opened with a delay, shows a right-side fragment and
 * shifts the ad layer between layout modes 0 and 1 through several flags, which onNewRequest and
 * releaseMultiScreenViews reset. Many callbacks hop to the main thread through runOnMainThread,
 * and several cast adCallback without a null check, so they expect onInflate to have run first.
 */
package com.youku.xadsdk.plugin.v2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.common.helpers.MiscUtils;
import lib.app.common.api.device.LoginHelper;
import app.core.device.api.util.DeviceUtils;
import app.core.exit.ExitHelper;
import app.core.multiscreen.business.host.MultiScreenBusinessHost;
import app.player.playinfo.AdSegment;
import app.plugin.config.PluginConfig;
import app.media.framework.lifecycle.ActivityCallback;
import app.core.service.lookup.TLogReporter;
import lib.player.ups.model.MetaDataReader;
import lib.player.ups.model.PayInfo2;
import lib.player.ups.model.UpsInfo;
import app.core.ads.AdConfig;
import app.ads.config.IntHolder;
import ad.paster.PlayerAdContext;
import ad.paster.PasterAdPlayer;
import fenmenix.detail.FenmeNixController;
import app.ad.halfscreen.HalfScreenAdPresenter;
import app.ad.listener.AdCallbackMarker;
import app.ad.listener.LifecycleAwareListener;
import app.ad.listener.PropertyProvider2;
import app.ad.model2.AdRequestParams;
import app.ad.model2.PlaybackTime;
import app.ad.event.AdContainerView;
import app.ad.event.AdEventRouter;
import app.ad.event.AdViewBridge;
import app.ad.event.NlsEngine;
import app.ad.event.PopAdCallback;
import app.ad.util2.AdHelper;
import app.ads.AdSdkManager;
import app.ad.model.AdMetaInfo;
import app.common.util.UrlEncoder;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.click.view.AdWVUCWebViewContainer;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.media.arch.instruments.utils.RemoteLogger;
import com.youku.onepage.service.multiscreen.MultiScreenConfig;
import com.youku.onepage.service.multiscreen.MultiScreenService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.foldscreen.FoldScreenHelper;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.player.goplay.Point;
import com.youku.utils.ToastUtil;
import com.youku.vip.info.VipUserService;
import com.youku.xadsdk.playerad.model.AdEvent;
import com.youku.xadsdk.playerad.model.VipErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the ad container's listener, the pop ad callback and the multi-screen host, so the
 * framework calls into it from several directions and its fields are shared across all of them.
 */
public class AdPlugin extends NlsEngine implements PopAdCallback,
                                                      MultiScreenBusinessHost {

    /**
     * Built once in the constructor with this plugin as its listener; it also holds the float,
     * inner (pause ad) and outer (overlay) views used by updateState.
     */
    public final AdContainerView adLayer;

    /**
     * Created in onInflate and null before it; methods that reach viewManager.plugins through it
     * without a check rely on that ordering.
     */
    public PasterAdPlayer adViewManager;
    /**
     * Created in onInflate; onDestroy clears its player context and drops the reference, and
     * onPlayerKubusEvent checks it before forwarding events.
     */
    public AdViewBridge adController;

    /**
     * Assigned in onInflate to the same dispatcher object as adCallback; the two names are used by
     * different groups of callbacks.
     */
    public AdCallbackMarker adDispatcher;
    /**
     * Volatile because it is written inside posted runnables; while non-null, prepareAdRequest
     * ignores further calls, and onNewRequest sets it back to null.
     */
    public volatile OPVideoInfo currentVideoInfo;
    /**
     * Taken from multiScreenParams when the multi-screen layout is entered;
     * releaseMultiScreenViews removes it again.
     */
    public Fragment rightFragment;
    /**
     * Set by openMultiScreen; bindCloseButton and createMultiScreenConfig dereference it without a
     * check, so they need a non-null value opened first.
     */
    public MultiScreenParamsBean multiScreenParams;
    /**
     * Both containers are inflated by createRightView; enterMultiScreenLayout sizes
     * rightAdContainer and places the fragment in it.
     */
    public FrameLayout multiScreenContainer;
    public FrameLayout rightAdContainer;
    public TextView closeButton;
    /**
     * Non-null once enterMultiScreenLayout has committed a fragment, which is the condition
     * releaseMultiScreenViews uses to decide whether to remove that fragment.
     */
    public FragmentTransaction fragmentTransaction;

    /**
     * Starts as null, becomes IDLE on onNewRequest, AD_PLAYING when onAdStart sees type 1, 3 or 4,
     * and VIDEO_PLAYING on onRealVideoStart.
     */
    public State state;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 是否允许收到视频大小变化
     */
    public boolean videoSizeChangeEnabled = true;

    //是否已打开同屏模式
    public volatile boolean multiScreenOpen = false;
    //是否从半屏点击了关闭h5
    public volatile boolean verticalCloseH5 = false;
    /**
     * Set in notifyAdShowing when the player is in small-screen mode; it picks a 300 ms instead of
     * 1000 ms start animation and a 200 ms instead of 350 ms layout delay.
     */
    public boolean isSmallScreenAd = false;
    /**
     * Becomes true only in the delayed task of onPlayerResume; onDidExitMultiScreen reads it to
     * decide whether it still has to restore layout mode 0.
     */
    public boolean enterAnimationDone = false;
    /**
     * Set to true by onDidExitMultiScreen and by screen mode 0, and back to false when the
     * multi-screen view is shown; the delayed task in onMultiScreenAnimStart skips switching to
     * mode 1 while it is true.
     */
    public volatile boolean exitingMultiScreen = false;

    //同屏动画延迟开关的缓存
    public static Boolean delayEnabledCache;

    /**
     * Reads the remote switch once and keeps the result in the static cache for the process; the
     * default "1" means the delay is enabled when no value is configured.
     */
    public static boolean isMultiScreenDelayEnabled() {
        Boolean cache = delayEnabledCache;
        if( cache == null) {
            cache = "1".equals(com.taobao.orange.OrangeConfigImpl.a.a("multi_screen_animal_post", "enable_delay", "1"));
            delayEnabledCache = cache;
        }
        return delayEnabledCache;
    }

    /**
     * Holds the ad type last given to onAdStart, -1 before any start; onVolumeChanged chooses its
     * dispatcher code from it.
     */
    public int playMode = -1;
    /**
     * Answers only two keys; any other key, or a missing video, gives null rather than false.
     */
    public final PropertyProvider2 playerPropertyProvider =
        new PropertyProvider2() {
        @Override
        public Object getProperty( final String key) {
            // Returns TRUE only when the extras' playMode equals "pugv" ignoring case; every other
            // case falls through to null.
            if ( "isMiddleVideo".equalsIgnoreCase( key)) {
                final OPVideoInfo videoInfo = getVideoInfo();
                if ( videoInfo != null) {
                    final String playMode =
                        (String) videoInfo.extras.get( "playMode");
                    if ( "pugv".equalsIgnoreCase( playMode)) {
                        return Boolean.TRUE;
                    }
                }
            } else if ( "isMulInstanceReplay".equalsIgnoreCase(
                    key)) {
                final OPVideoInfo videoInfo = getVideoInfo();
                if ( videoInfo != null) {
                    // A non-Boolean or absent value gives FALSE, so for this key null means only
                    // that there is no video info.
                    final Object obj = videoInfo.extras.get(
                        "isMulInstanceReplay");
                    return obj instanceof Boolean ?
                            (Boolean) obj : Boolean.FALSE;
                }
            }
            return null;
        }
    };

    /**
     * Forwards start, stop, resume and pause to the dispatcher once it exists; events that arrive
     * before onInflate are dropped.
     */
    public final ActivityCallback lifecycleListener = new ActivityCallback() {
        @Override
        public void onActivityCreate() {

        }

        @Override
        public void onActivityStart() {
            final LifecycleAwareListener adCallback0 = AdPlugin.this.adCallback;
            if (adCallback0 != null) {
                ((PlayerAdContext.AdEventDispatcher) adCallback0).onActivityStart();
            }
        }

        @Override
        public void onActivityStop() {
            final LifecycleAwareListener adCallback0 = adCallback;
            if (adCallback0 != null) {
                ((PlayerAdContext.AdEventDispatcher) adCallback0).onActivityStop();
            }
        }

        @Override
        public void onActivityResume() {
            final LifecycleAwareListener adCallback0 = adCallback;
            if (adCallback0 != null) {
                ((PlayerAdContext.AdEventDispatcher) adCallback0).onActivityResume();
            }
        }

        @Override
        public void onActivityPause() {
            final LifecycleAwareListener adCallback0 = adCallback;
            if (adCallback0 != null) {
                ((PlayerAdContext.AdEventDispatcher) adCallback0).onActivityPause();
            }
        }

        @Override
        public void onActivityDestroy() {
            // With the activity cleared, isMultiScreenShowing returns false and onAdStart no
            // longer hides the multi-screen cover.
            AdPlugin.this.activity = null;
        }

        // Returning false leaves back presses and key events to other listeners.
        @Override
        public boolean onBackPressed() {
            return false;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
            return false;
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {

        }

        @Override
        public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {

        }
    };

    /**
     * Field initializers run after the superclass constructor returns, so getPlayerContext()
     * already holds the context here.
     */
    public Activity activity = getPlayerContext().getActivity();
    public LifecycleAwareListener adCallback;

    public enum State {
        IDLE, AD_PLAYING, VIDEO_PLAYING
    }

    /**
     * The lifecycle listener registered at the end is removed again in onDestroy.
     */
    public AdPlugin(final PlayerContext playerContext, PluginConfig pluginConfig) {
        super( playerContext, pluginConfig);

        adLayer = new AdContainerView( playerContext.getContext(), playerContext.getPluginManager().getLayerManager(),
                mLayerId, playerContext.getPluginManager().getViewPlaceholder(mName), pluginConfig);
        adLayer.listener = this;

        mAttachToParent = true;

        // listen to activity's lifecycle events
        getPlayerContext().getActivityCallbackManager().addActivityLifeCycleListener(lifecycleListener);
    }

    /**
     * Inflating with a null parent means the root's XML layout parameters are not applied until
     * the caller attaches the view.
     */
    @Override
    public View inflateCoverView(Context context, PlayerContext playerContext) {
        return (FrameLayout) LayoutInflater.from(context).inflate(R.layout.ad_multi_screen_cover_view, null);
    }

    @Override
    public boolean isMultiScreenMode() {
        return ModeManager.isInMultiScreenMode(mPlayerContext);
    }

    @Override
    public void adjustViewMargin(Event event){
        if(adLayer!=null){
            FoldScreenHelper.handleViewMargin(adLayer.getView(),getPluginConfig());
        }
    }

    /**
     * Phones are forced back to portrait; tablets keep their current orientation.
     */
    @Override
    public void onBackClick() {
        // 非平板时切回竖屏
        if (activity != null && !DeviceUtils.isPad()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The player is released before the activity and controller references are dropped;
     * releaseMultiScreenViews reads the activity from the player context, so clearing the field
     * first does not affect it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != adViewManager) {
            adViewManager.release();
        }

        if ( activity != null) {
            activity = null;
        }

        if ( adController != null) {
            final AdViewBridge adController0 = adController;
            adController0.playerContext = null;
            adController = null;
        }

        releaseMultiScreenViews();

        getPlayerContext().getActivityCallbackManager().removeActivityLifeCycleListener(lifecycleListener);
    }

    /**
     * Always posted, even on the main thread; the isUserPause flag is consumed once, and the ad
     * resumes only while the real video is playing and no multi-screen view is up.
     */
    @Override
    public void resumeAfterUserPause() {
        mainHandler.post( new Runnable() {
            @Override
            public void run() {
                final OPVideoInfo videoInfo = getVideoInfo();
                if ( videoInfo != null && "1".equals(
                        videoInfo.getString( "isUserPause", "0"))) {
                    videoInfo.extras.remove( "isUserPause");
                    if (state == State.VIDEO_PLAYING && adCallback != null && !isMultiScreenShowing()) {
                        // 主线程调用
                        ((PlayerAdContext.AdEventDispatcher) adCallback).onAdPlay();
                    }
                }
            }
        });
    }

    /**
     * Runs at most once per request because of the currentVideoInfo guard, and reads everything
     * from the video's extras map.
     */
    @Override
    public void prepareAdRequest( final OPVideoInfo videoInfo) {
        runOnMainThread( new Runnable() {
            @Override
            public void run() {
                if (currentVideoInfo != null) {
                    return;
                }
                currentVideoInfo =  videoInfo;
                adLayer.show();
                // Cast directly from the extras; a value of another type would throw
                // ClassCastException inside the runnable.
                final AdInfo advInfo =(AdInfo)                    videoInfo.extras.get("advInfo");

                List<AdMetaInfo> middleAd = (List<AdMetaInfo>) videoInfo.extras.get("middleAd");
                VipErrorInfo vipErrorInfo = null;
                ArrayList<PlaybackTime>  midPoints = null;
                // midPoints stays null when the list is missing or empty; otherwise each entry
                // becomes a PlaybackTime whose seconds come from its ratio.
                if (null != middleAd && middleAd.size()>0) {
                    midPoints = new ArrayList<>();
                    for (AdMetaInfo  i: middleAd) {
                        PlaybackTime t = new PlaybackTime();
                        String adsId = i.md5;
                        t.seconds =  i.ratio;
                            midPoints.add(t);
                    }
                }


                // Each start is shifted back by the total duration of the segments before it, so
                // starts exclude earlier ads: segments at 100 (15 long) and 300 (20 long) give
                // starts 100 and 300 - 15 = 285.
                final List<AdSegment> adSegments =
                    (List<AdSegment>) videoInfo.extras.get("bfAd");
                final ArrayList<Point>  points = new ArrayList<>();
                if ( adSegments != null) {
                    double startTime = 0.0;
                    for ( final AdSegment segment : adSegments) {
                        final Point point = new Point();
                        point.start = segment.start - startTime;
                        point.duration = segment.duration;
                        point.endPoint = segment.endPoint;
                        // Only an optional minus sign followed by digits is parsed, so "12" gives
                        // 12, "-3" gives -3, and null or "abc" give 0.
                        point.type = segment.type != null && segment.type.matches("-?\\d+") ? Integer.parseInt(segment.type) : 0;
                        point.name = segment.name;
                        point.id = segment.id;
                        points.add(point);

                        startTime += (double) point.duration;
                    }

                }

                final String resultAdJson = (String)
                    videoInfo.extras.get("resultAdJson");

                final Context context = mContext;
                final AdRequestParams adRequestParams = new AdRequestParams();
                int vipState = VipUserService.initTrigger;
                adRequestParams.isVip = VipUserService.Holder.INSTANCE.isVip();
                adRequestParams.source = "auto";
                adRequestParams.hasCache = "1".equals(videoInfo.getString("hasCache", "0"));
                String vid = adRequestParams.vid = videoInfo.vid;
                adRequestParams.showId = videoInfo.showId;
                adRequestParams.requestVid = vid;
                adRequestParams.playlistId = videoInfo.playlistId;
                OPVideoInfo.PlayType playType = videoInfo.playType;
                // VOD sets type 0 together with psid (empty when missing), video meta type and the
                // https flag; LIVE sets type 1; any other play type keeps the default type.
                if (playType == OPVideoInfo.PlayType.VOD) {
                    adRequestParams.videoType = 0;
                    UpsInfo upsInfo = videoInfo.upsInfo;
                    adRequestParams.psid = upsInfo != null && upsInfo.getPsidInfo() != null
                            ? videoInfo.upsInfo.getPsidInfo().psid : "";
                    UpsInfo upsInfo0 = videoInfo.upsInfo;
                    if (upsInfo0 != null) {
                        MetaDataReader videoMeta = upsInfo0.getVideo();
                        if (videoMeta != null) {
                            adRequestParams.videoMetaType = videoMeta.type;
                        }
                        PayInfo2 controllerInfo = upsInfo0.getPayInfo();
                        if (controllerInfo != null) {
                            // A failure while reading the https flag is swallowed, leaving isHttps
                            // at its default.
                            try {
                                boolean adHttps = controllerInfo.ad_https;
                                boolean debug = AdConfig.DEBUG;
                                adRequestParams.isHttps = adHttps;
                            } catch (Throwable e) {
                            }
                        }
                    }
                } else if (playType == OPVideoInfo.PlayType.LIVE) {
                    adRequestParams.videoType = 1;
                }
                // The VIP error info is built for every play type, but only when the pay info
                // carries desc_ad.
                UpsInfo upsInfo = videoInfo.upsInfo;
                if (upsInfo != null && upsInfo.getPayInfo() != null) {
                    PayInfo2 payInfo = videoInfo.upsInfo.getPayInfo();
                    PayInfo2.AdDesc descAd = payInfo.desc_ad;
                    if (descAd != null) {
                        vipErrorInfo = new VipErrorInfo(descAd.desc, descAd.opt, payInfo.link);
                    }
                }
                ((PlayerAdContext.AdEventDispatcher) adCallback).onAdReset();
                ((PlayerAdContext.AdEventDispatcher) adCallback).onVideoPrepared( adRequestParams, advInfo, midPoints, points, resultAdJson, vipErrorInfo);
            }
        });
    }

    /**
     * Skipping is reported only while an ad of type 1, 3 or 4 is playing.
     */
    @Override
    public boolean isSkippable() {
        return state == State.AD_PLAYING;
    }

    /**
     * 开启同屏聚焦
     */
    @Override
    public void openMultiScreen(final MultiScreenParamsBean openMultiScreenParamBean) {
        // Stores the parameters before the checks, so a refused open still replaces
        // multiScreenParams.
        multiScreenParams = openMultiScreenParamBean;
        MiscUtils.newLogBuilder("openMultiScreenMode，mMultiScreenParams：").append(multiScreenParams).toString();
        RemoteLogger.log("AdPlugin", "openMultiScreenMode，mIsVerticalCloseH5：" + verticalCloseH5 + "openMultiScreenMode，isOpenMultiScreen：" + multiScreenOpen);
        // Refuses when there are no parameters, when the user closed the H5 page in half screen
        // (cleared only by onNewRequest), or when the view is already open.
        if (multiScreenParams == null || verticalCloseH5 || multiScreenOpen) {
            RemoteLogger.log("AdPlugin", "半屏关闭了h5，不再打开同屏模式");
            return;
        }

        multiScreenParams.toString();
        RemoteLogger.log("AdPlugin", "打开同屏参数：" + multiScreenParams.toString());
        //延时打开同屏聚焦
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RemoteLogger.log("AdPlugin", "打开横屏聚焦广告");
                // Runs 200 ms later, and the flags are set only after showMultiScreen, so a second
                // open inside that window still passes the check above.
                MultiScreenService service = TLogReporter.getMultiScreenService(mPlayerContext.getActivity());
                service.showMultiScreen(mPlayerContext, AdPlugin.this);
                multiScreenOpen = true;
                exitingMultiScreen = false;
            }
        }, 200);
    }

    /**
     * In small screen this only records the close, which blocks later opens until the next
     * request; otherwise it asks the multi-screen service to hide the view.
     */
    @Override
    public void closeMultiScreen() {
        if(ModeManager.isSmallScreen(mPlayerContext)){
            RemoteLogger.log("AdPlugin", "半屏关闭了h5");
            verticalCloseH5 = true;
            return;
        }
        if(mPlayerContext != null) {
            RemoteLogger.log("AdPlugin", "关闭同屏模式");
            TLogReporter.getMultiScreenService(mPlayerContext.getActivity()).hideMultiScreen(mPlayerContext);
        }
    }

    /**
     * An answered close also tears down the right-side views; focus events are reported only when
     * the half-screen ad has a bid list, with "16" for answered and "17" for unanswered.
     */
    @Override
    public void onCloseAdRequested( boolean hasAnswer) {
        if( hasAnswer) {
            releaseMultiScreenViews();
        }

        final LifecycleAwareListener adCallback0 = adCallback;
        if( adCallback0 != null) {
            boolean debug = AdConfig.DEBUG;
            // Reaches adViewManager without a null check, relying on onInflate having run whenever
            // adCallback is set.
            final FenmeNixController adView = adViewManager.viewManager.plugins.get(7);
            if (adView != null) {
                final HalfScreenAdPresenter controller = (HalfScreenAdPresenter) adView;
                if (AdHelper.hasBidInfoList(controller.getAdInfo())) {
                    if (hasAnswer) {
                        AdSdkManager.SingletonHolder.INSTANCE.getTracker()
                                .track(controller.getAdInfo(), "ext_close", true, false);
                        controller.reportFocusEvent(controller.getCurrentBid(), "break", "16");
                    } else {
                        controller.reportFocusEvent(controller.getCurrentBid(), "break", "17");
                    }
                }
            }
        }
    }

    /**
     * 是否是全屏或竖屏模式
     */
    @Override
    public boolean isFullScreenMode() {
        // Counts both landscape full screen and vertical full screen.
        return ModeManager.isFullScreen(mPlayerContext)
                || ModeManager.isVerticalFullScreen(mPlayerContext);
    }

    /**
     * Layer 0 is the float view, 1 the pause-ad inner view and 2 the overlay outer view; 1 and 2
     * are forced hidden while the multi-screen view shows, and other ids are ignored.
     */
    @Override
    public void updateState( final int layerId, boolean visible) {
        switch( layerId) {
            case 0:
                final View adFloatView = adLayer.adFloatView;
                if ( adFloatView != null) {
                    adFloatView.setVisibility( visible ? View.VISIBLE : View.GONE);
                }
                break;
            case 1:
                if (isMultiScreenShowing()) {
                    visible = false;
                }
                View innerView = adLayer.innerView;
                if (innerView != null) {
                    innerView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
                break;
            case 2:
                if (isMultiScreenShowing()) {
                    visible = false;
                }
                View outerView = adLayer.outerView;
                if (outerView != null) {
                    outerView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
                break;
        }
    }

    /**
     * True switches to screen mode 0; false asks for mode 1, except on a foldable device in split
     * mode, where a toast is shown and nothing changes.
     */
    @Override
    public void setFullScreen(boolean exitFullScreen) {
        if ( exitFullScreen) {
            ModeManager.changeScreenMode(mPlayerContext, 0);
        } else {
            if (mPlayerContext != null && mPlayerContext.getActivity() != null &&
                    DeviceUtils.isFoldDevice() && LoginHelper.isInSplitMode(mPlayerContext.getActivity())) {
                ToastUtil.showToast(mPlayerContext.getActivity(), "分屏模式暂不支持全屏播放");
                return;
            }
            ModeManager.changeScreenMode(mPlayerContext, 1);
        }
    }

    /**
     * Passes 8 when the last ad type was 3 and 7 for every other type, so type 4 also maps to 7
     * here.
     */
    @Override
    public void onVolumeChanged( final int volume) {
        runOnMainThread( new Runnable() {
            @Override
            public void run() {
                if ( adDispatcher != null) {
                    if (playMode == 3) {
                        ((PlayerAdContext.AdEventDispatcher) adDispatcher).onAdCountdown(8, volume);
                    } else {
                        ((PlayerAdContext.AdEventDispatcher) adDispatcher).onAdCountdown(7, volume);
                    }
                }

            }
        });
    }

    /**
     * Types 3, 4 and 1 map to dispatcher codes 8, 9 and 7, mark the ad as playing and post
     * isAdPlaying true; any other type is only logged and leaves state unchanged, though playMode
     * is still updated.
     */
    @Override
    public void onAdStart( final int duration, final int adType) {
        runOnMainThread( new Runnable() {
            @Override
            public void run() {
                playMode = adType;
                switch ( adType) {
                    case 3:
                        state = State.AD_PLAYING;
                        postAdPlayingState(AdPlugin.this, true);
                        if ( adDispatcher != null) {
                            ((PlayerAdContext.AdEventDispatcher) adDispatcher).onAdProgress(8, duration);
                        }
                        // 隐藏进度条
                        MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
                        break;
                    case 4:
                        state = State.AD_PLAYING;
                        postAdPlayingState(AdPlugin.this, true);
                        if ( adDispatcher != null) {
                            ((PlayerAdContext.AdEventDispatcher) adDispatcher).onAdProgress(9, duration);
                        }
                        break;
                    case 1:
                        state = State.AD_PLAYING;
                        postAdPlayingState(AdPlugin.this, true);
                        if ( adDispatcher != null) {
                            ((PlayerAdContext.AdEventDispatcher) adDispatcher).onAdProgress(7, duration);
                        }

                        // 同屏模式下隐藏同屏封面
                        if(activity!=null){
                            if(mPlayerContext != null && ModeManager.isInMultiScreenMode(mPlayerContext)) {
                                TLogReporter.getMultiScreenService(activity).hideMultiScreenCover(mPlayerContext);
                            }
                        }
                        break;
                    default:
                        RemoteLogger.log("AdPlugin", MiscUtils.newLogBuilder("other adStart type=").append(adType).toString());
                        break;
                }
            }
        });
    }

    @Override
    public void onRealVideoStart() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Posts isAdPlaying false so the player engine sees that the ad has ended before
                // the dispatcher is told the real video started.
                state = State.VIDEO_PLAYING;
                final HashMap<String, Object> dataMap = new HashMap<>();
                final Boolean adNotPlaying = Boolean.FALSE;
                dataMap.put("isAdPlaying", adNotPlaying);
                final Event event = new Event("kubus://player/notification/engine_put_data");
                event.data = dataMap;
                getEventBus().post(event);

                //播放前设置了静音，此处取消静音
                final AdViewBridge adController0 = adController;
                // Unmutes only when the controller had muted playback, and clears that flag first
                // so the unmute is sent once.
                if (adController0 != null && adController0.muted) {
                    adController0.muted = false;
                    Event muteEvent = new Event( "kubus://player/request/set_mute");
                    muteEvent.data = adNotPlaying;
                    getEventBus().post( muteEvent);
                }

                if ( adCallback != null) {
                    ((PlayerAdContext.AdEventDispatcher) adCallback).onRealVideoStart();
                }
            }
        });
    }

    /**
     * The dispatcher receives a play-complete call for this callback.
     */
    @Override
    public void onAdResumed() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (adCallback != null) {
                    ((PlayerAdContext.AdEventDispatcher) adCallback).onAdPlayComplete();
                }
            }
        });
    }

    /**
     * Always posted rather than run inline, so even a main-thread call is delivered after other
     * queued work.
     */
    @Override
    public void onAdProgressChanged( final int progress) {
        mainHandler.post( new Runnable() {
            @Override
            public void run() {
                if (adCallback != null) {
                    ((PlayerAdContext.AdEventDispatcher) adCallback).onPlayerPosition(progress);
                }
            }
        });
    }

    /**
     * Uses the same type-to-code mapping as onAdStart (3 to 8, 4 to 9, 1 to 7) and drops other
     * types.
     */
    @Override
    public void notifyAdProgress( final int progress, final int adType) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                switch (adType) {
                    case 3:
                        if (adDispatcher != null) {
                            ((PlayerAdContext.AdEventDispatcher) adDispatcher).onAdVolume(8, progress);
                        }
                        break;
                    case 4:
                        if (adDispatcher != null) {
                            ((PlayerAdContext.AdEventDispatcher) adDispatcher).onAdVolume(9, progress);
                        }
                        break;
                    case 1:
                        if (adDispatcher != null) {
                            ((PlayerAdContext.AdEventDispatcher) adDispatcher).onAdVolume(7, progress);
                        }
                        break;
                }
            }
        });
    }

    /**
     * The dispatcher receives a stop call for this callback.
     */
    @Override
    public void onAdPaused() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (adCallback != null) {
                    ((PlayerAdContext.AdEventDispatcher) adCallback).onAdStop();
                }
            }
        });
    }

    @Override
    public void showPauseAdView() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                addPauseAdView();
            }
        });
    }

    /**
     * Adds the pause ad only once; while innerView is set it does nothing, and it also does
     * nothing before onInflate creates adViewManager.
     */
    public final void addPauseAdView() {
        if (adLayer.innerView == null && adViewManager != null) {
            // The scene view comes from the event bus response body; a missing response or body
            // leaves innerView null, so a later call retries.
            final com.youku.kubus.Response sceneResponse = mPlayerContext.getEventBus().request(
                    new Event( "kubus://advertisement/request/get_sceneadview"));
            final View adView = (View) (sceneResponse == null ? null : sceneResponse.body);
            if( adView != null) {
                adView.setContentDescription( "暂停广告布局");
                // Stored before showAd so that updateState case 1 can toggle this view.
                adLayer.innerView = adView;
                adViewManager.showAd( 1,
                            (FrameLayout) adView);
            }
        }
    }

    /**
     * Runs inline on the main thread and posts otherwise, so a caller on the main thread sees the
     * work finished on return.
     */
    public final void runOnMainThread( final Runnable runnable) {
        if ( Thread.currentThread() == mainHandler.getLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post( runnable);
        }
    }

    /**
     * Fills the button from the default close text in multiScreenParams, so it must follow a
     * successful openMultiScreen.
     */
    @Override
    public void bindCloseButton( TextView closeButton) {
        this.closeButton = closeButton;
        closeButton.setText(multiScreenParams.getDefaultCloseText());
    }

    /**
     * The right width comes in dp from the parameters and is converted to pixels, as is the fixed
     * 30 dp gap; danmaku, interaction, cover and float layers are hidden while the layout shows.
     */
    @Override
    public MultiScreenConfig createMultiScreenConfig() {
        MultiScreenConfig multiScreenConfig = new MultiScreenConfig();
        multiScreenConfig.backgroundColor = multiScreenParams.getBackgroundColor();
        multiScreenConfig.source = "focusPreAD";
        multiScreenConfig.bizType = "FocusPreAD";
        multiScreenConfig.backgroundImageUrl = multiScreenParams.getBackgroundImg();
        float rightWidth = multiScreenParams.getRightWidth();
        ExitHelper.Companion companion = ExitHelper.Companion;
        multiScreenConfig.multiScreenRightWidth = UrlEncoder.DipToPix(rightWidth);
        multiScreenConfig.multiScreenSpace = UrlEncoder.DipToPix(30.0F);
        multiScreenConfig.multiScreenBottomHeight = 0;
        multiScreenConfig.multiScreenPriority = 4;
        if(isSmallScreenAd){
            multiScreenConfig.startAnimationDuration = 300;
        }else{
            multiScreenConfig.startAnimationDuration = 1000;
        }
        multiScreenConfig.hideAnimationDuration = 1000;
        multiScreenConfig.enableFullScreenShowMultiScreenView = false;
        ArrayList<String> hideLayerIds = new ArrayList<>();
        hideLayerIds.add( "layer_danmu");
        hideLayerIds.add( "layer_interact");
        hideLayerIds.add( "layer_cover");
        hideLayerIds.add( "layer_float");
        multiScreenConfig.hideLayerIds = hideLayerIds;
        return multiScreenConfig;
    }

    /**
     * Keeps both the root and the right container, which enterMultiScreenLayout later sizes and
     * fills, so this must be called first.
     */
    @Override
    public View createRightView(Context context, PlayerContext playerContext) {
        multiScreenContainer = (FrameLayout) LayoutInflater.from(playerContext.getActivity()).inflate(R.layout.ad_multi_screen_view, null);
        rightAdContainer = (FrameLayout) multiScreenContainer.findViewById(R.id.right_ad_container_view);
        return multiScreenContainer;
    }

    /**
     * Stores the mode in the container and relayouts at the current parent size; this class uses 0
     * for the normal layout and 1 for the multi-screen layout.
     */
    @Override
    public void setAdMode( final int playMode) {
        if ( adLayer != null) {
            RemoteLogger.log( "AdPlugin", "setMode:" + playMode);
            final AdContainerView container = adLayer;
            container.widthLocked = playMode;
            container.updateLayoutSize( container.parentWidth, container.parentHeight);
        }
    }

    /**
     * Disables size updates first, so updateAdLayerSize is ignored until exit, resume, release or
     * a new request turns them back on.
     */
    @Override
    public void enterMultiScreenLayout() {
        try{
            RemoteLogger.log("AdPlugin", "onWillEnterMultiScreen mIsEnableVideoSizeChanged:" + videoSizeChangeEnabled);
            if (multiScreenParams == null) {
                return;
            }
            // The flag is cleared even when no fragment follows, because the returns below come
            // after it.
            videoSizeChangeEnabled = false;
            rightFragment = multiScreenParams.getFragment();
            if (rightFragment == null) {
                return;
            }
            // An exception here, such as a null container, is caught below and stops the rest of
            // the setup.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rightAdContainer.getLayoutParams();
            float rightWidth = multiScreenParams.getRightWidth();
            ExitHelper.Companion companion = ExitHelper.Companion;
            layoutParams.width = UrlEncoder.DipToPix(rightWidth);
            rightAdContainer.setLayoutParams(layoutParams);
            if (mPlayerContext.getActivity() instanceof FragmentActivity) {
                // The fragment is placed only when the right container is really inside the
                // inflated root, because the replace targets that id.
                if (multiScreenContainer != null && rightAdContainer != null
                        && multiScreenContainer.findViewById(rightAdContainer.getId()) != null) {
                    // A new transaction is begun on each entry, since a committed one cannot be
                    // committed again.
                    fragmentTransaction = ((FragmentActivity)
                            mPlayerContext.getActivity()).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.right_ad_container_view, rightFragment, null);
                    // Committing synchronously attaches the fragment before the web view reload
                    // below, and allowing state loss avoids an exception after the activity has
                    // saved its state.
                    fragmentTransaction.commitNowAllowingStateLoss();
                }
            }
            if (adCallback != null) {
                boolean debug = AdConfig.DEBUG;
                final FenmeNixController adView = adViewManager.viewManager.plugins.get(7);
                if (adView != null) {
                    final HalfScreenAdPresenter controller = (HalfScreenAdPresenter) adView;
                    // 刷新右侧广告的 webView
                    if (controller.halfScreenWebViewFragment != null && controller.isShowing()) {
                        final AdWVUCWebViewContainer webViewContainer = controller.halfScreenWebViewFragment.webViewContainer;
                        if (webViewContainer != null) {
                            final WVUCWebView webView = webViewContainer.webView;
                            if (webView != null) {
                                webView.reload();
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Event types 2200, 2205 and 2210 map to dispatcher codes 8, 7 and 9 and are always posted;
     * other types are ignored.
     */
    @Override
    public void onAdEvent( final int adType, final int what, final int arg1, final Object obj) {
        switch( adType) {
            case 2200:
                mainHandler.post( new Runnable() {
                    @Override
                    public void run() {
                        ((PlayerAdContext.AdEventDispatcher) adDispatcher).onAdPluginEvent(
                            8, adType, what);
                    }
                });
                break;

            case 2205:
                mainHandler.post( new Runnable() {
                    @Override
                    public void run() {
                        ((PlayerAdContext.AdEventDispatcher) adDispatcher).onAdPluginEvent(
                            7, adType, what);
                    }
                });
                break;

            case 2210:
                mainHandler.post( new Runnable() {
                    @Override
                    public void run() {
                        ((PlayerAdContext.AdEventDispatcher) adDispatcher).onAdPluginEvent(9,
                                        adType, what);
                    }
                });
                break;
        }
    }

    /**
     * Posts the skip request with no data.
     */
    @Override
    public void skipPreAd() {
        Event event = new Event("kubus://player/request/skip_pre_ad");
        getEventBus().post(event);
    }

    @Override
    public void skipPreAdWithData() {
        // Same request as skipPreAd, but carries type "1" in a map.
        Event event = new Event("kubus://player/request/skip_pre_ad");
        event.data = new HashMap();
        ((HashMap) event.data).put("type", "1");
        getEventBus().post(event);
    }

    @Override
    public void updateMultiScreenTitle( final SpannableString spannableString) {
        // Ignored until bindCloseButton has stored a button.
        if (null != closeButton) {
            RemoteLogger.log("AdPlugin","关闭按钮文案："+spannableString);
            closeButton.setText(spannableString);
        }
    }

    @Override
    public View getRightView() {
        return rightAdContainer;
    }

    /**
     * Forwarded with fixed codes 2008 and 99 and the given value, only once the dispatcher exists.
     */
    @Override
    public void onAdFullScreenShot( final int ext) {
        if ( adDispatcher != null) {
            int value = ext;
            ((PlayerAdContext.AdEventDispatcher) adDispatcher).onAdPluginEvent(2008, 99, value);
        }
    }

    /**
     * Ignored before onInflate creates the view manager.
     */
    @Override
    public void addAdView(FrameLayout adView, Integer outTime, Integer inTime) {
        if (adViewManager != null) {
            adViewManager.showOverlayAd(adView, outTime, inTime);
        }
    }

    /**
     * A completed ad asks the player to play the mid ad it carries, while onAdReady below only
     * hands it over.
     */
    @Override
    public void onAdComplete(AdInfo adInfo) {
        Event event = new Event("kubus://player/request/play_mid_ad");
        event.data = adInfo;
        getEventBus().post(event);
    }

    @Override
    public void onAdReady(AdInfo adInfo) {
        Event event = new Event("kubus://player/request/set_mid_ad");
        event.data = adInfo;
        getEventBus().post(event);
    }

    @Override
    public void showAdLayer() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adLayer.show();
            }
        });
    }

    /**
     * Runs on the main thread and applies the size only while size updates are enabled.
     */
    @Override
    public void updateAdLayerSize( final int videoWidth, final int videoHeight) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (videoSizeChangeEnabled) {
                    adLayer.updateLayoutSize(videoWidth, videoHeight);
                }
            }
        });
    }

    @Override
    public void onAdIndexChanged(Integer index) {

    }

    @Override
    public void requestPause() {
        Event event = new Event("kubus://player/request/pause");
        getEventBus().post(event);
    }

    @Override
    public void onAdReset() {

    }

    @Override
    public void onWillExitMultiScreen() {

    }

    /**
     * Sends event 5 under code 2008; it does nothing before onInflate.
     */
    @Override
    public void notifyAdCompleted() {
        if ( adDispatcher != null) {
            AdEvent adEvent = new AdEvent( 5);
            ((PlayerAdContext.AdEventDispatcher) adDispatcher).onAdEvent(2008, adEvent);
        }
    }

    /**
     * The small-screen mark is recorded only when the dispatcher exists, and only ever set to true
     * here; release and new requests clear it.
     */
    @Override
    public void notifyAdShowing() {
        if ( adDispatcher != null) {
            final AdEvent adEvent = new AdEvent( 1);
            ((PlayerAdContext.AdEventDispatcher) adDispatcher).onAdEvent( 7, adEvent);

            if ( ModeManager.isSmallScreen( mPlayerContext)) {
                isSmallScreenAd = true;
            }
        }
    }

    /**
     * Live playback gives video type 1; no video or any other play type gives 0.
     */
    @Override
    public void onInflate( View view) {
        final IntHolder videoType = new IntHolder();
        final OPVideoInfo videoInfo = getVideoInfo();
        if ( videoInfo != null
                && videoInfo.playType == OPVideoInfo.PlayType.LIVE) {
            videoType.value = 1;
        } else {        // videoInfo == null 或非直播
            videoType.value = 0;
        }

        adController = new AdViewBridge( mContext, getPlayerContext(), this);
        adViewManager = new PasterAdPlayer( mContext, adController,
                playerPropertyProvider, videoType);

        // The router is installed before the dispatcher is read and the first ad view is shown, so
        // events from showAd are routed.
        adViewManager.setAdEventListener( new AdEventRouter( getPlayerContext(), this));

        // One dispatcher serves as both adDispatcher and adCallback, which makes all the null
        // checks on those fields pass from here on.
        final PlayerAdContext.AdEventDispatcher eventDispatcher = adViewManager.viewManager.eventDispatcher;
        adDispatcher = eventDispatcher;
        adCallback = eventDispatcher;

        // Slot 0 is the inflated layer view; slot 1 (pause ad) and slot 2 (overlay) follow.
        adViewManager.showAd(0, (FrameLayout) view);

        addPauseAdView();

        if ( adLayer.outerView == null && adViewManager != null) {

            try {
                final FrameLayout outerView =
                        new FrameLayout( mContext);
                outerView.setContentDescription("浮层广告布局");

                // The overlay goes into the video layer just below its last child; an empty
                // container gives index -1, which ViewGroup.addView treats as appending.
                final ViewGroup container = 
                        getPlayerContext().getLayerManager().getLayer( "layer_video", mContext).getUIContainer();
                container.addView( outerView,
                        container.getChildCount() - 1);
                // Starts hidden; updateState case 2 shows it later.
                outerView.setVisibility( View.GONE);


                adLayer.outerView = outerView;

                adViewManager.showAd(2, outerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only hides the layer, while onNewRequest below also resets the per-request state.
     */
    @Override
    public void onHide() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adLayer.hide();
            }
        });
    }

    @Override
    public void onNewRequest() {
        runOnMainThread( new Runnable() {
            @Override
            public void run() {
                // Resets all per-request flags to their defaults, but multiScreenOpen is left as
                // is; only exiting the multi-screen view clears it.
                adLayer.hide();
                isSmallScreenAd = false;
                enterAnimationDone = false;
                exitingMultiScreen = false;
                videoSizeChangeEnabled = true;
                verticalCloseH5 = false;
                currentVideoInfo = null;
                state = State.IDLE;
            }
        });
    }

    @Override
    public void onPlayerKubusEvent( final Event kubusEvent) {
        // Forwards every player event only when the controller and its callback exist.
        if (adController != null && adController.callback != null) {
            adController.callback.handleEvent(kubusEvent.type,
                    kubusEvent.data);
        }
    }

    /**
     * Reports false once the activity is gone or without a player context.
     */
    public final boolean isMultiScreenShowing() {
        final Activity activity0 = activity;
        if (activity0 != null && mPlayerContext != null) {
            return TLogReporter.getMultiScreenService(activity0).isMultiScreenShow(mPlayerContext);
        }
        return false;
    }

    /**
     * The fragment is removed only if a transaction was made on entry; the removal commits
     * asynchronously, while the container is emptied at once.
     */
    public final void releaseMultiScreenViews() {
        try {
            if (fragmentTransaction != null && rightFragment != null
                    && mPlayerContext.getActivity() instanceof FragmentActivity) {
                fragmentTransaction = ((FragmentActivity)
                        mPlayerContext.getActivity()).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(rightFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
            if (rightAdContainer != null) {
                rightAdContainer.removeAllViews();
            }
            // Resets the layout flags even when there was no fragment to remove.
            isSmallScreenAd = false;
            enterAnimationDone = false;
            videoSizeChangeEnabled = true;
            exitingMultiScreen = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the delay switch on, moves the ad layer to mode 1 after 200 ms (small screen) or 350
     * ms, unless an exit started in the meantime; with it off, nothing happens.
     */
    @Override
    public void onMultiScreenAnimStart() {
        if ( isMultiScreenDelayEnabled()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean exiting = exitingMultiScreen;
                    RemoteLogger.log("AdPlugin", MiscUtils.newLogBuilder("横屏聚焦动画开始，mIsExitMultiScreen：").append(exitingMultiScreen).toString());
                    if (!exitingMultiScreen) {
                        setAdMode(1);
                    }
                }
            }, (isSmallScreenAd ? 200L : 350L));
        }
    }

    /**
     * Restores mode 0 only if the delayed reset in onPlayerResume has not done so yet, or when
     * back in small screen.
     */
    @Override
    public void onDidExitMultiScreen() {
        multiScreenOpen = false;
        if (adCallback != null) {
            boolean debug = AdConfig.DEBUG;
        }
        videoSizeChangeEnabled = true;
        exitingMultiScreen = true;
        if (!enterAnimationDone || ModeManager.isSmallScreen(mPlayerContext)) {
            setAdMode(0);
        }
    }

    /**
     * Mode 0 (small screen) resumes and unmutes the ad and marks the multi-screen view as closed;
     * modes 1 and 2 pause and mute it; others are ignored.
     */
    @Override
    public void onScreenModeChange( final int screenMode) {
        final LifecycleAwareListener adCallback0 = adCallback;
        if (adCallback0 == null) {
            return;
        }
        switch ( screenMode) {
            case 0:
                exitingMultiScreen = true;
                ((PlayerAdContext.AdEventDispatcher) adCallback).onAdPauseChanged(false);

                adViewManager.setMuted(false);
                // 退出同屏
                multiScreenOpen = false;
                break;
            case 1:
            case 2:
                ((PlayerAdContext.AdEventDispatcher) adCallback0).onAdPauseChanged(true);
                adViewManager.setMuted(true);
                        break;
        }
    }

    /**
     * Hides the close button and, with the delay switch on, restores mode 0 after 200 ms and marks
     * the enter animation done.
     */
    @Override
    public void onPlayerResume() {
        videoSizeChangeEnabled = true;
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
        if (isMultiScreenDelayEnabled()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAdMode(0);
                    enterAnimationDone = true;
                }
            }, 200L);
        }
        if (adCallback != null) {
            boolean debug = AdConfig.DEBUG;
        }
    }

    /**
     * Marks the half-screen ad as moved and needing a refresh; it does not redraw here.
     */
    @Override
    public void onAdRectChanged( final Rect adRect) {
        final LifecycleAwareListener adCallback0 = adCallback;
        if (adCallback0 != null) {
            boolean debug = AdConfig.DEBUG;
            final FenmeNixController adView = adViewManager.viewManager.plugins.get(7);
            if (adView != null) {
                final HalfScreenAdPresenter controller = (HalfScreenAdPresenter) adView;
                controller.positionChanged = true;
                controller.needsRefresh = true;
            }
        }
    }

    /**
     * Pauses the ad views with code 10, only once the view manager exists.
     */
    @Override
    public void notifyAdDismissed() {
        if ( adViewManager != null) {
            adViewManager.pauseAdView( 10);
        }

    }

    /**
     * Static helper that posts the isAdPlaying flag to the given plugin's event bus;
     * onRealVideoStart builds the same event inline for false.
     */
    public static void postAdPlayingState(AdPlugin adPlugin, boolean isAdPlaying) {
        final HashMap<String, Object> dataMap =    new HashMap<>();
        dataMap.put( "isAdPlaying", isAdPlaying);
        final Event event =        new Event( "kubus://player/notification/engine_put_data");
        event.data = dataMap;
        adPlugin.getEventBus().post( event);
    }
}
