/*
 * Holds the home page's preload state in a process-wide singleton: channel list, pending data,
 * preload result and the fake cover fragment. startHandlePreloadData creates the singleton once
 * under a class lock, and only while enabled is true. The page either finishes through
 * notifyPageLoaded or ends the preload through stopPreload or destroy. Both of the latter cancel
 * any pending dismissFakeCoverRunnable on the main handler and remove the fake cover fragment at
 * most once. startHandlePreloadDataThread separately warms up theme, style, component config and
 * service providers on an IO task.
 */
package com.youku.v2.home.page.preload;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.app.ad.boot.model.BootConfig;
import app.home.support.HomeStartOptHelper;
import common.app.middleware.service.config.RemoteConfig;
import common.app.middleware.service.home.HomeResourceProvider;
import common.app.middleware.service.vase.VaseHomeProvider;
import app.core.theme.manager.ThemeManager4;
import app.pip.state.ResponsiveIntelligence;
import ad.boot.BootAdManager;
import app.style.StyleConfig;
import app.core.arch.page.view.ViewTypeSupport;
import component.cache.ComponentConfigCache;
import app.log3.Logger2;
import app.main.service.api.task.TaskScheduler;
import common.base.warmup.util.WarmupHelper;
import app.common.helpers.MiscUtils;
import androidx.fragment.app.FragmentTransaction;

