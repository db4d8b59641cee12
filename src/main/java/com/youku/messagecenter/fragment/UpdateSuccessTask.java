/*
 * Applies a settings change result to the fragment's views on the main thread. A null result, or
 * one whose errCode is false, shows the failure toast. Otherwise the type code picks which views
 * to update. The on/off state comes from the flag sent with the request, not from the result.
 */
package com.youku.messagecenter.fragment;

import app.platform.service.api.ui.ToastUtil2;

import com.hihonor.youku.video.R;
import com.youku.messagecenter.vo.MessageCommenResult;

public class UpdateSuccessTask implements Runnable {

    public final RequestCallback callback;
    public final Object result;

    public UpdateSuccessTask(RequestCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null) {
            MessageCommenResult commenResult = (MessageCommenResult) result;
            // errCode acts as a success flag here: false means the server rejected the change.
            if (!commenResult.errCode) {
                ToastUtil2.showToast("操作失败，请稍后再试");
            } else {
                // Type 3 is pin to top. A successful pin checks the switch and disables the
                // rarely-used switch, and unpinning reverses both.
                if (callback.type == 3) {
                    if (MessageSettingFragment.isEnabledFlag(callback.fragment, String.valueOf(callback.enabled))) {
                        callback.fragment.showTopSwitch.setChecked(true);// 设置置顶开关状态
                        callback.fragment.rarelyUsedSwitch.setDisableToogle(true);// 置顶状态下，不常用列表按钮置灰不可点击
                    } else {
                        callback.fragment.showTopSwitch.setChecked(false);
                        callback.fragment.rarelyUsedSwitch.setDisableToogle(false);
                    }
                } else if (callback.type == 4) {
                    // 不常用消息
                    if (MessageSettingFragment.isEnabledFlag(callback.fragment, String.valueOf(callback.enabled))) {
                        callback.fragment.rarelyUsedSwitch.setChecked(true);
                        callback.fragment.showTopSwitch.setDisableToogle(true);// 不常用状态下，置顶消息按钮置灰不可点击
                        callback.fragment.rarelyUsedText.setText(R.string.move_rarelyuserlist_on);
                        callback.fragment.rarelyUsedTitle.setText(R.string.move_out_rarely_userlist);
                    } else {
                        callback.fragment.rarelyUsedSwitch.setChecked(false);
                        callback.fragment.showTopSwitch.setDisableToogle(false);
                        callback.fragment.rarelyUsedText.setText(R.string.move_rarelyuserlist_off);
                        callback.fragment.rarelyUsedTitle.setText(R.string.move_in_rarely_userlist);
                    }
                } else {
                    // 设置消息开关
                    String muteNotificationsTip;
                    // Any other type, that is 1 or 2 as sent by the receive switch, updates that
                    // switch. redDotMode picks between the red-dot tip texts and the push tip
                    // texts.
                    if (!MessageSettingFragment.isEnabledFlag(callback.fragment, String.valueOf(callback.enabled))) {
                        // 开关关闭
                        muteNotificationsTip = callback.fragment.redDotMode ? "收到新消息时，将在消息入口及消息页进行数字提醒" : "将收到消息号的推送内容";
                        callback.fragment.commentMuteSwitch.setChecked(false);
                    } else {
                        // 开关开启
                        muteNotificationsTip = callback.fragment.redDotMode ? "收到新消息时，将仅在消息入口及消息页进行红点提醒" : "已打开屏蔽，将不再收到消息号的推送内容";
                        callback.fragment.commentMuteSwitch.setChecked(true);
                    }
                    callback.fragment.likeMuteNotificationsText.setText(muteNotificationsTip);
                }
            }
        } else {
            ToastUtil2.showToast("操作失败，请稍后再试");
        }
        // Runs after success and after every failure path, so the loading view is always hidden
        // once a response arrives.
        callback.fragment.dismissLoading();
    }
}
