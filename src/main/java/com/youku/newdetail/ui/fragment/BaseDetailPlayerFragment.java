/*
 * Base for the detail player fragment. It holds the player, player context and intent data, and
 * forwards back-press, key, configuration, focus and multi-window callbacks to a
 * PlaybackLifecycleTarget that keeps the registered player contexts. Create, pause, resume, stop
 * and destroy are each announced on the subclass-supplied event bus when one exists. Player setup
 * is deferred: an init_player_view event schedules a PlayerInitHandler on TaskScheduler, and
 * onDestroy cancels it. Crash reports get detail extras through one shared CrashListenerHolder,
 * which registers with MotuCrashReporter once and weakly points at the listener of the fragment
 * that resumed most recently.
 */
package com.youku.newdetail.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.common.helpers.MiscUtils;
import app.detail.switches.DetailFeatureSwitches;
import app.module.detail.event.EventSubscriber;
import app.detail.display.DetailHost;
import app.detail.delegate.LifecycleDelegate;
import app.core.detail.ui.activity.callback.DetailFragmentCallback;
import detail.pagecontract.DetailPageView;
import app.module.detail.ui.player.init.PlayerInitHandler;
import app.player2.Player;
import app.core.plugin.runtime.PlaybackLifecycleTarget;
import app.core.plugin.runtime.PlayerContextRegistry;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.oneplayer.PlayerContext;

