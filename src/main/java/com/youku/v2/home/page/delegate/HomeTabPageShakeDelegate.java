/*
 * Drives the home page shake feature. The shake scene is enabled on fragment resume and its
 * detector disabled on pause, except in browse mode. triggerShake returns early when the boot ad
 * manager is inactive or an ad claims the shake; otherwise it picks the first enabled operations
 * scene whose time window contains now. For that scene it prepares a ShakeFeedTask and a guide
 * layer, then asks the layer queue to open the layer. When the queue calls onReady, the guide
 * toast is shown, the phone vibrates, the task is scheduled and a sample is sent, all under one
 * scheduler group that destroy cancels.
 */
package com.youku.v2.home.page.delegate;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ad.boot.BootAdManager;
import ads.vb.popup.AdSessionRegistry;
import ad.play.api.AdViewController;
import app.log3.Logger2;
import app.home.shake.feed.ShakeFeedTask;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import app.evnelor.util.EvneLorUtils;
import brivorix.layer.BrivoRixLayerInfo;
import brivorix.layer.PromptLayerStatusCallback;
import app.queue.BrivoRix;
import app.framework.ui.page.activity.ActivityProvider;
import app.platform.sdk.shake.listener.api.ShakeSceneListener;
import app.platform.sdk.shake.scene.ShakeSceneCenter;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.dto.ShakeConfigDTO;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.v2.HomePageEntry;

import java.util.HashMap;

public class HomeTabPageShakeDelegate implements IDelegate {
    /**
     * Replaced by each triggerShake that finds a scene, and scheduled by onShakeReady.
     */
    public ShakeFeedTask readTask;
    /**
     * Main-looper handler passed to the feed task; it is set to null on destroy.
     */
    public Handler handler;
    public GenericFragment fragment;
    public BrivoRixLayerInfo guideLayer;
    /**
     * Inflated once on first use and reused until removeToast detaches it.
     */
    public View toastView;
    public View rootView;

