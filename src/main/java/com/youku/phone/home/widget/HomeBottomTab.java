/*
 * Controls the first bottom-navigation tab, which can show a home icon, a rocket icon, a loading
 * state or a content-guide icon. A small state machine decides which one, and its current and
 * previous states are static, so every instance shares them. Selection callbacks from the base tab
 * and event-bus messages from the page go to syncState and the subscriber methods. Those call
 * TabStateMachine.transitionTo, which picks the show* painter for the tab's icon and label. Icons
 * and Lottie animations load from the special config's URLs, and Lottie falls back to bundled
 * assets. attachEventBus must run first, because it creates the static machine that the
 * subscribers and syncState use directly.
 */
package com.youku.phone.home.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.homebottomnav.entity.ConfigBean;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;
import home.bottomnav.tab.BottomNavTab;
import lib.platform.home.widget.lottie.CompositionResultListener;
import lib.platform.home.widget.lottie.DefaultLottieErrorListener;
import lib.platform.home.widget.lottie.LottieFallbackListener;
import app.log3.Logger2;
import activity.stack.BottomNavManager;
import app.core.base.common.config.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.platform.api.config.RemoteConfig;
import app.main.service.api.task.TaskScheduler;
import lib.app.skin.manager.AppContextHolder;
import app.core.stats.StatsReporter;
import app.core.resource.util.DimenUtils;
import app.core.switches.remote.SwitchUtil;
import app.common.helpers.MiscUtils;

import java.util.HashMap;

/**
 * The icon, label, config, selected, host, eventBus and itemView members used below come from
 * BottomNavTab. This class only decides what the icon and label display and when navigation is
 * reported.
 */
public class HomeBottomTab extends BottomNavTab {
    /**
     * A copy of config.specialInfo taken by refreshIcons. The show* methods read it for Lottie
     * URLs, and loadTransitionLottie's background task does nothing while it is null.
     */
    public ConfigBean.SpecialInfoBean specialInfo;

    /**
     * Icons downloaded by refreshIcons. Each stays null until its image arrives, and the painters
     * draw built-in drawables while it is null. Only the special-config branch sets
     * clickedRocketIcon.
     */
    public Drawable unClickedIconDark, unClickedIcon, clickedRocketIcon, clickedIcon;

    /**
     * Played when the machine leaves STATE_ROCKET for STATE_HOME. It is null until
     * loadTransitionLottie's background load delivers it, and until then the still home icon is
     * shown instead.
     */
    public LottieDrawable rocketToHomeDrawable;
    /**
     * Kept so transitionTo can attach it when the delivered drawable has no composition, as
     * happens on fetchLottie's asset path.
     */
    public LottieComposition rocketToHomeComposition;

    /**
     * Played by showRocketLottie when moving to STATE_ROCKET from home or the content guide. While
     * it is null, the still rocket icon is used.
     */
    public LottieDrawable homeToRocketDrawable;
    /**
     * Attached by showRocketLottie if the drawable arrived without a composition.
     */
    public LottieComposition homeToRocketComposition;

    /**
     * Static, so the latest attachEventBus call on any instance replaces the machine every
     * instance uses. It is null before the first attach.
     */
    public static TabStateMachine stateMachine;

    /**
     * 1 turns the rocket behaviour on and 0 turns it off. This class-load value only accounts for
     * elder and browse mode; attachEventBus overwrites it from the remote switch. With 0, every
     * subscriber forces STATE_DEFAULT_ON_CHANNEL.
     */
    public static volatile int rocketEnabled = ServiceFacade.isElderModeInContext(DebugConfig.getAppContext()) || ServiceFacade.isBrowseMode(DebugConfig.getAppContext()) ? 0 : 1;

    /**
     * Taken from itemView in attachEventBus and used for Lottie loading and resources. It is null
     * until then.
     */
    public Context context;

    /**
     * 上一次记录的状态
     */
    public State previousState = State.STATE_INIT;
    /**
     * The state to restore when the tab comes back from a channel or from another tab. syncState
     * and transToDefaultOnChannel record it when leaving an active state; returnToHome and
     * syncState transition back to it. If it was never recorded it is STATE_INIT, which the
     * default states turn into STATE_HOME.
     */
    public State savedState = State.STATE_INIT;

    /**
     * Whether the previous shouldSkipSelected call was for the special tab. A change in either
     * direction triggers a navigation report.
     */
    public boolean lastSelected = false;
    /**
     * The dark-mode flag last seen. shouldSkipSelected compares it with RemoteConfig so icons and
     * animations reload only when the mode flips.
     */
    public boolean darkMode;

    /**
     * A click is reported only when the tab is not already selected, the rocket is on, and no
     * theme icon or skin hides the tab. The type comes from the state before super.onClick runs:
     * rocket for STATE_ROCKET, youku for STATE_HOME, firstpage for every other state.
     */
    @Override
    public void onClick(View view) {
        if (!selected) {
            if (rocketEnabled == 1 && !TabStateMachine.isTabHidden()) {
                // The map is seeded with the spm key, and the switch adds the type key before
                // sending.
                HashMap map = MiscUtils.newMap(6,
                                               "spm","a2h0f.8166709.rocket.1"
                );
                switch (TabStateMachine.currentState){
                    case STATE_ROCKET:
                        map.put("type","rocket");
                        StatsReporter.reportEvent( "page_bnavigate", "page_bnavigate_home_1",map );
                        break;
                    case STATE_HOME:
                        map.put("type","youku");
                        StatsReporter.reportEvent( "page_bnavigate", "page_bnavigate_home_1",map );
                        break;
                    default:
                        map.put("type","firstpage");
                        StatsReporter.reportEvent( "page_bnavigate", "page_bnavigate_home_1",map );
                        break;
                }
            }
        }
        super.onClick(view);
    }

    /**
     * Always returns false, so unselection is never skipped. Its effect is the state sync, which
     * moves the machine toward the other-tabs or channel state.
     */
    @Override
    public boolean shouldSkipUnselected(boolean isSpecialTab) {
        syncState( isSpecialTab);
        return false;
    }

    /**
     * The return value is true only when isSpecialTab is true, the tab is not hidden, and the
     * special config is active with status 1. In every other case it is false.
     */
    @Override
    public boolean shouldSkipSelected(boolean isSpecialTab) {
        boolean newState = RemoteConfig.isDarkMode();
        //首先判断夜间模式更改
        if (darkMode != newState) {
            darkMode = newState;
            refreshIcons();
            loadTransitionLottie();
        }

        syncState( isSpecialTab);

        // With a theme icon or skin in place, reporting is skipped and lastSelected is left
        // unchanged on this path.
        if (TabStateMachine.isTabHidden()) {
            return false;
        }

        // This condition is lastSelected != isSpecialTab. For example, false then true reports
        // once, while true then true reports nothing. reportPageNavigate(false) does not apply its
        // unchanged-state filter.
        if (lastSelected && !isSpecialTab
            || (!lastSelected && isSpecialTab)) {
            //所有切换tab的情况汇报（点击底bar、点击首页按钮）
            reportPageNavigate(false);
        }
        lastSelected = isSpecialTab;

        ConfigBean.SpecialInfoBean info;
        // The assignment inside the condition reads specialInfo once. A missing config, missing
        // special info, or status other than 1 returns false.
        if (config == null || (info = config.specialInfo) == null || info.status != 1) {
            return false;
        }
        return isSpecialTab;
    }

