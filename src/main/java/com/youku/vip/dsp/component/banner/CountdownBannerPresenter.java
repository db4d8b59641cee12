/*
 * Drives a countdown promotion banner. It pushes model fields into the view, starts or hides the
 * countdown, and asks the backend for benefit data through an Mtop request when the countdown ends
 * or a home-page banner becomes visible. A reply carrying a data.ext object replaces the model's
 * benefits and re-renders on the view's thread. Any other reply reloads the whole module on the
 * page's DOM thread via refreshModule. init must run before the other methods: it renders first,
 * then wires a user-change listener, a full-screen broadcast receiver or an activity event bus
 * subscription, which the destroy handlers later release.
 */
package com.youku.vip.dsp.component.banner;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.core.debug.api.config.DebugConfig;
import app.core.mtop.MtopProvider;
import app.core.event.util.TLogReporter;
import vip.action.VipActionHelper;
import app.vip.banner.countdown.CountdownReceiver;
import app.vip.banner.countdown.CountdownRefreshAction;
import app.main.vip.banner.countdown.support.RefreshModuleRunnable;
import app.vip.power.UserActionListener;
import app.core.vip.util.json.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.vip.http.model.CountdownFinishRequestModel;
import com.youku.vip.info.VipUserService;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import t.d.b.e_2;
import t.d.b.i_2;

