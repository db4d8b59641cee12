/*
 * Renders a promotional card from HomeNUModel: a title, a struck-through or plain subtitle, an
 * optional price and an action button. It also runs a once-per-second countdown on the main
 * thread. init binds all the text, resumes the countdown from any remaining seconds the presenter
 * already holds, and wires click, attach and accessibility handling. The presenter also listens on
 * the page event bus. A fragment that turns visible again triggers a throttled module reload
 * request, and a page refresh clears the stored countdown so that the next init starts from the
 * model's value.
 */
package com.alibaba.vase.v2.petals.nu1025;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.cell.homenu.HomeNUAttachListener;
import app.cell.homenu.HomeNURequestConfig;
import app.cell.homenu.HomeNUResponseCallback;
import app.columbus.request.BasicRequestBuilder;
import app.columbus.request.RequestConstants;
import app.common.helpers.MiscUtils;
import app.detail.switches.DetailIntentParser;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.core.device.api.util.DeviceUtils;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.module.GenericModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;

public class HomeNUPresenter extends AbsPresenter<HomeNUModel, HomeNUView, ComponentItem>
        implements HomeNUContract$Presenter<HomeNUModel, ComponentItem>, View.OnClickListener {

    public GradientDrawable background;
    /**
     * Null until the first visibility event, so that first event never counts as a return to the
     * foreground.
     */
    public Boolean lastVisible;

    /**
     * 剩余时长 单位/s
     */
    public long countDown = -1;
    /**
     * Time in epoch millis. When it is positive, init subtracts the whole seconds elapsed since
     * then from the remaining countdown. onRefresh resets it and countDown to -1.
     */
    public long startTime = -1;
    /**
     * Time of the last reload attempt in millis, or -1 before any attempt; it is used to skip
     * reloads less than 1000 ms apart.
     */
    public long lastReloadTime = -1;

    /**
     * Created once and reused, so init can remove this same instance before adding it again.
     */
    private HomeNUAttachListener attachListener;

    /**
     * Each tick runs on the main looper, so countDown and the TextView are changed from one
     * thread. A tick decrements and reschedules only while countDown is above zero. For example,
     * the tick at 1 shows 00:00:00 and posts once more, and the next tick finds 0 and posts
     * nothing.
     */
    public final Handler countDownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (countDown > 0) {
                countDown--;
                updateCountDownText();
                // Clearing pending messages first keeps at most one tick queued, even when init
                // has also posted one.
                removeCallbacksAndMessages(null);
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    public HomeNUPresenter(String s, String s1, View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);
        background = new GradientDrawable();
        background.setColor(0xFFFFF1F1);
        int cornerRadius = view.getResources().getDimensionPixelOffset(R.dimen.resource_size_17);
        background.setCornerRadius(cornerRadius);
    }

    /**
     * Splits the remaining seconds into hours, minutes and seconds, each padded to two digits. For
     * example, 3725 gives 1 h, 2 min and 5 s and shows 01:02:05. Hours are not capped, so 360000
     * seconds shows 100:00:00.
     */
    public final void updateCountDownText() {
        long hour = countDown / 3600;
        long minute = countDown % 3600 / 60;
        long second = countDown % 3600 % 60;

        StringBuffer sb = new StringBuffer();
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour);
        sb.append(":");
        if(minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        sb.append(":");
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second);
        mView.countDown.setText(sb.toString());
    }

    public final IContext getPageContext() {
        return mData.getPageContext();
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        final BasicItemValue itemValue = (BasicItemValue) item.getProperty();
        // Registering only when not yet registered keeps repeated init calls from subscribing this
        // presenter twice.
        if (!mData.getPageContext().getEventBus().isRegistered(this)) {
            mData.getPageContext().getEventBus().register(this);
        }

        mView.title.setText(mModel.titleStyle);
        // A non-empty desc takes the subtitle's place and is struck through. In the other branch
        // setFlags replaces every paint flag, which clears any strike-through left on this reused
        // view by an earlier bind.
        if (!TextUtils.isEmpty(mModel.desc)) {
            mView.subtitle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mView.subtitle.getPaint().setAntiAlias(true);
            mView.subtitle.setText(mModel.desc);
        } else {
            mView.subtitle.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            mView.subtitle.setText(mModel.subtitle);
        }

        // With a price shown, the title and subtitle are capped at the resource_size_150 width;
        // without one they may use resource_size_200.
        if (!TextUtils.isEmpty(mModel.titlePrice)) {
            DebugModule.showViews3(mView.price, mView.priceUnit, mView.cutLine);
            mView.price.setText(mModel.titlePrice);
            mView.title.setMaxWidth(DimenUtils.getPixelSize(R.dimen.resource_size_150));
            mView.subtitle.setMaxWidth(DimenUtils.getPixelSize(R.dimen.resource_size_150));
        } else {
            DebugModule.hideViews3(mView.price, mView.priceUnit, mView.cutLine);
            mView.title.setMaxWidth(DimenUtils.getPixelSize(R.dimen.resource_size_200));
            mView.subtitle.setMaxWidth(DimenUtils.getPixelSize(R.dimen.resource_size_200));
        }

        // An empty price unit falls back to the yuan sign.
        if (!TextUtils.isEmpty(mModel.priceUnit)) {
            mView.priceUnit.setText(mModel.priceUnit);
        } else {
            mView.priceUnit.setText("¥");
        }

        mView.button.setText(mModel.buttonText);

        // The timer is shown only when the model's countdown is positive.
        if (mModel.countDown > 0) {
            DebugModule.showView(mView.countDown);
            long countDownTime;
            // -1 means no earlier run is kept, so the model value is used. Otherwise the seconds
            // left from the earlier bind continue, and a rebound card does not restart its timer.
            if (this.countDown == -1) {
                countDownTime = mModel.countDown;
            } else {
                countDownTime = countDown;
            }

            // Example: with 300 s remaining and startTime 20 500 ms ago, 20 whole seconds are
            // subtracted, leaving 280. Any result at or below zero is clamped to 0 and shown as
            // 00:00:00.
            if (startTime > 0) {
                countDownTime = countDownTime - (System.currentTimeMillis() - startTime) / 1000;
            }

            if (countDownTime <= 0) {
                countDownTime = 0;
            }

            this.countDown = countDownTime;
            updateCountDownText();
            // Dropping any pending tick before posting keeps repeated init calls from running two
            // timers at once.
            countDownHandler.removeCallbacksAndMessages(null);
            countDownHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            DebugModule.hideView(mView.countDown);
        }

        if (attachListener == null) {
            attachListener = new HomeNUAttachListener(this);
        }
        // Removing before adding keeps one registration of the listener across rebinds.
        mView.getRenderView().removeOnAttachStateChangeListener(attachListener);
        mView.getRenderView().addOnAttachStateChangeListener(attachListener);
        mView.getRenderView().setOnClickListener(this);

        AbsPresenter.bindAutoTracker(
                mView.getRenderView(),
                DebugModule.buildEntityParams(mData),
                "all_tracker");

        // 无障碍模式下拼接可见文案作为整卡的朗读内容
        if (DeviceUtils.isAccessibilityMode() && null != mView.getRenderView()) {
            // Each part is appended only if its text is non-empty and its view is visible, and
            // each ends with the Chinese full stop; the price gets a spoken label first. For
            // example, a title A, a hidden price and a button B give A。B。
            View renderView = mView.getRenderView();
            String description = "";
            // If building the text throws, description stays empty, and that empty string is still
            // set.
            try {
                StringBuilder builder = new StringBuilder();
                String titleText = "" + mView.title.getText();
                if (!TextUtils.isEmpty(titleText) && mView.title.getVisibility() == View.VISIBLE) {
                    builder.append(titleText);
                    builder.append("。");
                }
                String subtitleText = "" + mView.subtitle.getText();
                if (!TextUtils.isEmpty(subtitleText) && mView.subtitle.getVisibility() == View.VISIBLE) {
                    builder.append(subtitleText);
                    builder.append("。");
                }
                String priceText = "" + mView.price.getText();
                if (!TextUtils.isEmpty(priceText) && mView.price.getVisibility() == View.VISIBLE) {
                    builder.append("价格");
                    builder.append(priceText);
                    builder.append("。");
                }
                String buttonText = "" + mView.button.getText();
                if (!TextUtils.isEmpty(buttonText) && mView.button.getVisibility() == View.VISIBLE) {
                    builder.append(buttonText);
                    builder.append("。");
                }
                description = builder.toString();
            } catch (Exception e) {
                // do nothing
            }
            renderView.setContentDescription(description);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes only when the parsed model holds an item value with an action; otherwise the
        // click is ignored.
        if (mModel != null) {
            final BasicItemValue itemValue = mModel.itemValue;
            if (itemValue != null && itemValue.action != null) {
                ActionRouter2.route(mService, itemValue.action);
            }
        }
    }

    /**
     * visible is true only when the event carries a message that parses as true. A reload is tried
     * only on a change from not visible to visible after at least one earlier event, and
     * lastVisible is updated at the end in every case.
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_user_visible_hint", threadMode = ThreadMode.MAIN)
    public void onFragmentVisibleChanged(Event event) {
        // 是否可见
        boolean visible = event != null && event.message != null && Boolean.valueOf(event.message);
        // 从后台切回前台
        if (lastVisible != null && visible && !lastVisible) {
            Log.e("HomeNUCard", "pageBack2Front");
            // A reload less than 1000 ms after the previous one is skipped. The time is stamped
            // before the session check, so an attempt with no session also starts a new window.
            if (lastReloadTime == -1 || System.currentTimeMillis() - lastReloadTime > 1000) {
                lastReloadTime = System.currentTimeMillis();
                if (getModuleValue() != null && getModuleValue().session != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    Bundle bundle = new Bundle();
                    bundle.putString("session", getModuleValue().session);
                    // bizKey is the module's own value, or a default chosen by whether the
                    // environment type is 2. nodeKey is the module's value, else the page node's
                    // data, else SELECTION.
                    String defaultBizKey = DeviceUtils.getEnvType() == 2 ? RequestConstants.PLATO_BIZ_KEY_BACKUP : RequestConstants.PLATO_BIZ_KEY;
                    bundle.putString("bizKey", TextUtils.isEmpty(getModuleValue().bizKey) ? defaultBizKey : getModuleValue().bizKey);
                    String nodeKey = getModuleValue().nodeKey;
                    if (TextUtils.isEmpty(nodeKey) && DetailIntentParser.getPageNode(getPageContext()) != null && DetailIntentParser.getPageNode(getPageContext()).getData() != null) {
                        nodeKey = DetailIntentParser.getPageNode(getPageContext()).getData().getString("nodeKey");
                    }
                    bundle.putString("nodeKey", TextUtils.isEmpty(nodeKey) ? "SELECTION" : nodeKey);
                    params.put("params", bundle);

                    BasicRequestBuilder requestBuilder = new HomeNURequestConfig(this, getPageContext());
                    requestBuilder.setRequestParams(params);

                    // The request is sent only for a GenericModule, and HomeNUResponseCallback
                    // receives the reply together with the same builder.
                    if (mData.getModule() instanceof GenericModule) {
                        IRequest r = requestBuilder.build(new HashMap<>());
                        mData.getModule().request(r, new HomeNUResponseCallback(this, requestBuilder));
                        MiscUtils.logReloadTime(new StringBuilder().append("reloadModule mLastReloadTime = "), lastReloadTime, "HomeNUCard");
                    }
                } else {
                    Log.e("HomeNUCard", "session is null");
                }
            } else {
                Log.e("HomeNUCard", MiscUtils.buildLogMessage("skip reload, 间隔时间小于1s = ").append(System.currentTimeMillis() - lastReloadTime).toString());
            }
        }

        lastVisible = visible;
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_refresh", threadMode = ThreadMode.MAIN)
    public void onRefresh(Event event) {
        // Clearing both makes the next init start the timer from the model's countDown instead of
        // any remaining value.
        countDown = -1;
        startTime = -1;
    }

    public final BasicModuleValue getModuleValue() {
        // The module property must be a BasicModuleValue, or the cast throws.
        return (BasicModuleValue) mData.getModule().getProperty();
    }
}