import app.main.service.api.task.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseDetailPlayerFragment extends BaseFragment implements
        PlayerContextRegistry,
        DetailPageView,
        DetailFragmentCallback,
        DetailHost {
    /**
     * 生命周期Delegate
     */
    public LifecycleDelegate presenter;
    /**
     * 视讯播放器对象
     */
    public Player player;
    /**
     * 播放器上下文
     */
    public PlayerContext playerContext;
    /**
     * Detail播放器整体非通用上下文
     */
    public PlayerIntentData playerIntentData;
    /**
     * 播放器上下文管理器，负责管理播放器上下文相关事宜，并对回调做代理处理
     */
    public PlaybackLifecycleTarget playerContextManager = new PlaybackLifecycleTarget();
    /**
     * Set by onPlayerInit and cancelled in onDestroy. It stays null if no init event arrived.
     */
    public PlayerInitHandler playerInitHandler;
    /**
     * eventSubscriber订阅对象
     */
    public EventSubscriber eventSubscriber = null;

    /**
     * detailFragment 崩溃Log补充监听
     */
    public IUTCrashCaughtListener crashCaughtListener = new IUTCrashCaughtListener() {
        @Override
        public Map<String, Object> onCrashCaught(Thread paramThread, Throwable paramThrowable) {
            // Adds the detail extras for each crash. vid and sid fall back to id when lastVid or
            // showId is null; for example, lastVid null and id "x" gives detail_vid "x".
            Map<String, Object> hashMap = MiscUtils.createMap(5, "from", "detail");
            PlayerIntentData playerIntentData = BaseDetailPlayerFragment.this.playerIntentData;
            if (playerIntentData != null) {
                hashMap.put("detail_vid", playerIntentData.lastVid != null ? playerIntentData.lastVid : playerIntentData.id);
                hashMap.put("detail_sid", playerIntentData.showId != null ? playerIntentData.showId : playerIntentData.id);
                hashMap.put("detail_playlistid", BaseDetailPlayerFragment.this.playerIntentData.playListId);
                hashMap.put("detail_params", BaseDetailPlayerFragment.this.playerIntentData.getTlogString());
            }
            // Added even when there is no intent data, as the string "true" or "false".
            hashMap.put("detail_is_simple", DetailFeatureSwitches.isSimpleDetailMode() ? "true" : "false");
            return hashMap;
        }
    };

    @Override
    public void addPlayerContext(PlayerContext context) {
        // The contains check keeps each context in the list once, so repeated adds do not
        // duplicate forwarded callbacks.
        if (!playerContextManager.playerContexts.contains(context)) {
            playerContextManager.playerContexts.add(context);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The back press counts as consumed only when a registered player context handles it.
        if (playerContextManager.onBackPressed()) {
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        playerContextManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built after super.onCreate and bound to the context manager and this fragment. onDestroy
        // sets it back to null, which is why onMultiWindowModeChanged checks it.
        presenter = new LifecycleDelegate(playerContextManager, this);

        if (getEventBus() != null) {
            // 发送 detail Fragment onCreate 事件
            MiscUtils.postEvent("kubus://detail/notification/on_fragment_create", getEventBus());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getEventBus() != null) {
            // 发送 detail Fragment onDestroy 事件
            MiscUtils.postEvent("kubus://detail/notification/on_fragment_destroy", getEventBus());
        }
        // Cancels a pending player init so it does not run for a destroyed fragment.
        TaskScheduler.getInstance().cancel(playerInitHandler);
        // Clears only the weak listener, and only while it is still this fragment's. The holder
        // stays registered with MotuCrashReporter and then returns no extras.
        CrashListenerHolder holder = CrashListenerHolder.getInstance();
        if (holder.listenerRef != null && holder.listenerRef.get() == crashCaughtListener) {
            holder.setListener(null);
        }
        presenter = null;
        // Unregisters the subscriber from its own bus, skipping the step when either the
        // subscriber or its bus is absent.
        if (eventSubscriber != null) {
            EventBus subscriberBus = eventSubscriber.eventBus;
            if (subscriberBus != null) {
                subscriberBus.unregister(eventSubscriber);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (playerContextManager.onKeyDown(keyCode, event)) {
            return true;
        }
        return false;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (playerContextManager != null) {
            playerContextManager.setMultiWindowMode(isInMultiWindowMode);
        }
        if (presenter != null) {
            presenter.inMultiWindowMode = isInMultiWindowMode;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getEventBus() != null) {
            // 发送 detail Fragment onPause 事件
            MiscUtils.postEvent("kubus://detail/notification/on_fragment_pause", getEventBus());
        }
    }

    @Subscribe(
            eventType = {"kubus://player/notification/init_player_view"},
            threadMode = ThreadMode.POSTING,
            priority = 1,
            sticky = true
    )
    public void onPlayerInit(Event event) {
        // Builds a new handler for every init event and runs the setup through TaskScheduler
        // rather than inline in the event callback.
        playerInitHandler = new PlayerInitHandler(this);
        TaskScheduler.getInstance().schedule(playerInitHandler, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getEventBus() != null) {
            // 发送 detail Fragment onResume 事件
            Event notify = new Event("kubus://detail/notification/on_fragment_resume");
            Map<String, Object> map = new HashMap<>(1);
            // sourceFrom goes out with the resume event and is then cleared. So only the first
            // resume after onViewCreated carries the source from the arguments, and later resumes
            // post "".
            map.put("value", sourceFrom);
            notify.data = map;
            getEventBus().post(notify);
            sourceFrom = "";
        }

        if (CrashListenerHolder.getInstance() != null) {
            // Points the shared holder at this fragment's listener. The holder is registered with
            // MotuCrashReporter only the first time, so later fragments swap the weak target
            // without registering again.
            CrashListenerHolder.getInstance().setListener(crashCaughtListener);
            CrashListenerHolder holder = CrashListenerHolder.getInstance();
            holder.setListener(crashCaughtListener);
            if (!holder.registered) {
                holder.registered = true;
                MotuCrashReporter.getInstance().setCrashCaughtListener(holder);
            }
        }

        // Needs playerIntentData to be set by the time the fragment resumes.
        MotuCrashReporter.getInstance().addNativeHeaderInfo("detail_id", playerIntentData.id);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getEventBus() != null) {
            // 发送 detail Fragment onStop 事件
            MiscUtils.postEvent("kubus://detail/notification/on_fragment_stop", getEventBus());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        playerContextManager.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void removePlayerContext(PlayerContext context) {
        // Removes the context only when it is present in the list.
        if (playerContextManager.playerContexts.contains(context)) {
            playerContextManager.playerContexts.remove(context);
        }
    }

    /**
     * 子类实现，获取事件总线
     */
    public abstract EventBus getEventBus();

    /**
     * True when either the transition animator or the cover animator is enabled.
     */
    public boolean hasAnimator() {
        return playerIntentData != null
                && (playerIntentData.enableTransitionAnimator || playerIntentData.enableCoverAnimator);
    }

    /**
     * 获取详情页面ID(显示vid / showId)
     *
     * @return 详情页面Id
     */
    public String getDetailId() {
        if (playerIntentData == null) return null;
        // Uses id when it is non-empty, else showId; for example, id "" and showId "s1" gives
        // "s1".
        return TextUtils.isEmpty(playerIntentData.id) ? playerIntentData.showId : playerIntentData.id;
    }

    /**
     * Without a bus the event is dropped without any error.
     */
    public void postEvent(String type, Object data) {
        if (getEventBus() != null) {
            Event event = new Event(type);
            event.data = data;
            getEventBus().post(event);
        }
    }

    public void unregisterFromEventBus() {
        // Unregisters only when this fragment is registered on the player context's bus.
        if (playerContext != null && playerContext.getEventBus().isRegistered(this)) {
            playerContext.getEventBus().unregister(this);
        }
    }

    public static class CrashListenerHolder implements IUTCrashCaughtListener {

        /**
         * Process-wide singleton, created on the first call to getInstance.
         */
        public static CrashListenerHolder instance;

        public static CrashListenerHolder getInstance() {
            if (instance == null) {
                instance = new CrashListenerHolder();
            }
            return instance;
        }

        /**
         * A weak reference, so the holder, which stays registered with the crash reporter, does
         * not keep a destroyed fragment's listener alive. That listener is an anonymous inner
         * class and so would also keep the fragment itself alive.
         */
        public WeakReference<IUTCrashCaughtListener> listenerRef;

        /**
         * Makes sure setCrashCaughtListener is called on the reporter only once.
         */
        public boolean registered = false;

        /**
         * Returns this so calls can be chained.
         */
        public CrashListenerHolder setListener(IUTCrashCaughtListener listener) {
            if (listener == null) {
                this.listenerRef = null;
            } else {
                this.listenerRef = new WeakReference<>(listener);
            }
            return this;
        }

        @Override
        public Map<String, Object> onCrashCaught(Thread paramThread, Throwable paramThrowable) {
            // Delegates to the current listener. With no listener, or one already collected, it
            // returns null and the crash gets no detail extras.
            if (listenerRef != null) {
                IUTCrashCaughtListener listener = listenerRef.get();
                if (listener != null) {
                    return listener.onCrashCaught(paramThread, paramThrowable);
                }
            }
            return null;
        }
    }
}