import com.youku.middlewareservice.provider.task.TaskType;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.arch.page.BaseFragment;
import com.youku.basic.pom.property.Channel;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.page.HomeTabFragmentNewArch;
import com.youku.v2.home.page.preload.zalnorix.HomePreloadFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PreloadDataManager {
    private static final String TAG = "PreloadDataManager";
    /**
     * Main-looper handler, so dismissFakeCoverRunnable and the view removal in
     * hideFakeCoverFragment run on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * While false, startHandlePreloadData creates no instance.
     */
    public static volatile boolean enabled = true;
    /**
     * Stays null until startHandlePreloadData creates it.
     */
    public static PreloadDataManager instance = null;
    /**
     * Becomes true only after filterChannels returns a non-null list; it is changed under this
     * object's lock.
     */
    public volatile boolean channelsFiltered = false;
    public volatile HomePageEntry homePageEntry;
    public HomePreloadFragment preloadFragment;
    public volatile int fakeCoverState = 0;
    public volatile RecyclerView recyclerView = null;
    /**
     * Dismissal posted on mainHandler; cancelDismissFakeCover removes it and resets this field to
     * null.
     */
    public Runnable dismissFakeCoverRunnable = null;
    public volatile List<Channel> channels = null;
    /**
     * Replaced by a fresh empty list, not cleared, when the page loads or the manager is
     * destroyed.
     */
    public List<?> pendingData;
    /**
     * Set after the fragment removal is committed, so hideFakeCoverFragment removes the fragment
     * at most once.
     */
    public boolean fakeCoverHidden;
    public boolean preloadDone;
    /** The home data the preload request answered, or null until it has answered. */
    public volatile Object preloadResult;
    /** The preload has finished (whatever it answered). */
    public volatile boolean preloadFinished;

    static {
        new HashSet<>(4);
    }

    public PreloadDataManager() {
        ResponsiveIntelligence.isResponsiveSupported();
        new ArrayList<>(4);
        pendingData = new ArrayList<>(4);
        fakeCoverHidden = false;
        preloadDone = false;
    }

    public static void logError(String tag, String msg) {
        TLog.loge(tag, msg);
        Logger2.logErrorWithTag(tag, msg);
    }

    public static void startHandlePreloadData(final Context context) {
        // The class lock ensures that concurrent starts create at most one instance.
        synchronized (PreloadDataManager.class) {
            if (enabled && instance == null) {
                instance = new PreloadDataManager();
                Map<String, Object> startOptConfig = HomeStartOptHelper.startOptConfigCache;
            }
        }
    }

    public final void cancelDismissFakeCover(boolean isDestroy) {
        // A null runnable means nothing is pending, so a repeated call does nothing; isDestroy is
        // only logged.
        if (this.dismissFakeCoverRunnable != null) {
            try {
                logError(TAG, "cancelDismissFakeCoverRunnable: not timeout yet, destroy=" + isDestroy);
                mainHandler.removeCallbacks(this.dismissFakeCoverRunnable);
            } catch (Exception unused) {
            }
            // The reference is dropped even if the removal threw, so the next call does nothing.
            this.dismissFakeCoverRunnable = null;
        }
    }

    /**
     * Drops what the preload made, for instance once a full-screen ad covers the home page: the
     * fake cover goes at once and the preloaded list and data are released. why is logged.
     */
    public void destroy(String why) {
        logError(TAG, "destroy: " + why);
        cancelDismissFakeCover(true);
        hideFakeCoverFragment(why);
        recyclerView = null;
        // A new list rather than clear(), so anyone still holding the old list keeps its contents.
        pendingData = new ArrayList<>(4);
        preloadResult = null;
    }

    public void dismissFakeCover() {
        // Only logs; no view is dismissed here.
        logError(TAG, "dismissFakeCover: view=null");
    }

    /** The real home page has been rendered: the preload is done and its data no longer needed. */
    public void notifyPageLoaded() {
        preloadDone = true;
        pendingData = new ArrayList<>(4);
        preloadResult = null;
    }

    /**
     * Ends the preload's display: the pending fake cover timeout is dropped and the fake cover
     * removed. why is logged.
     */
    public void stopPreload(String why) {
        logError(TAG, "stopPreload: " + why);
        cancelDismissFakeCover(false);
        hideFakeCoverFragment(why);
    }

    public List<Channel> getFilteredChannels(HomePageEntry homePageEntry) {
        synchronized (this) {
            // Filtering runs once. If filterChannels returns null, the flag stays false and the
            // next call retries on the same unfiltered list.
            if (!this.channelsFiltered) {
                List<Channel> filterChannels = homePageEntry.filterChannels(this.channels);
                if (filterChannels != null) {
                    this.channels = filterChannels;
                    this.channelsFiltered = true;
                }
            }
        }
        // Read after the lock is released; the volatile field yields the latest list, which is
        // null if channels were never set.
        return this.channels;
    }

    public void hideFakeCoverFragment(String why) {
        HomePreloadFragment homePreloadFragment = this.preloadFragment;
        // With no fragment, or one already hidden, nothing happens, so repeated stop or destroy
        // calls are harmless.
        if (homePreloadFragment == null || this.fakeCoverHidden) {
            return;
        }
        FragmentTransaction transaction = homePreloadFragment.activity.getSupportFragmentManager().beginTransaction();
        transaction.remove(this.preloadFragment);
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where commit would throw.
        transaction.commitAllowingStateLoss();
        this.fakeCoverHidden = true;
        logError(TAG, "hideFakeCoverFragment for: " + why);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The fragment reference is read when the runnable runs, not when it is posted.
                ViewGroup preloadView = (ViewGroup) PreloadDataManager.this.preloadFragment.activity.findViewById(R.id.preload_data_list_preload_fragment);
                if (preloadView == null) {
                    return;
                }
                ((ViewGroup) preloadView.getParent()).removeView(preloadView);
            }
        };
        // Posted rather than run inline, so the lookup and removal of the preload list view happen
        // on a later main-loop turn; a missing view is skipped.
        mainHandler.postDelayed(runnable, 0L);
    }

    public void startHandlePreloadDataThread(final Context context) {
        Log.e("PRELOAD-TY", getClass().getName() + " :::   startHandlePreloadDataThread - 1");
        BootConfig bootConfig = BootAdManager.INSTANCE.bootConfig;
        // Resource warm-up runs only when a boot config exists and is enabled.
        if (bootConfig != null && bootConfig.enabled) {
            TaskScheduler.execute(new Runnable() {
                @Override
                public void run() {
                    ThemeManager4 themeManager = ThemeManager4.instance;
                    // The drawable is loaded on the IO thread and handed to the resource provider
                    // under the key yk_top_bg_layer.
                    Drawable topBgDrawable = context.getResources().getDrawable(R.drawable.yk_top_bg_layer);
                    try {
                        if (RemoteConfig.homeResourceProvider == null) {
                            // The provider is created by reflection only when it is absent; a
                            // failure is logged and the remaining steps still run.
                            RemoteConfig.homeResourceProvider = (HomeResourceProvider) tools.reflect.Reflector.on("com.youku.middlewareservice_impl.provider.home.HomeResourceProviderImpl")
                                    .create().target;
                        }
                        RemoteConfig.homeResourceProvider.putInitialDrawable("yk_top_bg_layer", topBgDrawable);
                    } catch (Throwable e) {
                        MiscUtils.appendAndLog(e,
                                MiscUtils.newStringBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.home.HomeResourceProviderImpl  Throwable: "),
                                "OneService");
                    }
                    StyleConfig.getInstance(context);
                    HomeTabFragmentNewArch.prepareConfigManager();
                    BaseFragment.initTypeConvert();
                    try {
                        // Component config errors are swallowed so that warm-up continues.
                        ViewTypeSupport.create("android.resource://nodepage/raw/nodepage_component_config");
                        ComponentConfigCache.getInstance()
                                .getConfig(context, "android.resource://nodepage/raw/nodepage_component_config");
                    } catch (Exception ignored) {
                    }
                    try {
                        if (RemoteConfig.vaseHomeProvider == null) {
                            RemoteConfig.vaseHomeProvider = (VaseHomeProvider) tools.reflect.Reflector.on("com.youku.middlewareservice_impl.provider.vase.VaseHomeProviderImpl")
                                    .create().target;
                        }
                        RemoteConfig.vaseHomeProvider.getHomeResCacheInstance();
                    } catch (Throwable e) {
                        MiscUtils.appendAndLog(e,
                                MiscUtils.newStringBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.vase.VaseHomeProviderImpl  Throwable: "),
                                "OneService");
                    }
                    WarmupHelper.warmup();
                    Log.e("PRELOAD-TY", getClass().getName() + " :::   startHandlePreloadDataThread - end");
                }

                @Override
                public String toString() {
                    return "HomePreloadResource";
                }
            }, TaskType.IO);
        }
    }
}