    /**
     * The isRegistered check keeps the tab from being registered on the same bus twice.
     */
    @Override
    public void onEventBusAttached() {
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * The order matters. The bus is swapped and the tab re-registered first. Then context, the
     * dark flag and the static machine are set up before refreshIcons, because refreshIcons
     * consults stateMachine.isSpecialMode and sets specialInfo, which loadTransitionLottie's task
     * needs.
     */
    @Override
    public void attachEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
        // 避免tab被多次注册到eventbus
        this.eventBus.unregister(this);
        // After the unregister above, isRegistered is false here, so the tab ends up registered
        // exactly once.
        onEventBusAttached();

        // 获取当前context
        context = itemView.getContext();
        darkMode = RemoteConfig.isDarkMode();
        // Replaces any earlier machine. currentState is static, so the new machine continues from
        // wherever the old one stopped.
        stateMachine = new TabStateMachine(this);

        // 读取开关配置
        rocketEnabled = LoginHelper.getIntConfig(
                "home_rocket_configs", // 配置项名称
                "open", // 配置项变量
                1); // 默认开关状态

        // 老年模式或浏览模式下关闭
        if (ServiceFacade.isElderModeInContext(context) || ServiceFacade.isBrowseMode(context)) {
            rocketEnabled = 0;
        }

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomePage.HomeBottomTab", MiscUtils.startBuilder("HomeBottomTab.open: ")
                    .append(rocketEnabled)
                    .append("   isElderMode: ").append(ServiceFacade.isElderModeInContext(context))
                    .append(" isBrowseMode: ").append(ServiceFacade.isBrowseMode(context)).toString());
        }
        // 首先刷新底Bar
        refreshIcons();
        loadTransitionLottie();
    }

    /**
     * Clears all four icons first, so the painters draw built-in fallbacks until each new image
     * arrives. Downloads start only in special mode; otherwise the icons stay null. Each success
     * callback ignores placeholders, stores the drawable, and repaints only if the current state
     * shows that icon, so a late image never overwrites another state's picture.
     */
    public final void refreshIcons() {
        unClickedIconDark = null;
        unClickedIcon = null;
        clickedIcon = null;
        clickedRocketIcon = null;

        if (config != null) {
            // Stored before the mode check, so the painters and loadTransitionLottie always see
            // the latest special info, even outside special mode.
            specialInfo = config.specialInfo;

            if (stateMachine != null && stateMachine.isSpecialMode()) {
                boolean isDarkMode = RemoteConfig.isDarkMode();
                if (config != null
                    && config.specialInfo != null
                    && config.specialInfo.status == 1) {
                    // The dark or light variant is chosen once, when the request starts. A mode
                    // change afterwards needs another refreshIcons call, which shouldSkipSelected
                    // makes.
                    loadIcon(isDarkMode ? specialInfo.clickedIconADark : specialInfo.clickedIconA, event -> {
                        if (event.drawable != null && !event.isPlaceholder) {
                            clickedIcon = event.drawable;

                            //After success icon is replaced , we need to refresh tab's state.
                            if (stateMachine != null && (TabStateMachine.isActiveState(stateMachine) || TabStateMachine.isOnChannelState(stateMachine))) {
                                stateMachine.showHomeIcon(false);
                            }
                        }
                        return false;
                    });

                    // The rocket icon is repainted only while STATE_ROCKET is current, since only
                    // showRocketIcon draws clickedRocketIcon.
                    loadIcon(isDarkMode ? specialInfo.clickedIconBDark : specialInfo.clickedIconB, event -> {
                        if (event.drawable != null && !event.isPlaceholder) {
                            clickedRocketIcon = event.drawable;

                            if (stateMachine != null && (TabStateMachine.currentState == State.STATE_ROCKET)) {
                                stateMachine.showRocketIcon(false);
                            }
                        }
                        return false;
                    });

                    // Both unselected variants load regardless of mode. showDefaultIcon picks
                    // between them at paint time and also treats the host's selected theme as
                    // dark.
                    loadIcon(specialInfo.unClickedIcon, event -> {
                        if (event.drawable != null && !event.isPlaceholder) {
                            unClickedIcon = event.drawable;
                            if (stateMachine != null && TabStateMachine.isOnOtherTabsState(stateMachine)) {
                                stateMachine.showDefaultIcon();
                            }
                        }
                        return false;
                    });

                    loadIcon(specialInfo.unClickedIconDark, event -> {
                        if (event.drawable != null && !event.isPlaceholder) {
                            unClickedIconDark = event.drawable;
                            if (stateMachine != null && TabStateMachine.isOnOtherTabsState(stateMachine)) {
                                stateMachine.showDefaultIcon();
                            }
                        }
                        return false;
                    });
                } else {
                    // This branch uses the plain config icons. It sets no rocket icon, so
                    // showRocketIcon would draw the built-in selected drawable.
                    loadIcon(isDarkMode ? config.clickIconDark : config.clickIcon, event -> {
                        if (event.drawable != null && !event.isPlaceholder) {
                            clickedIcon = event.drawable;

                            //After success icon is replaced , we need to refresh tab's state.
                            if (stateMachine != null && (TabStateMachine.isActiveState(stateMachine) || TabStateMachine.isOnChannelState(stateMachine))) {
                                stateMachine.showHomeIcon(false);
                            }
                        }
                        return false;
                    });

                    loadIcon(config.unClickIcon, event -> {
                        if (event.drawable != null && !event.isPlaceholder) {
                            unClickedIcon = event.drawable;
                            if (stateMachine != null && TabStateMachine.isOnOtherTabsState(stateMachine)) {
                                stateMachine.showDefaultIcon();
                            }
                        }
                        return false;
                    });

                    loadIcon(config.unClickIconDark, event -> {
                        if (event.drawable != null && !event.isPlaceholder) {
                            unClickedIconDark = event.drawable;
                            if (stateMachine != null && TabStateMachine.isOnOtherTabsState(stateMachine)) {
                                stateMachine.showDefaultIcon();
                            }
                        }
                        return false;
                    });
                }
            }
        }
    }

    /**
     * 到达主页的按钮
     *
     * @param event
     */
    @Subscribe(eventType = "RESTORE_HOME_BTN", threadMode = ThreadMode.MAIN)
    public void returnToHome(Event event) {
        // With the rocket on, this acts only while the machine is on a channel. For example,
        // STATE_ROCKET saved by transToDefaultOnChannel comes back as STATE_ROCKET, painted by
        // showRocketIcon. An unrecorded savedState of STATE_INIT lands on STATE_HOME.
        if (rocketEnabled == 1) {
            // 验证当前的状态
            if (TabStateMachine.isOnChannelState(stateMachine)) {
                stateMachine.transitionTo(savedState);

                // Records where the machine landed. syncState later compares this value with
                // STATE_DEFAULT_ON_CHANNEL.
                previousState = TabStateMachine.currentState;
                reportPageNavigate(true);
            }
        } else {
            // With the rocket off, each handler here parks the machine in the channel default
            // state and sends no report.
            stateMachine.transitionTo(State.STATE_DEFAULT_ON_CHANNEL);
        }
    }

    /**
     * 结束加载状态并恢复到首页状态
     *
     * @param event
     */
    @Subscribe(eventType = "TO_END_LOADING", threadMode = ThreadMode.MAIN)
    public void stopLoading(Event event) {
        // Leaves only STATE_LOADING, and any other current state is left alone. From loading,
        // showHomeIcon(false) repaints the still icon without an overlay.
        if (rocketEnabled == 1) {
            if (TabStateMachine.currentState == State.STATE_LOADING) {
                stateMachine.transitionTo(State.STATE_HOME);
            }
        } else {
            stateMachine.transitionTo(State.STATE_DEFAULT_ON_CHANNEL);
        }
    }

    /**
     * The body is empty, so this event changes nothing here.
     */
    @Subscribe(eventType = "TRANS_TO_CONTENT_GUIDE", threadMode = ThreadMode.MAIN)
    public void transToContentGuide(Event event) {
    }

    @Subscribe(eventType = "TO_START_LOADING", threadMode = ThreadMode.MAIN)
    public void toLoading(Event event) {
        // Active states include STATE_INIT, STATE_ROCKET and STATE_CONTENT_GUIDE, but transitionTo
        // accepts LOADING only from HOME and the default states. A request from those other states
        // is dropped. From HOME, the state changes with no repaint.
        if (rocketEnabled == 1) {
            // 判断当前的状态,切换到
            if (TabStateMachine.isActiveState(stateMachine)) {
                stateMachine.transitionTo(State.STATE_LOADING);
            }
        } else {
            stateMachine.transitionTo(State.STATE_DEFAULT_ON_CHANNEL);
        }
    }

    @Subscribe(eventType = "TRANS_TO_DEFAULT", threadMode = ThreadMode.MAIN)
    public void transToDefaultOnChannel(Event event) {
        // Saves the active state before leaving, so returnToHome or syncState can restore it. The
        // report passes the unchanged filter unless the machine was still in STATE_INIT, because a
        // previous state of INIT suppresses it.
        if (rocketEnabled == 1) {
            // 判断当前的状态,切换到
            if (TabStateMachine.isActiveState(stateMachine)) {
                savedState = TabStateMachine.currentState;
                stateMachine.transitionTo(State.STATE_DEFAULT_ON_CHANNEL);

                previousState = TabStateMachine.currentState;
                reportPageNavigate(true);
            }
        } else {
            stateMachine.transitionTo(State.STATE_DEFAULT_ON_CHANNEL);
        }
    }

    @Subscribe(eventType = "TRANS_TO_HOME", threadMode = ThreadMode.MAIN)
    public void transToHome(Event event) {
        // Moves to HOME from any state but INIT-free ones alike; INIT also accepts it. The report
        // is sent only if the state actually changed. For example, HOME to HOME leaves
        // previousStateStatic equal to currentState, so nothing is sent.
        if (rocketEnabled == 1) {
            stateMachine.transitionTo(State.STATE_HOME);
            reportPageNavigate(true);
        } else {
            stateMachine.transitionTo(State.STATE_DEFAULT_ON_CHANNEL);
        }
    }

    @Subscribe(eventType = "TRANS_TO_ROCKET", threadMode = ThreadMode.MAIN)
    public void transToRocket(Event event) {
        // Event data, when present, becomes the text updateLabel(true) shows in the rocket state,
        // and it stays until another event replaces it. From HOME or the content guide the
        // transition animation plays. From the loading or default states the still rocket icon is
        // shown. From INIT the request is ignored.
        if (rocketEnabled == 1) {
            if (event.data != null) {
                stateMachine.specialLabel = String.valueOf(event.data);
            }
            stateMachine.transitionTo(State.STATE_ROCKET);
            reportPageNavigate(true);
        } else {
            stateMachine.transitionTo(State.STATE_DEFAULT_ON_CHANNEL);
        }
    }

    /**
     * isActiveState treats every value except the two DEFAULT_* values as active. That includes
     * STATE_INIT, STATE_LOADING and STATE_CONTENT_GUIDE.
     */
    public enum State {
        STATE_INIT,  //初始的状态
        STATE_DEFAULT_ON_CHANNEL,  //默认的状态，视作为点击状态
        STATE_DEFAULT_ON_OTHER_TABS,  //默认的状态，视作为未点击状态
        STATE_HOME,  //点击状态
        STATE_ROCKET,  //点击状态，小火箭
        STATE_LOADING, //加载状态
        STATE_CONTENT_GUIDE; // 内容引导区状态展示
    }

    /**
     * fromChannel true marks a report after an event-driven transition. It is sent only if the
     * last transitionTo changed the state and did not start from STATE_INIT. For example, ROCKET
     * to HOME gives previous ROCKET and current HOME, so type youku is sent. With fromChannel
     * false it is sent whenever the tab is not hidden.
     */
    public final void reportPageNavigate(boolean fromChannel) {
        if (TabStateMachine.isTabHidden()) {
            return;
        }
        // 状态发生了变化
        boolean isFromOtherTab =
            TabStateMachine.currentState != TabStateMachine.previousStateStatic && TabStateMachine.previousStateStatic != State.STATE_INIT;
        // 状态没有变化时不汇报
        if (fromChannel && !isFromOtherTab) {
            return;
        }

        HashMap map = MiscUtils.newMap(3, "spm", "a2h0f.8166709.rocket.1");
        switch (TabStateMachine.currentState) {
            case STATE_ROCKET:
                map.put("type", "rocket");
                break;
            case STATE_HOME:
                map.put("type", "youku");
                break;
            default:
                map.put("type", "firstpage");
                break;
        }

        // Sent through ServiceFacade's sampling call rather than StatsReporter, which onClick
        // uses, with the same type mapping as onClick.
        ServiceFacade.utSamplingCustomEvent("page_bnavigate", 2201, "page_bnavigate_page_bnavigate_home_1", "", "", map);

    }

    /**
     * Aligns the machine with the base tab's selection. When isSpecialTab is true and the rocket
     * is on, the first call from INIT goes to HOME. A return from another tab restores savedState,
     * unless the tab was left from a channel, in which case it goes back to the channel state. Any
     * other call bounces through the channel state and back, which repaints the current state.
     */
    public final void syncState(boolean isSpecialTab) {
        if (isSpecialTab) {
            // 打开小火箭
            if (rocketEnabled == 1) {
                if (TabStateMachine.currentState == State.STATE_INIT) {
                    stateMachine.transitionTo(State.STATE_HOME);
                } else if (TabStateMachine.isOnOtherTabsState(stateMachine) && previousState != State.STATE_DEFAULT_ON_CHANNEL) {
                    stateMachine.transitionTo(savedState);
                } else if (previousState == State.STATE_DEFAULT_ON_CHANNEL) {
                    stateMachine.transitionTo(State.STATE_DEFAULT_ON_CHANNEL);
                } else {
                    // A round trip through the channel state. In ROCKET, for example, the first
                    // step paints the selected home icon and the second paints the rocket icon,
                    // leaving previousStateStatic at the channel state. From LOADING, the return
                    // step sets LOADING without repainting, so the channel icon stays.
                    savedState = TabStateMachine.currentState;
                    stateMachine.transitionTo(State.STATE_DEFAULT_ON_CHANNEL);
                    stateMachine.transitionTo(savedState);
                }
                // Taken after the transitions, so it holds where the machine landed, which can
                // differ from the requested target when transitionTo drops a request.
                previousState = TabStateMachine.currentState;
            } else {
                // With the rocket off, the special tab always sits in the channel default state.
                stateMachine.transitionTo(State.STATE_DEFAULT_ON_CHANNEL);
            }
            // 点击其他的Tab时视为默认的状态
        } else {
            // Leaving for another tab remembers an active state for the return trip. A channel
            // state is instead flagged through previousState so the return goes back to the
            // channel. When already on another tab, neither value changes and an older savedState
            // is kept.
            if (TabStateMachine.isActiveState(stateMachine)) {
                savedState = TabStateMachine.currentState;
            }
            if (TabStateMachine.isOnChannelState(stateMachine)) {
                previousState = State.STATE_DEFAULT_ON_CHANNEL;
            }
            stateMachine.transitionTo(State.STATE_DEFAULT_ON_OTHER_TABS);
        }
    }

    /** Hears a loaded icon; returns whether it consumed the event. */
    public interface IconHandler {
        boolean onHappen(ImageSuccessEvent event);
    }

    /**
     * Starts an ImageLoader request for url and passes only success events to the handler.
     * Failures are logged with the url and never reach the handler, so the field it would set
     * keeps its value, which is null after refreshIcons.
     */
    public final void loadIcon(String url, IconHandler successEvent) {
        ImageRequest imageRequest = ImageLoader.getInstance().load(url);
        imageRequest.successHandler = new EventHandler<ImageSuccessEvent>() {
            @Override
            public boolean onHappen(ImageSuccessEvent event) {
                return successEvent.onHappen(event);
            }
        };
        imageRequest.failHandler = new EventHandler<ImageFailEvent>() {
            @Override
            public boolean onHappen(ImageFailEvent event) {
                MiscUtils.logFailure(MiscUtils.startBuilder("loadDrawable fail "), url, "HomePage.HomeBottomTab");
                return false;
            }
        };
        imageRequest.start();
    }

    /**
     * 在后台加载首页与小火箭之间的转场动画
     */
    public final void loadTransitionLottie() {
        // When the Lottie switch disables animations, this returns before clearing anything, so
        // earlier drawables stay. Otherwise the fields are cleared on the calling thread first,
        // and the painters fall back to still icons until the executor finishes.
        try {
            if (SwitchUtil.isLottieDisabled()) {
                return;
            }
            rocketToHomeDrawable = null;
            homeToRocketDrawable = null;
            rocketToHomeComposition = null;
            homeToRocketComposition = null;
            Log.e("HomePage.HomeBottomTab", "run loadLottie");
            // The outer try covers only scheduling; the inner one covers the loads themselves.
            TaskScheduler.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The task needs special mode and specialInfo, which is why attachEventBus
                        // and shouldSkipSelected call refreshIcons first.
                        if (stateMachine == null || !stateMachine.isSpecialMode() || specialInfo == null) {
                            return;
                        }
                        // The URL is picked from RemoteConfig at run time, and the fallback asset
                        // name from the darkMode field.
                        String url = RemoteConfig.isDarkMode() ? specialInfo.lottieA2BDark : specialInfo.lottieA2B;
                        String cacheFile = darkMode ? "home/home2rocket_dark.zip" : "home/home2rocket.zip";
                        // Passing null as the failure listener makes loadLottie substitute
                        // DefaultLottieErrorListener.
                        loadLottie(HomeBottomTab.this, context, url, cacheFile, false, new CompositionListener() {
                            @Override
                            public void onLoaded(LottieDrawable lottieDrawable, LottieComposition composition) {
                                homeToRocketDrawable = lottieDrawable;
                                homeToRocketComposition = composition;
                                // Clearing first leaves exactly one end listener on the drawable.
                                lottieDrawable.removeAllAnimatorListeners();
                                homeToRocketDrawable.addAnimatorListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // When the home-to-rocket animation ends and the machine
                                        // is still active, the still rocket icon replaces the last
                                        // frame. In the default states the end is ignored, because
                                        // those states have already painted their own icon.
                                        if (stateMachine != null && TabStateMachine.isActiveState(stateMachine)) {
                                            Log.e("HomePage.HomeBottomTab", "onAnimationEnd toRocket");
                                            stateMachine.showRocketIcon(false);
                                        }
                                    }
                                });
                            }
                        }, null);

                        boolean isDarkMode = darkMode;
                        // The reverse leg uses the darkMode field for both the URL and the asset
                        // name.
                        String backUrl = isDarkMode ? specialInfo.lottieB2ADark : specialInfo.lottieB2A;
                        String backCacheFile = isDarkMode ? "home/rocket2home_dark.zip" : "home/rocket2home.zip";
                        loadLottie(HomeBottomTab.this, context, backUrl, backCacheFile, false, new CompositionListener() {
                            @Override
                            public void onLoaded(LottieDrawable lottieDrawable, LottieComposition composition) {
                                rocketToHomeDrawable = lottieDrawable;
                                rocketToHomeComposition = composition;
                                lottieDrawable.removeAllAnimatorListeners();
                                rocketToHomeDrawable.addAnimatorListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // When the rocket-to-home animation ends and the machine
                                        // is still active, showHomeIcon swaps the animation for
                                        // the still home icon.
                                        if (stateMachine != null && TabStateMachine.isActiveState(stateMachine)) {
                                            Log.e("HomePage.HomeBottomTab", "onAnimationEnd toHome");
                                            stateMachine.showHomeIcon(false);
                                        }
                                    }
                                });
                            }
                        }, null);
                    } catch (Throwable throwable) {
                        if (DebugConfig.isDebug()) {
                            throwable.printStackTrace();
                        }
                    }
                }
            });
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Maps requested states onto allowed moves and paints the tab for each. currentState and
     * previousStateStatic are static, so they survive when attachEventBus builds a new machine.
     * Per-machine fields are the lottieShowing flag, which is true while a transition animation is
     * on the icon, and the two cached labels. Within this class, only transitionTo assigns
     * currentState.
     */
    public static class TabStateMachine {
        public static State currentState;
        /**
         * Both start at STATE_INIT. previousStateStatic holds the state before the latest
         * transitionTo call, even when that call changed nothing.
         */
        public static State previousStateStatic = currentState = State.STATE_INIT;
        // lottie 动画是否正在显示
        public boolean lottieShowing = false;

        /**
         * Filled on first use by updateLabel and never cleared. A TRANS_TO_ROCKET event can preset
         * specialLabel.
         */
        public String defaultLabel = null;
        public String specialLabel = null;

        /**
         * The tab whose icon, label, drawables and specialInfo every painter reads.
         */
        public HomeBottomTab tab;

        private TabStateMachine(HomeBottomTab tab) {
            this.tab = tab;
        }

        /**
         * All three checks read only the static currentState and ignore their argument, so any
         * machine, or null, gives the same answer.
         */
        public static boolean isActiveState(TabStateMachine target) {
            return currentState != State.STATE_DEFAULT_ON_CHANNEL && currentState != State.STATE_DEFAULT_ON_OTHER_TABS;
        }

        public static boolean isOnChannelState(TabStateMachine target) {
            return currentState == State.STATE_DEFAULT_ON_CHANNEL;
        }

        public static boolean isOnOtherTabsState(TabStateMachine target) {
            return currentState == State.STATE_DEFAULT_ON_OTHER_TABS;
        }

        /**
         * True when a theme icon fills the bottom nav's first slot, or, while no nav exists, when
         * a skin path is set. While it is true the painters leave the views alone and reporting
         * stops.
         */
        public static boolean isTabHidden() {
            if (BottomNavManager.getInstance().bottomNav != null) {
                return BottomNavManager.getInstance().bottomNav.hasThemeIconAt(0);
            }
            return !TextUtils.isEmpty(AppContextHolder.getInstance().getSkinPath());
        }

        /**
         * 是否为特殊模式
         */
        public boolean isSpecialMode() {
            // Special mode means the owning tab's config.specialInfo has status 1. Outside it, the
            // home, channel, default and rocket painters return at once, leaving the icon
            // untouched.
            boolean hit = false;
            if (tab != null && tab.config != null) {
                if (tab.config != null && tab.config.specialInfo != null && tab.config.specialInfo.status == 1) {
                    hit = true;
                }
            }
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("HomePage.HomeBottomTab", MiscUtils.formatKeyValue("isSpecialMode: ", hit));
            }
            return hit;
        }

        /**
         * 变更状态
         *
         * @param state 目标状态
         */
        public void transitionTo(State state) {
            // 记录上一个状态
            TLog.logi("HomePage.HomeBottomTab", MiscUtils.startBuilder("BottomTabFSM:状态变换开始：").append(currentState).append("->").append(state).toString());
            // Written before the switch, so even a dropped request records the current state as
            // previous. For example, ROCKET to LOADING changes nothing, and
            // reportPageNavigate(true) then sees no change.
            previousStateStatic = currentState;

            // A target not listed for the current state is dropped, and currentState keeps its
            // value. The two DEFAULT_* states also accept STATE_INIT as a request for HOME and
            // redirect CONTENT_GUIDE to HOME.
            switch (currentState) {
                // 初始状态
                case STATE_INIT:
                    // From INIT, only HOME and the two default states are accepted. ROCKET,
                    // LOADING and CONTENT_GUIDE requests are dropped.
                    if (state == State.STATE_HOME) {
                        showHomeIcon(false);
                        currentState = state;
                    } else if (state == State.STATE_DEFAULT_ON_CHANNEL) {
                        showDefaultChannelIcon(false);
                        currentState = state;
                    } else if (state == State.STATE_DEFAULT_ON_OTHER_TABS) {
                        showDefaultIcon();
                        currentState = state;
                    }
                    break;

                case STATE_HOME:
                    // Entering loading from home only changes the state and keeps the home picture
                    // on screen.
                    if (state == State.STATE_LOADING) {
                        currentState = state;
                    } else if (state == State.STATE_ROCKET) {
                        showRocketLottie();
                        currentState = state;
                    } else if (state == State.STATE_CONTENT_GUIDE) {
                        showContentGuideIcon();
                        currentState = state;
                    } else if (state == State.STATE_DEFAULT_ON_CHANNEL) {
                        showDefaultChannelIcon(false);
                        currentState = state;
                    } else if (state == State.STATE_DEFAULT_ON_OTHER_TABS) {
                        showDefaultIcon();
                        currentState = state;
                    } else if (state == State.STATE_HOME) {
                        // 当前bar状态
                        boolean isLocalState = tab.icon != null && tab.icon.getDrawable() == tab.clickedIcon && null != tab.icon.getDrawable();
                        // lottie 动画是否正在显示
                        if (lottieShowing) {
                            // On a repeat HOME request, a running animation is replaced by the
                            // still icon. Otherwise the icon is repainted only if the view is not
                            // already showing clickedIcon. currentState is reassigned, to the same
                            // value, only on the animation path.
                            TLog.logi("HomePage.HomeBottomTab", "BottomTabFSM:替换Lottie动画为图片");
                            // lottie 动画在显示中
                            showHomeIcon(false);
                            currentState = state;
                        } else if (!isLocalState) {
                            showHomeIcon(false);
                        }
                    }
                    break;

                // 小火箭状态
                case STATE_ROCKET: {
                    // Plays the rocket-to-home animation. While the tab is hidden nothing is
                    // painted, but the state still becomes HOME. Without a loaded drawable it
                    // falls back to showHomeIcon, which also clears lottieShowing.
                    if (state == State.STATE_HOME) {
                        // 播放小火箭到首页的动画
                        if (!TabStateMachine.isTabHidden()) {
                            if (tab.rocketToHomeDrawable != null) {
                                lottieShowing = true;

                                // Attaches the composition when the loader delivered a drawable
                                // without one, as fetchLottie does.
                                if (tab.rocketToHomeDrawable.getComposition() == null) {
                                    tab.rocketToHomeDrawable.setComposition(tab.rocketToHomeComposition);
                                }

                                ViewGroup.LayoutParams lp = tab.icon.getLayoutParams();
                                // Restores the standard square size, undoing the content-guide
                                // size, before the animation is shown.
                                lp.height = lp.width = DimenUtils.getPixelSize(tab.icon.getContext(), R.dimen.hbv_tab_image_size_n);
                                tab.icon.setLayoutParams(lp);

                                tab.label.setVisibility(View.VISIBLE);

                                // Jumps to frame 0 every time. An animation that is already
                                // playing continues from there instead of being started again.
                                tab.rocketToHomeDrawable.setFrame(0);
                                tab.icon.setImageDrawable(tab.rocketToHomeDrawable);
                                if (!tab.rocketToHomeDrawable.isAnimating()) {
                                    tab.rocketToHomeDrawable.playAnimation();
                                }
                            } else {
                                showHomeIcon(false);
                            }
                        }
                        currentState = state;
                    } else if (state == State.STATE_DEFAULT_ON_CHANNEL) {
                        showDefaultChannelIcon(false);
                        currentState = state;
                    } else if (state == State.STATE_DEFAULT_ON_OTHER_TABS) {
                        showDefaultIcon();
                        currentState = state;
                    } else if (state == State.STATE_ROCKET) {
                        // A repeat ROCKET request, for example after the rocket icon download. A
                        // running animation gives way to the still icon; otherwise showRocketIcon
                        // runs only if the view is not already showing clickedRocketIcon.
                        boolean isRocketIcon = tab.icon != null && tab.icon.getDrawable() == tab.clickedRocketIcon && null != tab.icon.getDrawable();
                        // lottie 动画是否正在显示
                        if (lottieShowing) {
                            TLog.logi("HomePage.HomeBottomTab", "BottomTabFSM:替换Lottie动画为图片");
                            // lottie 动画在显示中
                            showRocketIcon(false);
                            currentState = state;
                        } else if (!isRocketIcon) {
                            // 状态没有改变，但是bar必须显示rocket态
                            showRocketIcon(false);
                        }
                    } else if (state == State.STATE_CONTENT_GUIDE) {
                        // The rocket state takes priority over the content guide, so the request
                        // is logged and dropped.
                        TLog.logi("HomePage.HomeBottomTab", "BottomTabFSM:当前是小火箭状态，不改为内容引导状态");
                    }
                    break;
                }

                // From the content guide every other target is accepted, including a repeat of the
                // guide, which repaints the guide icon.
                case STATE_CONTENT_GUIDE: {
                    if (state == State.STATE_HOME) {
                        // 回到首页图片状态
                        showHomeIcon(false);
                        currentState = state;
                    } else if (state == State.STATE_DEFAULT_ON_CHANNEL) {
                        showDefaultChannelIcon(false);
                        currentState = state;
                    } else if (state == State.STATE_DEFAULT_ON_OTHER_TABS) {
                        showDefaultIcon();
                        currentState = state;
                    } else if (state == State.STATE_ROCKET) {
                        showRocketLottie();
                        currentState = state;
                    } else if (state == State.STATE_CONTENT_GUIDE) {
                        showContentGuideIcon();
                        currentState = state;
                    }
                    break;
                }

                // Leaving loading always repaints a still icon. ROCKET uses showRocketIcon, not
                // the transition animation. A repeat LOADING request or a CONTENT_GUIDE request is
                // ignored.
                case STATE_LOADING: {
                    if (state == State.STATE_ROCKET) {
                        showRocketIcon(false);
                        currentState = state;
                    } else if (state == State.STATE_HOME) {
                        showHomeIcon(false);
                        currentState = state;
                    } else if (state == State.STATE_DEFAULT_ON_CHANNEL) {
                        showDefaultChannelIcon(false);
                        currentState = state;
                    } else if (state == State.STATE_DEFAULT_ON_OTHER_TABS) {
                        showDefaultIcon();
                        currentState = state;
                    }
                    break;
                }

                // A same-state request only repaints, without reassigning the state. LOADING
                // changes the state with no repaint, and CONTENT_GUIDE becomes HOME.
                case STATE_DEFAULT_ON_CHANNEL:  //频道的默认状态
                    //如果是点击了首页tab，则需要置为首页状态
                    if (state == State.STATE_HOME || state == State.STATE_INIT) {
                        showHomeIcon(false);
                        currentState = State.STATE_HOME;
                    } else if (state == State.STATE_DEFAULT_ON_CHANNEL) {
                        showDefaultChannelIcon(false);
                    } else if (state == State.STATE_LOADING) {
                        currentState = state;
                    } else if (state == State.STATE_ROCKET) {
                        showRocketIcon(false);
                        currentState = state;
                    } else if (state == State.STATE_CONTENT_GUIDE) {
                        showHomeIcon(false);
                        currentState = State.STATE_HOME;
                        //如果切换到其他tab，则设置为其他tab的默认状态
                    } else if (state == State.STATE_DEFAULT_ON_OTHER_TABS) {
                        showDefaultIcon();
                        currentState = state;
                    }
                    break;
                // 当前状态是其他tab的默认状态
                case STATE_DEFAULT_ON_OTHER_TABS: {
                    //如果是点击了首页tab，则需要置为首页状态
                    if (state == State.STATE_HOME || state == State.STATE_INIT) {
                        // This branch is the only one that passes true, so returning from another
                        // tab also schedules the selected-state Lottie over the still icon. A
                        // repeat OTHER_TABS request is ignored.
                        showHomeIcon(true);
                        currentState = State.STATE_HOME;
                        //切换回频道页
                    } else if (state == State.STATE_DEFAULT_ON_CHANNEL) {
                        showDefaultChannelIcon(true);
                        currentState = state;
                    } else if (state == State.STATE_LOADING) {
                        currentState = state;
                    } else if (state == State.STATE_ROCKET) {
                        showRocketIcon(true);
                        currentState = state;
                    } else if (state == State.STATE_CONTENT_GUIDE) {
                        showHomeIcon(false);
                        currentState = State.STATE_HOME;
                    }
                }
            }
            TLog.logi("HomePage.HomeBottomTab", MiscUtils.startBuilder("BottomTabFSM:状态变换完成，当前状态：").append(currentState).toString());
        }

        /**
         * Does not check special mode itself. Without a loaded home-to-rocket drawable it falls
         * back to showRocketIcon, which does check. Setting lottieShowing lets a later repeat
         * ROCKET request replace the animation with the still icon.
         */
        public final void showRocketLottie() {
            if (!TabStateMachine.isTabHidden()) {
                if (tab.homeToRocketDrawable != null) {
                    lottieShowing = true;

                    if (tab.homeToRocketDrawable.getComposition() == null) {
                        tab.homeToRocketDrawable.setComposition(tab.homeToRocketComposition);
                    }

                    ViewGroup.LayoutParams lp = tab.icon.getLayoutParams();
                    lp.height = lp.width = DimenUtils.getPixelSize(tab.icon.getContext(), R.dimen.hbv_tab_image_size_n);
                    tab.icon.setLayoutParams(lp);

                    tab.label.setVisibility(View.VISIBLE);

                    tab.homeToRocketDrawable.setFrame(0);
                    tab.icon.setImageDrawable(tab.homeToRocketDrawable);
                    if (!tab.homeToRocketDrawable.isAnimating()) {
                        tab.homeToRocketDrawable.playAnimation();
                    }
                } else {
                    showRocketIcon(false);
                }
            }
        }

        /**
         * Sets lottieShowing to false, hides the label, and sizes the icon to resource_size_38
         * with a built-in drawable. Every other painter restores the standard size and makes the
         * label visible again.
         */
        public final void showContentGuideIcon() {
            if (!TabStateMachine.isTabHidden()) {
                lottieShowing = false;
                // 底bar没有文字
                tab.label.setVisibility(View.GONE);

                ViewGroup.LayoutParams lp = tab.icon.getLayoutParams();
                lp.height = tab.context.getResources().getDimensionPixelOffset(R.dimen.resource_size_38);
                tab.icon.getLayoutParams().width = tab.context.getResources().getDimensionPixelOffset(R.dimen.resource_size_38);
                tab.icon.setImageResource(R.drawable.content_guilde_icon);
            }
        }

        /**
         * The common pattern of the still-icon painters: return outside special mode and do
         * nothing while hidden. Otherwise clear lottieShowing, restore size and label, draw the
         * downloaded icon or the built-in one, and set the label text. With local true and a
         * non-empty lottieA URL for the mode, loadLottieIcon replaces the still image about 200 ms
         * later.
         */
        public final void showHomeIcon(final boolean local) {
            TLog.loge("HomePage.HomeBottomTab" , "alex debug HomeBottomTab  000");
            if (!isSpecialMode()) {
                return;
            }

            if (!TabStateMachine.isTabHidden()) {
                lottieShowing = false;

                // 还原尺寸
                ViewGroup.LayoutParams lp = tab.icon.getLayoutParams();
                lp.height = lp.width = DimenUtils.getPixelSize(tab.icon.getContext(), R.dimen.hbv_tab_image_size_n);
                tab.icon.setLayoutParams(lp);

                // 恢复label
                tab.label.setVisibility(View.VISIBLE);

                // Fallback while clickedIcon is null, chosen from RemoteConfig's mode at paint
                // time.
                if (tab.clickedIcon == null) {
                    tab.icon.setImageResource(RemoteConfig.isDarkMode() ? R.drawable.hbv_home_icon_selected_dark : R.drawable.hbv_home_icon_selected);
                } else {
                    tab.icon.setImageDrawable(tab.clickedIcon);
                }
                DebugConfig.isDebug();
                // 要播放动画
                if (local && tab.specialInfo != null) {
                    String url = "";
                    if (RemoteConfig.isDarkMode()) {
                        url = tab.specialInfo.lottieADark;
                    } else {
                        url = tab.specialInfo.lottieA;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        String cacheFile = RemoteConfig.isDarkMode() ? "home/home_dark.zip" : "home/home.zip";
                        loadLottieIcon(url, cacheFile);
                    }
                }
                updateLabel(false);
            }
        }

        /**
         * Paints the same selected icon and the same lottieA overlay as showHomeIcon. The two
         * states differ only in which transitions transitionTo allows from them.
         */
        public final void showDefaultChannelIcon(final boolean local) {
            TLog.loge("HomePage.HomeBottomTab" , "alex debug HomeBottomTab  222");
            if (!isSpecialMode()) {
                return;
            }
            if (!TabStateMachine.isTabHidden()) {
                lottieShowing = false;

                // 还原尺寸
                ViewGroup.LayoutParams lp = tab.icon.getLayoutParams();
                lp.height = lp.width = DimenUtils.getPixelSize(tab.icon.getContext(), R.dimen.hbv_tab_image_size_n);
                tab.icon.setLayoutParams(lp);

                // 恢复label
                tab.label.setVisibility(View.VISIBLE);
                if (tab.clickedIcon == null) {
                    tab.icon.setImageResource(RemoteConfig.isDarkMode() ? R.drawable.hbv_home_icon_selected_dark : R.drawable.hbv_home_icon_selected);
                } else {
                    tab.icon.setImageDrawable(tab.clickedIcon);
                }

                //要播放频道情况下的动画
                if (local && tab.specialInfo != null) {
                    String url = "";
                    if (RemoteConfig.isDarkMode()) {
                        url = tab.specialInfo.lottieADark;
                    } else {
                        url = tab.specialInfo.lottieA;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        String cacheFile = RemoteConfig.isDarkMode() ? "home/home_dark.zip" : "home/home.zip";
                        loadLottieIcon(url, cacheFile);
                    }
                }
                updateLabel(false);
            }
        }

        /**
         * Paints the unselected icon. The dark variants are used when RemoteConfig reports dark
         * mode or the host nav has a selected theme. It has no local flag and never starts a
         * Lottie.
         */
        public final void showDefaultIcon() {
            TLog.loge("HomePage.HomeBottomTab" , MiscUtils.startBuilder("alex debug HomeBottomTab  111 ").append(tab != null ? tab.clickedIcon +" " +tab.selected  : "null").toString());
            if (!isSpecialMode()) {
                return;
            }
            if (!TabStateMachine.isTabHidden()) {
                lottieShowing = false;

                // 还原尺寸
                ViewGroup.LayoutParams lp = tab.icon.getLayoutParams();
                lp.height = lp.width = DimenUtils.getPixelSize(tab.icon.getContext(), R.dimen.hbv_tab_image_size_n);
                tab.icon.setLayoutParams(lp);

                // 恢复label
                tab.label.setVisibility(View.VISIBLE);

                boolean isDarkMode = RemoteConfig.isDarkMode() || (tab.host instanceof HomeBottomNav && ((HomeBottomNav) tab.host).selectedTheme);
                if (isDarkMode) {
                    if (tab.unClickedIconDark == null) {
                        tab.icon.setImageResource(R.drawable.hbv_home_icon_default_dark);
                    } else {
                        tab.icon.setImageDrawable(tab.unClickedIconDark);
                    }
                } else {
                    if (tab.unClickedIcon == null) {
                        tab.icon.setImageResource(R.drawable.hbv_home_icon_default);
                    } else {
                        tab.icon.setImageDrawable(tab.unClickedIcon);
                    }
                }

                // The 500 ms check reads tab.selected when it runs, so a tab that became selected
                // in the meantime is not repainted. It does not repeat the special-mode or hidden
                // checks.
                try {
                    // 延迟后若仍未选中，再次刷新未点击态图标
                    tab.icon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                TLog.loge("HomePage.HomeBottomTab" , "alex debug HomeBottomTab  111 000 " + (tab != null ? (tab.clickedIcon  +" " +tab.selected) : "null"));
                                if ( tab != null
                                     && !tab.selected ){

                                    boolean isDarkMode = RemoteConfig.isDarkMode() || (tab.host instanceof HomeBottomNav && ((HomeBottomNav) tab.host).selectedTheme);
                                    if (isDarkMode) {
                                        if (tab.unClickedIconDark == null) {
                                            tab.icon.setImageResource(R.drawable.hbv_home_icon_default_dark);
                                        } else {
                                            tab.icon.setImageDrawable(tab.unClickedIconDark);
                                        }
                                    } else {
                                        if (tab.unClickedIcon == null) {
                                            tab.icon.setImageResource(R.drawable.hbv_home_icon_default);
                                        } else {
                                            tab.icon.setImageDrawable(tab.unClickedIcon);
                                        }
                                    }
                                }
                            }catch (Throwable throwable){
                                if ( DebugConfig.isDebug() ) {
                                    throwable.printStackTrace();
                                }
                            }
                        }
                    } , 500L);

                    // The label is updated immediately; only the icon is checked again later.
                    updateLabel(false);
                } catch ( Throwable throwable ) {
                    if ( DebugConfig.isDebug() ) {
                        throwable.printStackTrace();
                    }
                }
            }
        }

        /**
         * Draws clickedRocketIcon, or the built-in selected drawable while it is null, and
         * switches the label to the special text. With local true and a non-empty lottieB URL for
         * the mode, that animation is laid over the icon about 200 ms later.
         */
        public final void showRocketIcon(final boolean local) {
            if (!isSpecialMode()) {
                return;
            }
            if (!TabStateMachine.isTabHidden()) {
                lottieShowing = false;

                // 还原尺寸
                ViewGroup.LayoutParams lp = tab.icon.getLayoutParams();
                lp.height = lp.width = DimenUtils.getPixelSize(tab.icon.getContext(), R.dimen.hbv_tab_image_size_n);
                tab.icon.setLayoutParams(lp);

                // 恢复label
                tab.label.setVisibility(View.VISIBLE);

                if (tab.clickedRocketIcon == null) {
                    tab.icon.setImageResource(RemoteConfig.isDarkMode() ? R.drawable.hbv_home_icon_selected_dark : R.drawable.hbv_home_icon_selected);
                } else {
                    tab.icon.setImageDrawable(tab.clickedRocketIcon);
                }
                DebugConfig.isDebug();

                //要播放点击情况下的动画
                if (local && tab.specialInfo != null) {
                    String url = "";
                    if (RemoteConfig.isDarkMode()) {
                        url = tab.specialInfo.lottieBDark;
                    } else {
                        url = tab.specialInfo.lottieB;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        String cacheFile = RemoteConfig.isDarkMode() ? "home/rocket_dark.zip" : "home/rocket.zip";
                        loadLottieIcon(url, cacheFile);
                    }
                }
                // 小火箭状态显示特殊文字
                updateLabel(true);
            }
        }

        /**
         * 底bar显示的文字
         *
         * @param special
         */
        public final void updateLabel(boolean special) {
            // Strings load lazily and are cached on the machine. For example, a TRANS_TO_ROCKET
            // event carrying text presets specialLabel, and that text is shown instead of
            // home_bottom_tab_special until another event replaces it.
            if (tab != null && tab.label != null) {
                if (special) {
                    if (TextUtils.isEmpty(specialLabel)) {
                        specialLabel = tab.label.getResources().getString(R.string.home_bottom_tab_special);
                    }
                    tab.label.setText(specialLabel);
                } else {
                    if (TextUtils.isEmpty(defaultLabel)) {
                        defaultLabel = tab.label.getResources().getString(R.string.home_bottom_tab_default);
                    }
                    tab.label.setText(defaultLabel);
                }
            }
        }

        /**
         * Waits 200 ms on the icon's view queue, then loads and plays the animation on the icon.
         * No state is checked when the animation arrives, so it replaces whatever image is on the
         * icon at that moment.
         */
        public final void loadLottieIcon(final String url, final String assetPath) {
            try {
                tab.icon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HomeBottomTab.loadLottie(tab, tab.icon.getContext(), url, assetPath, false, new HomeBottomTab.CompositionListener() {
                                        @Override
                                        public void onLoaded(LottieDrawable lottieDrawable, final LottieComposition composition) {
                                            // A null composition means nothing loaded, and the
                                            // still icon stays.
                                            if (composition == null) {
                                                return;
                                            }
                                            try {
                                                // The composition is set here because the asset path
                                                // delivers a bare drawable. Merge paths are turned
                                                // off for this overlay, whatever the loader chose.
                                                lottieDrawable.setComposition(composition);
                                                lottieDrawable.enableMergePathsForKitKatAndAbove(false);
                                                tab.icon.setImageDrawable(lottieDrawable);
                                                // An animation that is already playing is left
                                                // alone; otherwise playback starts from progress 0.
                                                if (lottieDrawable.isAnimating() || lottieDrawable.isAnimating()) {
                                                    return;
                                                }
                                                lottieDrawable.setProgress(0.0F);
                                                lottieDrawable.playAnimation();
                                            } catch (Throwable throwable) {
                                                if (DebugConfig.isDebug()) {
                                                    throwable.printStackTrace();
                                                }
                                            }
                                        }
                                    }, new LottieListener<Throwable>() {
                                        @Override
                                        public void onResult(Throwable throwable) {
                                            // The failure is printed only when debug logging is
                                            // on, and the still icon remains.
                                            if (Logger2.debugEnabled) {
                                                throwable.printStackTrace();
                                            }
                                        }
                                    });
                        } catch (Throwable throwable) {
                            if (DebugConfig.isDebug()) {
                                throwable.printStackTrace();
                            }
                        }
                    }
                }, 200L);
            } catch (Throwable throwable) {
                if (DebugConfig.isDebug()) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Receives the drawable created by loadLottie together with the loaded composition. On the
     * asset path the composition is not yet set on the drawable, so receivers attach it
     * themselves.
     */
    public interface CompositionListener {
        void onLoaded(LottieDrawable lottieDrawable, LottieComposition composition);
    }

    /**
     * Tries the URL first through LottieCompositionFactory.fromUrl, using cacheFile as the cache
     * key. Success goes to CompositionResultListener and failure to LottieFallbackListener, and
     * both share the same drawable and listeners. An empty URL goes straight to fetchLottie's
     * bundled asset. A null failListener is replaced by DefaultLottieErrorListener, which also
     * receives any exception thrown during setup.
     */
    public static void loadLottie(HomeBottomTab tab, Context context, String url, String cacheFile, boolean isResources, CompositionListener compositionListener,
                                  LottieListener<Throwable> failListener) {
        // A new drawable for every call. Callers keep it only through the listener.
        final LottieDrawable lottieDrawable = new LottieDrawable();
        if (failListener == null) {
            failListener = new DefaultLottieErrorListener(tab,url,cacheFile);
        }
        try {
            if (!TextUtils.isEmpty(url)) {
                LottieTask<LottieComposition> task = LottieCompositionFactory.fromUrl(context, url, cacheFile);
                task.addListener(new CompositionResultListener(tab,
                                                     lottieDrawable,
                                                     isResources,
                                                     compositionListener));
                task.addFailureListener(new LottieFallbackListener(tab,
                                                  context,
                                                  cacheFile,
                                                  isResources,
                                                  compositionListener,
                                                  lottieDrawable, failListener));
            } else {
                tab.fetchLottie(context, cacheFile, isResources, compositionListener, lottieDrawable, failListener);
            }
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
            failListener.onResult(throwable);
        }
    }

    /**
     * Loads cacheFile from the app's assets. An empty name returns without calling either
     * listener, so the caller gets no callback at all. On success, merge paths are enabled only
     * when isResources is true, and the drawable and composition are passed on without attaching
     * one to the other. Failures go to failListener, which must be non-null.
     */
    public final void fetchLottie(Context context,
                                  String cacheFile,
                                  boolean isResources,
                                  CompositionListener compositionListener,
                                  final LottieDrawable lottieDrawable,
                                  final LottieListener<Throwable> failListener){
        if (!TextUtils.isEmpty(cacheFile)) {
            LottieTask<LottieComposition>  task= LottieCompositionFactory.fromAsset(context, cacheFile);
            task.addListener(new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition composition) {
                        lottieDrawable.enableMergePathsForKitKatAndAbove(isResources);

                        if (compositionListener != null) {
                            compositionListener.onLoaded(lottieDrawable, composition);
                        }
                        }
                    });
            task.addFailureListener(new LottieListener<Throwable>() {
                        @Override
                        public void onResult(Throwable throwable) {
                            failListener.onResult(throwable);
                        }
                    });
        }
    }

}
