/*
 * Manages a poplayer for the vb ad on the home gallery and decides from gallery and page-load
 * events whether it may show. The constructor registers the instance on the page event bus and
 * hands it to the shared BaseActivity2 monitor, which is added to BrivoRix's "*" prompt queue
 * callbacks. hasVbOnGallery becomes 1 on VB_GALLERY_CREATE_SUCCESS. It becomes -1 on
 * VB_GALLERY_NO_DATA, on a network response for the first two loading pages with no vb data, or on
 * close, and the three events also post VBAD_SHOW_STATE_CONFIRMED. The showAppleAd event reaches
 * the EvneLorManager either from createSuccess or directly from the gallery event.
 */
package com.alibaba.vase.v2.petals.lunbolist.delegate;

import app.log3.Logger2;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.queue.BrivoRix;
import velsaro.report.ErrorReporter;
import lunbo.poplayer.BaseActivity2;

import com.taobao.tao.log.TLog;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.poplayer.AbsPoplayer;
import com.youku.arch.v2.poplayer.PoplayerConfigure;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.promptcontrol.interfaces.PromptQueueCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class VbAdEvnelor extends AbsPoplayer {

    private static final String TAG = "VbAdTriggerLogic";
    private GenericFragment genericFragment;

    /**
     * 0:未知
     * 1:轮播图有vb数据
     * -1:没有vb数据
     */
    int hasVbOnGallery = 0;
    /**
     * True from the callback's onReady until onClose; the no-data handlers call close only while
     * it is set, since onReady closes a pop that becomes ready later.
     */
    boolean isInPop = false;

    public VbAdEvnelor(PoplayerConfigure.PoplayersBean evnelorBean, GenericFragment fragment) {
        super(evnelorBean, fragment);
        this.genericFragment = fragment;
        TLog.loge(TAG, "OnCreate:" + this);
        fragment.getPageContext().getEventBus().register(this);
        BaseActivity2 monitor = BaseActivity2.getInstance();
        TLog.loge("VbAdPopMonitor", "attach");
        monitor.fragment = fragment;
        monitor.evnelor = this;
        // The monitor is a shared singleton. Its fragment and evnelor are overwritten by every
        // new instance, but it is added to the "*" prompt queue only once, so callbacks are never
        // duplicated.
        if (!monitor.registered) {
            ArrayList queueNames = MiscUtils.newArrayList("*");
            BrivoRix brivoRix = BrivoRix.getInstance();
            try {
                for (String queueName : (ArrayList<String>) queueNames) {
                    // A queue name with no list yet gets a fresh one, and the put below stores it.
                    LinkedList<PromptQueueCallbacks> callbacks = brivoRix.callbacksByLayer.get(queueName);
                    if (callbacks == null) {
                        callbacks = new LinkedList<>();
                    }
                    callbacks.add(monitor);
                    brivoRix.callbacksByLayer.put(queueName, callbacks);
                }
            } catch (Exception e) {
                // A failure here is only reported; registered is still set afterwards, so hooking
                // is not attempted again.
                ErrorReporter.report("BrivoRix.registerPromptQueues.fail", null, null, e);
            }
            monitor.registered = true;
        }
    }

    /**
     * Asks the EvneLorManager to show the ad only when the state is 1; with state 0 or -1 it only
     * logs and leaves the slot unused.
     */
    public void createSuccess() {
        TLog.loge(TAG, "Prompt触发Vb");
        if (hasVbOnGallery == 1) {
            Event event = new Event("EvneLorManager://onReceiveEvent", "showAppleAd");
            if (genericFragment.getPageContext().getEvneLorManager() != null) {
                genericFragment.getPageContext().getEvneLorManager().dispatchEvent(event);
            }
        } else {
            TLog.loge(TAG, "PromptQueueCreateSuccess,但因为无vb数据，于是不占位:" + hasVbOnGallery);
        }
    }

    /**
     * Marks vb data as present. If BaseActivity2 reports the queue ready and this tab's fragment
     * is added and visible, it shows the ad right away; otherwise only the state changes.
     */
    @Subscribe(eventType = "VB_GALLERY_CREATE_SUCCESS", threadMode = ThreadMode.MAIN)
    public void galleryCreateTrigger(Event event) {
        hasVbOnGallery = 1;
        postEventToEvnelorTriggerDelegate();
        TLog.loge(TAG, "galleryCreateTrigger");
        HashMap<String, String> params = (HashMap<String, String>) event.data;
        if (BaseActivity2.queueReady && isCurrentTabVisible()) {
            Event event1 = new Event("EvneLorManager://onReceiveEvent", "showAppleAd");
            if (genericFragment.getPageContext().getEvneLorManager() != null) {
                genericFragment.getPageContext().getEvneLorManager().dispatchEvent(event1);
            }
        }
    }

    /**
     * Records that the gallery has no vb data and closes the pop if it is already showing. A pop
     * that is not yet showing is closed by the callback's onReady through the -1 state.
     */
    @Subscribe(eventType = "VB_GALLERY_NO_DATA", threadMode = ThreadMode.MAIN)
    public void onNoVb(Event event) {
        hasVbOnGallery = -1;
        postEventToEvnelorTriggerDelegate();
        TLog.loge(TAG, "onNoVb");
        if (isInPop) {
            close();
        }
    }

    /**
     * 网络返回了数据，但是没有轮播组件
     *
     * @param event
     */
    @Subscribe(eventType = "kubus://refresh/notification/on_api_response", threadMode = ThreadMode.MAIN)
    public void onNoVbWhenDataArrive(Event event) {
        //如果已经到了上拉加载，不响应
        if (genericFragment.getPageLoader().getLoadingPage() > 2) {
            return;
        }
        //如果是缓存数据，不触发
        if (isAppleCacheOrNot(event)) return;
        // Once the gallery has reported vb data, a later response never moves the state back to
        // -1.
        if (hasVbOnGallery == 1) {
            return;
        }
        TLog.loge(TAG, "onNoVbWhenDataArrive");
        // Example: a remote response for loading page 1 or 2 while the state is still 0 sets -1
        // here.
        hasVbOnGallery = -1;
        postEventToEvnelorTriggerDelegate();
        if (isInPop) {
            TLog.loge(TAG, "网络数据已经返回，但是没有轮播图");
            close();
        }
    }

    /**
     * The post is skipped when the fragment, its page context or the base context is null.
     */
    private void postEventToEvnelorTriggerDelegate() {
        if (genericFragment != null && genericFragment.getPageContext() != null && genericFragment.getPageContext().getBaseContext() != null) {
            MiscUtils.postEvent("VBAD_SHOW_STATE_CONFIRMED", genericFragment.getPageContext().getBaseContext().getEventBus());
        }
    }

    /**
     * 判断数据是否是缓存数据
     *
     * @return true:缓存数据
     * false:网络数据
     */
    private boolean isAppleCacheOrNot(Event event) {
        HashMap<String, Object> hashMap = (HashMap<String, Object>) event.data;
        IResponse iResponse = (IResponse) hashMap.get("response");
        // Without a response the data counts as network data, so the no-vb check still runs.
        if (iResponse == null) {
            return false;
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, iResponse.getSource());
        }
        if ("remote".equalsIgnoreCase(iResponse.getSource())) {
            return false;
        }
        // For any source other than remote (case ignored), the bundle flag decides; it defaults to
        // true, so a bundle without isHomeRefreshByCache treats the data as cache.
        if (genericFragment.getPageContext().getBundle().getBoolean("isHomeRefreshByCache", true)) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "缓存数据");
            }
            return true;
        } else {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "网络数据");
            }
            return false;
        }
    }

    /**
     * Resetting to -1 stops createSuccess from showing the ad, and makes onReady close a pop,
     * until VB_GALLERY_CREATE_SUCCESS sets 1 again.
     */
    @Override
    public void onClose() {
        isInPop = false;
        super.onClose();
        TLog.loge(TAG, "onClose:" + this);
        hasVbOnGallery = -1;
    }

    @Override
    public void onReceiveEvent(Event event) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onReceiveEvent", event.type, event.data);
        }
        // On ON_POP_DESTROY the pop is closed, removed from the page event bus if still
        // registered, and the shared monitor is detached; the event is then still passed to the
        // superclass.
        if ("ON_POP_DESTROY".equalsIgnoreCase(event.type)) {
            onClose();
            if (genericFragment.getPageContext().getEventBus().isRegistered(this)) {
                genericFragment.getPageContext().getEventBus().unregister(this);
            }
            BaseActivity2.getInstance().detach();
        }
        super.onReceiveEvent(event);
    }

    /**
     * Closes the pop on this event whatever the current state.
     */
    @Subscribe(eventType = "HOME_CARD_REMOVE_APPLE")
    public void handleAppleAdRemoveEvents(Event event) {
        TLog.loge(TAG, "HOME_CARD_REMOVE_APPLE");
        close();
    }

    /**
     * Makes the poplayer use EvnelorCallBack, which links onReady back to this instance's state.
     */
    @Override
    public void initCallBack() {
        this.callBack = new EvnelorCallBack(this);
    }

    /**
     * 判断当前tab是不是可显示的
     *
     * @return true 栏目页面可见
     */
    private boolean isCurrentTabVisible() {
        // Requires the fragment to be non-null, added to its activity and reporting itself
        // visible.
        if (hasFragment() && genericFragment.isFragmentVisible()) {
            return true;
        }
        return false;
    }

    /**
     * @return true:fragment已经add到activity中
     * false:fragment未加载到activity
     */
    private boolean hasFragment() {
        if (genericFragment != null && genericFragment.isAdded()) {
            return true;
        }
        return false;
    }
}
