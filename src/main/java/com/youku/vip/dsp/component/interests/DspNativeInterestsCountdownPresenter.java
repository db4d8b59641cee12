/*
 * Drives the native countdown card. On init it copies the model's texts into the view and fires
 * the cashier action once if the model asks for auto-open. It then binds that action to the view,
 * starts the countdown, sets the images, and subscribes to the activity's event bus. When the
 * activity is destroyed it resets the auto-open guard, clears the countdown and unsubscribes, so a
 * later init can register again.
 */
package com.youku.vip.dsp.component.interests;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.event.util.TLogReporter;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

public class DspNativeInterestsCountdownPresenter extends AbsPresenter<DspNativeInterestsCountdownContract$Model, DspNativeInterestsCountdownContract$View, ComponentItem> implements IContract$Presenter<DspNativeInterestsCountdownContract$Model, ComponentItem> {

    /**
     * Looked up from the activity on the first init that has a page activity. It is null while
     * this presenter is not subscribed.
     */
    public EventBus eventBus;
    /**
     * Stops the auto-open action from firing again when init runs more than once. Only
     * onActivityDestroy clears it.
     */
    public boolean autoOpened = false;

    /**
     * None of the four constructors touches the event bus; subscription waits for init, which
     * needs page data.
     */
    public DspNativeInterestsCountdownPresenter(DspNativeInterestsCountdownContract$Model model, DspNativeInterestsCountdownContract$View view, IService service, String s) {
        super(model, view, service, s);
    }

    public DspNativeInterestsCountdownPresenter(String containerType, String cDir, View containView, IService service, String page) {
        super(containerType, cDir, containView, service, page);
    }

    public DspNativeInterestsCountdownPresenter(String containerType, String cDir, View containView, IService service, Map data) {
        super(containerType, cDir, containView, service, data);
    }

    public DspNativeInterestsCountdownPresenter(String containerType, String cDir, View containView, IService service, JSONObject config) {
        super(containerType, cDir, containView, service, config);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // The texts are pushed before any automatic action, so the card shows its content even if
        // the cashier opens at once.
        mView.setTitle(mModel.getTitle());
        mView.setSubtitle(mModel.getSubtitle());
        mView.setButtonText(mModel.getButtonText());
        mView.setBubbleText(mModel.getBubbleText());
        //弹框携带自动开收银台标签，并且频控判断通过，才去拉起，否则不处理
        if (mModel.isAutoOpenCashier() && !autoOpened) {
            //自己去开收银台
            HashMap<String, Object> hashMap = new HashMap<>(3);
            // Same level-14 "doAction" shape as the template cards, sent during init with no tap
            // needed.
            hashMap.put("action_level", 14);
            hashMap.put("action_json", mModel.getAction());
            mService.invokeService("doAction", hashMap);
            // Set only after the call, so a second init on this presenter skips the auto-open
            // until the activity is destroyed.
            autoOpened = true;
        }
        // Bound whether or not the auto-open fired, so the user can still tap to run the same
        // action.
        mView.bindAction(mModel.getAction(), mService);
        mView.setEndTime(mModel.getEndTime());
        mView.setBackgroundUrl(mModel.getBackgroundUrl());
        mView.setIconUrl(mModel.getIconUrl());

        // Registers only when a page context and an activity exist and no bus is held yet, so
        // repeated init calls register once.
        if (null != mData.getPageContext()) {
            if (null != mData.getPageContext().getActivity()) {
                if (null == eventBus) {
                    // The bus is fetched per activity, so the destroy event received is that
                    // activity's own.
                    eventBus = TLogReporter.forActivity(mData.getPageContext().getActivity()).getEventBus();
                    //通过eventbus监听activity的生命周期(参考onActivityDestroy)
                    eventBus.register(this);
                }
            }
        }
    }

    /**
     * Runs on the main thread, as the annotation requests, so clearing the view's countdown
     * happens on that thread.
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", threadMode = ThreadMode.MAIN, priority = 2)
    public void onActivityDestroy(Event event) {
        // Reset first, so that a later init may auto-open again.
        autoOpened = false;
        if (null != mView) {
            // The countdown is cleared only while a view is attached.
            mView.clearCountdown();
        }
        if (null != eventBus) {
            // The reference is dropped only when this presenter was still registered; otherwise
            // eventBus is kept as it is.
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
                eventBus = null;
            }
        }
    }
}