public class CountdownBannerPresenter extends AbsPresenter<CountdownBannerContract$Model, CountdownBannerContract$View, ComponentItem>
        implements IContract$Presenter<CountdownBannerContract$Model, ComponentItem> {

    /**
     * Static, so one listener is shared by every presenter in the process. Only the first init
     * after it has been cleared creates and registers one, and that listener is bound to that
     * presenter.
     */
    public static UserActionListener userChangeListener;
    /**
     * Static like the user listener. The receiver is created once, bound to the presenter whose
     * init built it, and re-registered by each later home-page banner init.
     */
    public static BroadcastReceiver fullScreenReceiver; // 全屏弹窗消息
    /**
     * Guards the auto-open in updateView so the action fires at most once, until a destroy event
     * resets it to false.
     */
    public boolean actionTriggered = false;
    /**
     * Activity event bus this presenter subscribed to. It is non-null only between the
     * subscription in init and onActivityDestroy.
     */
    public EventBus eventBus;

    public CountdownBannerPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    public CountdownBannerPresenter(String modelClassName, String viewClassName, View view, IService iService, JSONObject config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    public CountdownBannerPresenter(String modelClassName, String viewClassName, View view, IService iService, Map map) {
        super(modelClassName, viewClassName, view, iService, map);
    }

    public CountdownBannerPresenter(CountdownBannerContract$Model model, CountdownBannerContract$View view, IService iService, String config) {
        super(model, view, iService, config);
    }

    /**
     * 判断是否是首页运营位组件
     *
     * @return true:首页运营位
     */
    public final boolean isHomePageBanner() {
        // 运营位页面标识
        if (mModel.getTouchPointCode() != null && mModel.getTouchPointCode().equals("nuru_vip_banner")) {
            return true;
        }

        // 首页判断，通过入口模块判断
        PageHost pageData = mData.getComponent().getModule().getContainer();
        // Falls back to the container's page name, and any null along the page context chain
        // yields false. mData must already be bound, so this is only meaningful after init.
        return (pageData != null && pageData.getPageContext() != null &&
                pageData.getPageContext().getPageName() != null &&
                pageData.getPageContext().getPageName().equals("home_nodepage"));
    }

    public void openAction() {
        // The shared action helper gets the first chance to handle the action. Only when it
        // reports the action unhandled does the code navigate to the action's "value" string, and
        // an empty value does nothing.
        if (VipActionHelper.handleAction(mView.getRenderView().getContext(), mModel.getAction())) {
            return;
        }
        String value = JsonUtil.getString(mModel.getAction(), "value");
        if (!TextUtils.isEmpty(value)) {
            VipActionHelper.navigate(mView.getRenderView().getContext(), value);
        }
    }

    /**
     * 请求倒计时结束接口，获取后端返回的权益信息
     */
    public void requestCountdownFinish() {
        // The touch point code is sent both inside the JSON body and through the model's setter.
        JSONObject request = new JSONObject();
        request.put("typeIdAndTouchPointCode", mModel.getTouchPointCode());
        CountdownFinishRequestModel requestModel = new CountdownFinishRequestModel(request);
        requestModel.setTypeIdAndTouchPointCode(mModel.getTouchPointCode());
        // Every outcome other than a usable data.ext object falls through to refreshModule, so the
        // banner is rebuilt from fresh module data instead of keeping stale benefits.
        MtopProvider.getInstance().build(requestModel, MtopProvider.getTtid()).l(3).b(new e_2() {
            @Override
            public void onFinished(i_2 mtopResult, Object o) {
                try {
                    MtopResponse mtopResponse = mtopResult.a;
                    if (mtopResponse.isApiSuccess() && mtopResponse.getDataJsonObject() != null) {
                        String dataJson = mtopResponse.getDataJsonObject().toString();
                        if (!TextUtils.isEmpty(dataJson)) {
                            com.alibaba.fastjson.JSONObject json = JSON.parseObject(dataJson);
                            // Looks up the nested path data.ext in the parsed response; a missing
                            // object means the reply carried no benefits.
                            com.alibaba.fastjson.JSONObject ext = JsonUtil.getJSONObject(json, "data.ext");
                            // 返回权益数据
                            if (ext != null) {
                                mModel.setBenefits(ext);
                                // Posting to the render view makes updateView run on that view's
                                // UI thread, whatever thread delivers this callback.
                                mView.getRenderView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateView();
                                    }
                                });
                            } else {
                                // 权益数据为空，重新刷新整个模块
                                refreshModule(CountdownBannerPresenter.this);
                            }
                        } else {
                            // 数据为空，重新刷新整个模块
                            refreshModule(CountdownBannerPresenter.this);
                        }
                    } else {
                        // 请求失败，重新刷新整个模块
                        refreshModule(CountdownBannerPresenter.this);
                    }
                } catch (Throwable exception) {
                    // Debug builds turn any failure, such as a null response, into a crash so it
                    // surfaces early; other builds only print the stack trace.
                    if (DebugConfig.isDebug()) {
                        throw new RuntimeException(exception);
                    }
                    exception.printStackTrace();
                }
            }
        }).e();
    }

    /**
     * Static helper that takes the presenter explicitly so the anonymous callback can call it. It
     * gathers component, module and container from the presenter's item and hands them to a
     * RefreshModuleRunnable run on the page context's DOM thread. A null item skips the refresh,
     * and other failures in the chain are handled as in requestCountdownFinish.
     */
    public static void refreshModule(CountdownBannerPresenter presenter) {
        try {
            if (presenter.mData != null) {
                ModuleComponent component = presenter.mData.getComponent();
                IModule module = component.getModule();
                PageHost pageHost = module.getContainer();
                Runnable runnable = new RefreshModuleRunnable(presenter, pageHost, module, component);
                presenter.mData.getPageContext().runOnDomThread(runnable);
            }
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
        }
    }

    /**
     * Re-renders everything from the model, so it is called both from init and after benefits
     * arrive. Besides the texts, it decides old-price visibility, restarts or hides the countdown,
     * may auto-open the action once, rebinds click and tracking, and sizes the banner.
     */
    public final void updateView() {
        mView.setTitle(mModel.getTitle());
        mView.setUnit(mModel.getSubtitle());
        mView.setOriginalPrice(mModel.getCornerDesc());
        mView.setButtonText(mModel.getButtonText());
        mView.setPrices(mModel.getTitlePrice(), mModel.getUnit());

        String thirdPrice = mModel.getTitlePrice();
        String secondPrice = mModel.getOriginalPrice();
        boolean isJudge = false;
        // The struck-through old price shows only when both prices parse and the original is
        // higher. Example: original "39元" loses its trailing unit and gives 39.0, title price
        // "19.9" gives 19.9, and 39 > 19.9 shows the old price. Equal prices or unparsable text
        // hide it.
        if (!TextUtils.isEmpty(secondPrice) && !TextUtils.isEmpty(thirdPrice)) {
            try {
                Double thirdPriceInt = Double.parseDouble(thirdPrice.trim());
                double secondPriceInt = 0L;
                if (secondPrice.endsWith("元") || secondPrice.endsWith("￥")) {
                    secondPriceInt = Double.parseDouble(secondPrice.substring(0, secondPrice.length() - 1));
                } else {
                    secondPriceInt = Double.parseDouble(secondPrice);
                }
                if (secondPriceInt > thirdPriceInt) {
                    isJudge = true;
                }
            } catch (NumberFormatException e) {
                // 价格无法解析时不展示原价
            }
        }

        if (isJudge) {
            mView.setCornerDesc(mModel.getOriginalPrice());
        } else {
            mView.showCountdownEnd();
        }

        // 0 and 4 are View.VISIBLE and View.INVISIBLE, passed straight to setVisibility on the
        // digit and unit views.
        if (mModel.isCountdownActive()) {
            mView.setCountdownType(0);
            mView.setRemainingTime(mModel.getRemainingTimeMs());
        } else {
            mView.setCountdownType(4);
            mView.hideCountdown();
        }

        // The flag is set after openAction, so a later updateView, for example after benefits
        // arrive, does not reopen the action.
        if (mModel.isAutoOpenCashier() && !actionTriggered) {
            // 只触发一次
            openAction();
            actionTriggered = true;
        }

        mView.bindAction(mModel.getAction(), mService);

        // 仅首页第一个模块
        mView.setButtonEnabled(isHomePageBanner() && mData != null &&
                mData.getComponent() != null && mData.getComponent().getModule() != null
                && mData.getComponent().getModule().getIndex() == 0);
    }

    @Override
    public void init(ComponentItem data) {
        // super.init must bind mData first, because updateView and isHomePageBanner both read it.
        super.init(data);
        updateView();

        // The listener is registered only when none exists, so later presenters reuse the first
        // one.
        if (userChangeListener == null) {
            userChangeListener = new CountdownRefreshAction(this);
            VipUserService.Holder.INSTANCE.addListener(userChangeListener);
        }

        // 接收全屏弹窗事件
        if (fullScreenReceiver != null && isHomePageBanner()) {
            // Unregistering the shared receiver before registering it again keeps each home-page
            // banner init from adding another registration of the same receiver.
            LocalBroadcastManager.getInstance(mView.getRenderView().getContext()).unregisterReceiver(fullScreenReceiver);
        }
        if (isHomePageBanner()) {
            if (fullScreenReceiver == null) {
                fullScreenReceiver = new CountdownReceiver(this);
            }
            IntentFilter intentPopFilter = new IntentFilter("com.youku.evnelor.action.VipFullScreen");
            LocalBroadcastManager.getInstance(mView.getRenderView().getContext())
                    .registerReceiver(fullScreenReceiver, intentPopFilter);
        }

        // 非首页时监听 Activity 销毁
        if (!isHomePageBanner() && mData.getPageContext() != null && mData.getPageContext().getActivity() != null) {
            if (eventBus == null) {
                eventBus = TLogReporter.forActivity(mData.getPageContext().getActivity()).getEventBus();
                eventBus.register(this);
            }
        }
    }

    /**
     * Runs on the main thread when the activity is destroyed. It resets the auto-open guard, drops
     * the bus subscription and releases the static listener and receiver, so the next presenter's
     * init creates fresh ones.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_destroy"}, priority = 2, threadMode = ThreadMode.MAIN)
    public void onActivityDestroy(Event event) {
        actionTriggered = false;
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
            eventBus = null;
        }
        VipUserService.Holder.INSTANCE.removeListener(userChangeListener);
        userChangeListener = null;

        if (mView != null && mView.getRenderView() != null
                && mView.getRenderView().getContext() != null && fullScreenReceiver != null) {
            LocalBroadcastManager.getInstance(mView.getRenderView().getContext())
                    .unregisterReceiver(fullScreenReceiver);
            fullScreenReceiver = null;
        }
    }

    @Override
    public boolean onMessage(String eventType, Map data) {
        // Fragment destruction does the same static cleanup as onActivityDestroy but leaves any
        // event bus subscription in place.
        if ("kubus://fragment/notification/on_fragment_destroy".equals(eventType)) {
            VipUserService.Holder.INSTANCE.removeListener(userChangeListener);
            userChangeListener = null;
            actionTriggered = false;

            if (mView != null && mView.getRenderView() != null
                    && mView.getRenderView().getContext() != null && fullScreenReceiver != null) {
                LocalBroadcastManager.getInstance(mView.getRenderView().getContext())
                        .unregisterReceiver(fullScreenReceiver);
                fullScreenReceiver = null;
            }
        }
        // banner 开始露出，更新 banner 状态
        if ("kubus://fragment/notification/on_fragment_user_visible_hint".equals(eventType)) {
            // Each time a home-page banner's fragment becomes visible, the finish endpoint is
            // requested again to refresh benefits. The flag must be present in the map and true.
            if (isHomePageBanner() && data != null && data.containsKey("isVisibleToUser") && (boolean) data.get("isVisibleToUser")) {
                requestCountdownFinish();
            }
        }
        // Every message, handled here or not, is still passed on to the base presenter.
        return super.onMessage(eventType, data);
    }
}