    @Override
    public void setDelegatedContainer(Object object) {
        fragment = (GenericFragment)object;
        fragment.getPageContext().getEventBus().register(this);
        // Built on the context's main looper, so the fragment must have a context here.
        handler = new Handler(fragment.getContext().getMainLooper());
        // Creates the named scheduler group that onShakeReady schedules into and finalize cancels.
        TaskScheduler.init("HomeTabPageShakeDelegate", 1);
    }


    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void finalize(Event event) {
        fragment.getPageContext().getEventBus().unregister(this);
        TaskScheduler.cancel("HomeTabPageShakeDelegate");
        handler = null;
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_resume")
    public void enableShakeScene(Event event) {
        // Browse mode skips shake entirely. The same check guards pause and triggerShake.
        if (ServiceFacade.isBrowseMode(fragment.getContext().getApplicationContext())) {
            return;
        }
        try {
            ShakeSceneCenter.ShakeScene.INSTANCE
                    .enable(fragment.getContext(), new ShakeSceneListener() {});
            // 摇一摇测试
            String shakeMock = OrangeConfigImpl.a.a("youku_evnelor_config_switch", "is_open_shake_mock", "true");
            // With the mock switch on (default "true"), opening the current activity through a URI
            // containing _open_shake fires a shake directly. The intent data is then cleared so
            // the next resume does not fire it again.
            if (shakeMock.equals("true")) {
                Uri uri = ActivityProvider
                        .getCurrentActivity()
                        .getIntent()
                        .getData();
                if (uri != null && uri.toString().contains("_open_shake")) {
                    triggerShake();
                    ActivityProvider
                            .getCurrentActivity()
                            .getIntent()
                            .setData(null);
                }
            }
        } catch (Throwable t) {
            // Any failure, including a missing current activity, is swallowed. The stack trace is
            // printed only in debug builds.
            if (DebugConfig.isDebugMode()) {
                t.printStackTrace();
            }
        }

    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_pause")
    public void disableShakeScene(Event event) {
        if (ServiceFacade.isBrowseMode(fragment.getContext().getApplicationContext())) {
            return;
        }
        ShakeSceneCenter.ShakeScene.INSTANCE.detector
                .disable();
    }

    public void triggerShake() {
        if (ServiceFacade.isBrowseMode(fragment.getContext().getApplicationContext())) {
            return;
        }
        // No shake is handled unless the boot ad manager reports itself active.
        if (!BootAdManager.INSTANCE
                .isActive()) {
            return;
        }
        try {
            // Looks up the ad controller for the fragment's channelKey argument, or an empty key.
            // If the stored ad-shake flag is on or the controller's progress equals 1, and
            // is_open_ad_shake is "true", the ad keeps the shake and the method returns. When the
            // flag is off, a null controller throws into the catch, and the scene lookup still
            // runs afterwards.
            AdViewController controller = AdSessionRegistry.instance
                    .getController(fragment != null && fragment.getArguments() != null ? fragment.getArguments()
                            .getString("channelKey") : "");
            boolean adShakeEnable = LoginHelper.getBoolean("noveladsdk", "AdShakeEnable", false);
            if (adShakeEnable || controller.getProgress() == 1) {
                String shakeOpen = OrangeConfigImpl.a.a("youku_evnelor_config_switch",
                        "is_open_ad_shake", "true");
                if (shakeOpen.equals("true")) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (DebugConfig.isDebugMode()) {
            Logger2.logErrorWithTag("HomePage.HomeTabPageShakeDelegate", "onShake");
        }
        // The shake config comes from the shared HomePageEntry field; without it nothing happens.
        ShakeConfigDTO dto = HomePageEntry.shakeConfigDTO;
        if (dto == null) {
            return;
        }

        // 不是当前时间不可以，运营指定时间
        ShakeConfigDTO.HomePageSceneBean homePageSceneBean = null;
        if (dto != null &&
                dto.getHomePageScene() != null) {
            for (ShakeConfigDTO.HomePageSceneBean sceneBean : HomePageEntry.shakeConfigDTO.getHomePageScene()) {
                if (DebugConfig.isDebugMode()) {
                    Logger2.logErrorWithTag("HomePage.HomeTabPageShakeDelegate", "homePageSceneBean.getStartTime() " + sceneBean.getStartTime() + "--" + " homePageSceneBean.getEndTime() " + sceneBean.getEndTime() + " now " +
                                    System.currentTimeMillis());
                }

                // The window includes the start and excludes the end. With a start of 1000 and an
                // end of 2000, a clock of 2000 skips the scene. The first matching scene in list
                // order wins.
                if (sceneBean.getEnable() && sceneBean.getStartTime() <= System.currentTimeMillis() && sceneBean.getEndTime() > System.currentTimeMillis()) {
                    homePageSceneBean = sceneBean;
                    break;
                }
            }
        }
        final ShakeConfigDTO.HomePageSceneBean scene = homePageSceneBean;
        if (scene != null) {
            if (DebugConfig.isDebugMode()) {
                Logger2.logErrorWithTag("HomePage.HomeTabPageShakeDelegate", "find homePageSceneBean " + homePageSceneBean.getTitle());
            }
            // A fresh task is built per trigger. Its fields are set before tryOpen, so they are in
            // place whenever onReady schedules it.
            readTask = new ShakeFeedTask();
            this.guideLayer = new BrivoRixLayerInfo("LAYER_ID_SHAKE_GUIDE", new PromptLayerStatusCallback() {
                @Override
                public ViewGroup getContainer() {
                    // No container is supplied; the toast is added to the fragment's root view
                    // instead.
                    return null;
                }

                @Override
                public void onReady() {
                    super.onReady();
                    try {
                        // The toast, vibration and scheduling happen together. If any step throws,
                        // the toast is removed.
                        View toastView = showGuideToast(true, scene.getGuideWords());
                        setViewRef(toastView);
                        onShakeReady();
                    } catch (Throwable t) {
                        if (DebugConfig.isDebugMode()) {
                            t.printStackTrace();
                        }
                        removeToast();
                    }
                }
            });
            String url = scene.getCdnUrl();
            if (!url.startsWith("http")) {
                url = "http://" + scene.getCdnUrl();
            }
            readTask.url = url;
            readTask.handler = handler;
            // The callback keeps this delegate as its owner.
            readTask.listener = new ShakeCallback(this);
            // The layer is queued only when EvneLorUtils allows it.
            if (EvneLorUtils.canShow(guideLayer)) {
                try {
                    BrivoRix.getInstance().tryOpen(guideLayer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }


    /**
     * Called from the layer's onReady after the toast is shown.
     */
    public void onShakeReady() {
        if (DebugConfig.isDebugMode()) {
            Logger2.logErrorWithTag("HomePage.HomeTabPageShakeDelegate", "onShake onReady");
        }
        if (fragment.getContext() != null) {
            Vibrator vibrator = (Vibrator) fragment.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 ms, assuming the vibrator service is present.
            vibrator.vibrate(200);
        }
        // Scheduled under the group created in setDelegatedContainer, so destroy's cancel also
        // drops a pending read.
        TaskScheduler.schedule("HomeTabPageShakeDelegate",
                "readtask", TaskType.RPC, Priority.IMMEDIATE, readTask);


        HashMap<String, String> params = new HashMap<>();
        params.put("spm", "a2h0f.12069662.home.1");
        ServiceFacade.utSamplingCustomEvent("page_yaoyiyao", 2201, "yaoyiyao", "", "", params);

    }


    /**
     * On first use, inflates the toast layout against the root view without attaching it, then
     * adds the container itself; the root view must be a ViewGroup. If the fragment or context is
     * missing, toastView stays null and the lookup below throws, which onReady catches.
     */
    private View showGuideToast(boolean show, String word) {
        if (toastView == null) {
            if (fragment != null && fragment.getContext() != null) {
                rootView = fragment.getRootView();
                toastView = LayoutInflater.from(fragment.getContext())
                        .inflate(R.layout.shake_toast, (ViewGroup) rootView, false)
                        .findViewById(R.id.shake_toast_container);
                ((ViewGroup) rootView).addView(toastView);
            }
        }
        toastView.findViewById(R.id.shake_icon)
                .setVisibility(show ? View.VISIBLE
                        : View.GONE);


        TextView textView = toastView.findViewById(R.id.shake_intro);
        textView.setText(word);
        return toastView;
    }

    private void removeToast() {
        try {
            if (toastView != null && toastView.getParent() != null) {
                ((ViewGroup) toastView.getParent()).removeView(toastView);
                // Cleared so the next showGuideToast inflates a new toast. A toast with no parent
                // is left as it is.
                toastView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows the activity's words in the shake toast (show: with the shake icon). */
    public static void applyActivityWords(HomeTabPageShakeDelegate delegate, boolean show, String words) {
        // The guards on delegate, words, fragment and context keep showGuideToast from reaching
        // its lookups without a toast to inflate.
        if (delegate != null && words != null && delegate.fragment != null && delegate.fragment.getContext() != null) {
            delegate.showGuideToast(show, words);
        }
    }

    /** The shake content was opened: the guide toast goes away. */
    public static void onShakeContentClick(HomeTabPageShakeDelegate delegate) {
        if (delegate != null) {
            delegate.removeToast();
        }
    }
}
