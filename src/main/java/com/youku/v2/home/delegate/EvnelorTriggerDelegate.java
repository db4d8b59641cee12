/*
 * Collects start-up events from the event bus and, once all four readiness flags are set and the
 * welcome view is not showing, sends one local broadcast that describes the current pager
 * fragment. After that first send, more broadcasts follow from TRIGGER_EVNELOR events, from
 * selecting pages other than HomeTabFragmentNewArch, and from resuming on such a page. Each
 * dispatch first makes sure a PromptCreateCallback sits in BrivoRix.callbacksByLayer under "*";
 * pause removes it again. setDelegatedContainer must run before any event arrives, because it sets
 * viewPager and pagerAdapter and subscribes this object to the bus.
 */
package com.youku.v2.home.delegate;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.core.device.api.util.DeviceUtils;
import app.evnelor.util.EvneLorUtils;
import app.core.debug.DebugFlags;
import app.log3.Logger2;
import app.queue.BrivoRix;
import app.home.loader.DatasetAdapter;
import app.home.scroll.PromptCreateCallback;
import app.core.home.welcome.WelcomeViewState;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.context.ServiceLocator;
import app.common.helpers.MiscUtils;
import app.home.shake.feed.BundleFormatter;
import app.core.debug.api.config.DebugConfig;

