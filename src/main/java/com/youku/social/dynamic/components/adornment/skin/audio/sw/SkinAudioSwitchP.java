/*
 * Presenter for the audio switch. On init it binds the parsed data to the view, records the
 * initial state in the shared AudioSwitchStore, registers on the page event bus and binds
 * tracking. applySwitchState applies a state change in order: model, view and tracking, store, a
 * page-bus update event, then a toast or a one-time guide dialog. Selecting an ordinary audio item
 * arrives as skin_item_checked_action and turns the switch off. The view reads and sets
 * isRequesting to hold back repeated switch requests.
 */
package com.youku.social.dynamic.components.adornment.skin.audio.sw;

import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.login.social.dynamic.components.adornment.skin.AudioSwitchStore;
import app.login.social.dynamic.components.adornment.skin.audio.sw.SwitchGuideCancelListener;
import app.login.social.dynamic.components.adornment.skin.audio.sw.SwitchGuideOkListener;
import app.core.common.api.account.LoginHelper;
import app.ui.effects.ToastBuilder;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.resource.widget.YKCommonDialog;

import java.util.HashMap;

/**
 * 音频开关组件 p
 */
public class SkinAudioSwitchP extends AbsPresenter<SkinAudioSwitchM, SkinAudioSwitchV, ComponentItem<BasicItemValue>> implements SkinAudioSwitchContract$Presenter<SkinAudioSwitchM, ComponentItem<BasicItemValue>> {

    /**
     * Set to true by SkinAudioSwitchV before it sends a change request; while it is true, further
     * taps on the switch send nothing.
     */
    public boolean isRequesting;

    public SkinAudioSwitchP(String type, String itemType, View renderView, IService iService, String styleName) {
        super(type, itemType, renderView, iService, styleName);
    }

    /**
     * Writes the store field that matches the mode, so the random switch and the normal open
     * switch keep separate remembered states.
     */
    public final void saveSwitchState(boolean newState) {
        if (!mModel.isRandomMode()) {
            AudioSwitchStore.getInstance().open = newState;
        } else {
            AudioSwitchStore.getInstance().random = newState;
        }
    }

    /**
     * Builds the tracking params from the current model and is called again after each change, so
     * state matches what is shown. For example, random mode switched on gives spm
     * community.audiolist.random.switch, page page_audiolist and state on.
     */
    public final void bindAutoTracker() {
        String spm = mModel.isRandomMode() ? "community.audiolist.random.switch" : "community.myvoice.play.switch";
        String page = mModel.isRandomMode() ? "page_audiolist" : "page_myvoice";
        JSONObject extendsArgs = new JSONObject();
        extendsArgs.put("bundle_id", mModel.switchData != null ? mModel.switchData.bundleId : "");
        extendsArgs.put("voice_id", mModel.getItemId());
        extendsArgs.put("state", mModel.isSwitchOn() ? "on" : "off");

        HashMap<String, String> params = new HashMap<>();
        params.put("spm", spm);
        params.put("page", page);
        params.put("track_info", extendsArgs.toJSONString());
        bindAutoTracker(mView.switchButton, params, "all_tracker");
    }

    @Override
    public void init(ComponentItem<BasicItemValue> data) {
        super.init(data);
        mView.bindSwitchData(mModel.isRandomMode(), mModel.switchData);
        // 初始化时，第一次直接存储默认状态
        saveSwitchState(mModel.isSwitchOn());
        // Registration needs a page context; without one, the presenter receives no item-checked
        // or destroy events.
        if (mData != null && mData.getComponent() != null && mData.getComponent().getPageContext() != null) {
            EventBus pageEventBus = MiscUtils.getEventBus(mData);
            if (pageEventBus != null) {
                // 如果已经注册过，就先反注册
                if (pageEventBus.isRegistered(this)) {
                    pageEventBus.unregister(this);
                }
                pageEventBus.register(this);
            }
        }
        bindAutoTracker();
    }

    /**
     * Unregisters from the page bus when the fragment is destroyed, so this presenter stops
     * receiving page events from that page.
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        if (mData != null && mData.getComponent() != null && mData.getComponent().getPageContext() != null) {
            EventBus pageEventBus = MiscUtils.getEventBus(mData);
            if (pageEventBus != null) {
                // 反注册
                if (pageEventBus.isRegistered(this)) {
                    pageEventBus.unregister(this);
                }
            }
        }
    }

    @Subscribe(eventType = "skin_item_checked_action", priority = 1, threadMode = ThreadMode.MAIN)
    public void onItemCheckedEvent(Event event) {
        // A null or empty payload becomes "" and still turns the switch off; only the id "-1"
        // leaves the switch unchanged.
        String id = event.data == null ? "" : String.valueOf(event.data);
        id = TextUtils.isEmpty(id) ? "" : id;
        if (!id.equals(String.valueOf(-1))) {
            // 普通音频选中
            applySwitchState(false);
        }
    }

    /**
     * The model is updated first so that bindSwitchData and bindAutoTracker read the new state.
     * The store is written before the update event is posted.
     */
    public final void applySwitchState(boolean newState) {
        if (mModel.isRandomMode()) {
            // In random mode the current item id is recorded in the store, even when the switch is
            // being turned off.
            AudioSwitchStore.getInstance().lastItemId = mModel.getItemId();
        }
        // With no parsed data the model is not written and bindSwitchData hides the row, but the
        // store, event and toast steps still run.
        if (mModel.switchData != null) {
            if (mModel.isRandomMode()) {
                mModel.switchData.random = String.valueOf(newState);
            } else {
                mModel.switchData.open = String.valueOf(newState);
            }
        }

        mView.bindSwitchData(mModel.isRandomMode(), mModel.switchData);
        bindAutoTracker();

        saveSwitchState(newState);

        // The event name tells listeners which of the two switches changed.
        Event event = new Event(mModel.isRandomMode() ? "AudioSkinRandomSwitchStatusUpdateEvent" : "AudioSkinSuitSwitchStatusUpdateEvent");
        mData.getComponent().getPageContext().getEventBus().post(event);

        if (newState) {
            if (mModel.isRandomMode()) {
                ToastBuilder builder = new ToastBuilder();
                builder.configure(mView.getRenderView().getContext(), "随机开启时，包内启动音随机播放", 0);
                builder.toast.show();
            } else {
                // 引导弹窗
                if (!LoginHelper.getBoolean("SkinAudioSP", "switchGuideDialogShowed")) {
                    YKCommonDialog dialog = new YKCommonDialog(mView.getRenderView().getContext(), "dialog_a1");
                    dialog.titleView.setText("启动音设置成功");
                    dialog.messageView.setText("启动音会根据开机启动同步进行\n下次你进入到YOUKU就会听到啦～");
                    dialog.yesButton.setText("我知道啦");
                    dialog.yesButton.setOnClickListener(new SwitchGuideOkListener(this, dialog));
                    dialog.noButton.setText("不再提醒");
                    dialog.noButton.setOnClickListener(new SwitchGuideCancelListener(this, dialog));
                    dialog.show();
                }
            }
        } else {
            // Turning either switch off shows the same cancellation toast.
            ToastBuilder builder = new ToastBuilder();
            builder.configure(mView.getRenderView().getContext(), "已取消", 0);
            builder.toast.show();
        }
    }
}