import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.page.IDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.promptcontrol.interfaces.PromptQueueCallbacks;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.page.HomeTabFragmentNewArch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class EvnelorTriggerDelegate implements IDelegate {

    private static final String TAG = "HomePage.EvnelorTriggerDelegate";

    public HomePageEntry homePageEntry;
    /**
     * Each flag is set only while canTrigger is true and nothing here resets it, so once set it
     * stays set for this instance.
     */
    public boolean bootAdFinished = false, firstScreenRendered = false, dalneLioFinished = false, vbadShown = false;
    // true until the first start-up trigger has been sent
    public static boolean canTrigger = true;

    /**
     * Null until setDelegatedContainer runs; every handler dereferences it without a check.
     */
    public DatasetAdapter pagerAdapter;

    public ViewPager viewPager;

    public PromptQueueCallbacks promptCallbacks;
    /**
     * Cleared on pause so that the next dispatch adds the callbacks again.
     */
    public boolean promptQueuesRegistered;

    /**
     * canTrigger is cleared before dispatching so later start-up events cannot send a second
     * broadcast. An exception restores it, so the next start-up event retries. For example, if the
     * boot ad, first screen and login guide events have arrived, the VBAD_SHOW_STATE_CONFIRMED
     * event completes the set and triggers the send.
     */
    public final void tryTriggerWhenReady() {
        if (bootAdFinished && firstScreenRendered && dalneLioFinished && vbadShown && !WelcomeViewState.welcomeShowing) {
            canTrigger = false;
            try {
                Fragment fragment = pagerAdapter.getActualFragment(viewPager.getCurrentItem());
                dispatchEvnelorTrigger(fragment);
            } catch (Exception e) {
                TLog.loge(TAG, e.getLocalizedMessage());
                canTrigger = true;
            }
        }
    }

    @Override
    public void setDelegatedContainer(Object delegated) {
        // Throws ClassCastException if the container is not a HomePageEntry.
        homePageEntry = (HomePageEntry) delegated;
        viewPager = homePageEntry.getViewPager();
        pagerAdapter = (DatasetAdapter) viewPager.getAdapter();
        homePageEntry.getActivityContext().getEventBus().register(this);
        // canTrigger is static and shared by every instance, so resetting it here gives each new
        // container its own start-up trigger.
        canTrigger = true;
    }

    @Subscribe(eventType = {"kubus://business/notification/firstScreenRender",
            "LOGIN_GUIDE_FINISHED",
            "ON_BOOT_AD_FINISH",
            "ON_TAB_RENDER_FINISH",
            "kubus://viewpager/notification/on_page_selected",
            "TRIGGER_EVNELOR",
            "VBAD_SHOW_STATE_CONFIRMED",
            "HIDE_WELCOME_VIEW_SUCCESS"}, threadMode = ThreadMode.MAIN)
    public void triggerEvnelor(Event event) {
        // Before the start-up trigger has gone out, this event type falls through to the branch
        // below, matches none of its cases and is dropped. The Throwable catch also swallows
        // Errors raised while dispatching.
        if ("TRIGGER_EVNELOR".equalsIgnoreCase(event.type) && !canTrigger) {
            try {
                dispatchEvnelorTrigger((Fragment) event.data);
            } catch (Exception e) {
                TLog.loge(TAG, e.getLocalizedMessage());
            } catch (Throwable ignored) {
            }
            return;
        }
        // While canTrigger is true, each start-up event records its flag and rechecks readiness.
        // HIDE_WELCOME_VIEW_SUCCESS sets no flag and only rechecks, because the welcome view is
        // part of the condition. ON_TAB_RENDER_FINISH and page selection do nothing in this phase.
        if (canTrigger) {
            if ("kubus://business/notification/firstScreenRender".equalsIgnoreCase(event.type)) {
                firstScreenRendered = true;
                tryTriggerWhenReady();
            } else if ("ON_BOOT_AD_FINISH".equalsIgnoreCase(event.type)) {
                bootAdFinished = true;
                tryTriggerWhenReady();
            } else if ("LOGIN_GUIDE_FINISHED".equalsIgnoreCase(event.type)) {
                dalneLioFinished = true;
                tryTriggerWhenReady();
            } else if ("VBAD_SHOW_STATE_CONFIRMED".equalsIgnoreCase(event.type)) {
                vbadShown = true;
                tryTriggerWhenReady();
            } else if ("HIDE_WELCOME_VIEW_SUCCESS".equalsIgnoreCase(event.type)) {
                // 欢迎页关闭时出发首页精选层
                tryTriggerWhenReady();
            }
        } else if ("kubus://viewpager/notification/on_page_selected".equalsIgnoreCase(event.type)) {
            // Only a HashMap carrying an Integer under "position" is handled; any other payload is
            // ignored.
            Object o = event.data;
            if (o instanceof HashMap) {
                try {
                    HashMap map = (HashMap) o;
                    Object obj = map.get("position");
                    if (obj instanceof Integer) {
                        Fragment fragment = pagerAdapter.getActualFragment((Integer) obj);
                        // 切换到精选页时不在这里触发
                        if (!(fragment instanceof HomeTabFragmentNewArch)) {
                            dispatchEvnelorTrigger(fragment);
                        }
                    }
                } catch (Exception e) {
                    TLog.loge(TAG, e.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * Bound to the main looper, so delayed pops run on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void dispatchEvnelorTrigger(Fragment fragment) {
        // Fold devices return before registration, so unRegistPromptListener then finds no
        // callbacks.
        if (DeviceUtils.isFoldDevice())
            return;
        TLog.loge(TAG, "begin to trigger EvneLor");
        if( promptCallbacks == null ){
            promptCallbacks = new PromptCreateCallback(this);
        }
        if (!promptQueuesRegistered) {
            PromptQueueCallbacks callbacks = promptCallbacks;
            // A single-element list holding the key "*".
            ArrayList keys = MiscUtils.newArrayList("*");
            if (callbacks != null) {
                BrivoRix brivoRix = BrivoRix.getInstance();
                try {
                    for (String key : (ArrayList<String>) keys) {
                        // A queue is fetched or created for the key, the callback is appended, and
                        // the list is stored back so a newly created queue is kept.
                        LinkedList<PromptQueueCallbacks> queue = brivoRix.callbacksByLayer.get(key);
                        if (queue == null) {
                            queue = new LinkedList<>();
                        }
                        queue.add(callbacks);
                        brivoRix.callbacksByLayer.put(key, queue);
                    }
                } catch (Exception e) {
                    EvneLorUtils.logKvError("BrivoRix.registerPromptQueues.fail", e);
                }
            }
            // Set even when adding failed, so the add is not retried until a pause resets it.
            promptQueuesRegistered = true;
        }
        // Lazily creates the shared BundleFormatter instance used by every dispatch.
        if (BundleFormatter.INSTANCE == null) {
            BundleFormatter.INSTANCE = new BundleFormatter();
        }
        BundleFormatter formatter = BundleFormatter.INSTANCE;
        if (DebugConfig.isDebug()) {
            Logger2.logError("EvnelorManager", "onTriggerEvnelor:" + fragment);
        }
        // With a null fragment the callbacks are still registered, but no broadcast is sent.
        if (fragment != null) {
            Intent intent = new Intent("com.youku.evnelor.action.PAGE_CUSTOM_TRIGGER");
            // A BaseFragment with arguments is named by its "isSelection" flag, and a missing key
            // reads as false, giving ChannelTabFragment2. Any other fragment is named by its
            // simple class name.
            if (fragment instanceof BaseFragment && fragment.getArguments() != null) {
                if (fragment.getArguments().getBoolean("isSelection")) {
                    intent.putExtra("fragment_name", "HomeTabFragment");
                } else {
                    intent.putExtra("fragment_name", "ChannelTabFragment2");
                }
            } else {
                intent.putExtra("fragment_name", fragment.getClass().getSimpleName());
                if (DebugConfig.isDebug()) {
                    Logger2.debug("HomePageCMS.evnelor",
                            MiscUtils.newStringBuilder("fragment_name.").append(fragment.getClass().getSimpleName()).toString());
                }
            }
            String homePlatoBizKey = YkKeyCenterConstant.getHomePlatoBizKey();
            // Adolescent mode is checked before study mode, so it wins when both are on; otherwise
            // the default key is kept.
            if (ServiceFacade.isAdolescentMode(ServiceLocator.appContext)) {
                homePlatoBizKey = "YOUKU_PHONE_KIDS";
            } else if (ServiceFacade.isStudyMode(ServiceLocator.appContext)) {
                homePlatoBizKey = "PHONE_STUDYINHOME";
            }
            intent.putExtra("biz_key", homePlatoBizKey);
            intent.putExtra("fragment_param", formatter.format(fragment.getArguments()));
            if (DebugConfig.isDebug()) {
                Logger2.debug("HomePageCMS.evnelor",
                        MiscUtils.newStringBuilder("fragment_param.").append(formatter.format(fragment.getArguments())).toString());
            }
            // The first dispatch made while enabled is true sends trigger_type "0" and clears the
            // flag. Dispatches that follow send "1" for as long as it stays false.
            if (formatter.enabled) {
                formatter.enabled = false;
                intent.putExtra("trigger_type", "0");
            } else {
                intent.putExtra("trigger_type", "1");
            }
            intent.putExtra("fragment_need_activity_param", true);
            // The broadcast goes through the fragment's activity, so the fragment must be attached
            // when this runs.
            LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
        }
    }

    /**
     * Cleared only after it has been forwarded once to a visible HomeTabFragmentNewArch.
     */
    public Event pendingPopEvent = null;
    @Subscribe(eventType = "kubus://activity/notification/on_activity_resume")
    public void registPromptListener(Event event) {
        Fragment fragment = pagerAdapter.getActualCurrentPrimaryItem();
        // No dispatch happens when the start-up trigger is still pending, when there is no primary
        // fragment, or when the primary fragment is HomeTabFragmentNewArch. On any other tab after
        // start-up, dispatching again puts back the callbacks that pause removed.
        if (canTrigger || fragment == null || fragment instanceof HomeTabFragmentNewArch) {
            if (pendingPopEvent != null && fragment instanceof HomeTabFragmentNewArch) {
                // The event is sent to both the page's event bus and its EvneLor manager, then a
                // low-priority pop is queued. The field is cleared so the event goes out only
                // once.
                TLog.loge(TAG, "首页精选可见了，通知首页精选开启Native弹层");
                ((HomeTabFragmentNewArch) fragment).getPageContext().getEventBus()
                        .post(pendingPopEvent);
                ((HomeTabFragmentNewArch) fragment).getPageContext().getEvneLorManager()
                        .dispatchEvent(pendingPopEvent);
                scheduleLowPriorityPop((HomeTabFragmentNewArch) fragment);
                pendingPopEvent = null;
            }
        } else {
            dispatchEvnelorTrigger(fragment);
        }
    }

    public final void scheduleLowPriorityPop(HomeTabFragmentNewArch fragment) {
        try {
            int level = DebugFlags.level;
            // The delay is in seconds. A non-empty value returned by the lookup replaces the
            // default "5", so "3" gives 3000 ms. A non-numeric value makes parseInt throw, the
            // catch below logs it, and no pop is scheduled.
            String popDelay = "5";
            String s = OrangeConfigImpl.a.a("interactive_android_orange", "popDelay", popDelay);
            if (!TextUtils.isEmpty(s)) {
                popDelay = s;
            }
            int delay = Integer.parseInt(popDelay);
            final Event tempEvent = new Event("EvneLorManager://onReceiveEvent", "LowPriorityPop");
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        int level = DebugFlags.level;
                        // The check is made when the timer fires. If the entry is finishing or the
                        // fragment is hidden by then, the event is dropped and not rescheduled.
                        if (homePageEntry != null
                                && !homePageEntry.isFinishing()
                                && fragment.isFragmentVisible()) {
                            fragment.getPageContext().getEventBus().post(tempEvent);
                            fragment.getPageContext().getEvneLorManager().dispatchEvent(tempEvent);
                        }
                    } catch (Exception e) {
                        DebugFlags.logError(TAG, e);
                    }

                }
            }, delay * 1000);
        } catch (Exception e) {
            DebugFlags.logError(TAG, e);
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_pause")
    public void unRegistPromptListener(Event event) {
        // If no dispatch has created callbacks, pause leaves everything unchanged. Otherwise the
        // callback is removed from the "*" queue and dropped, so the next dispatch creates a fresh
        // PromptCreateCallback.
        PromptQueueCallbacks callbacks = promptCallbacks;
        if (callbacks != null) {
            // Same key list as registration, so removal mirrors what dispatchEvnelorTrigger
            // added.
            ArrayList keys = MiscUtils.newArrayList("*");
            if (callbacks != null) {
                BrivoRix brivoRix = BrivoRix.getInstance();
                try {
                    for (String key : (ArrayList<String>) keys) {
                        LinkedList<PromptQueueCallbacks> queue = brivoRix.callbacksByLayer.get(key);
                        if (queue != null && queue.contains(callbacks)) {
                            queue.remove(callbacks);
                        }
                    }
                } catch (Exception e) {
                    EvneLorUtils.logKvError("BrivoRix.unRegisterPromptQueues.fail", e);
                }
            }
            // Lets the next dispatchEvnelorTrigger register again.
            promptQueuesRegistered = false;
            promptCallbacks = null;
        }
    }
}
