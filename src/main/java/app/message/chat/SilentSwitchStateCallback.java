/*
 * Shows the fetched silent-switch state of one chat on the settings screen. Both outcomes run on
 * the UI thread of state.host, which must be a BaseActivity and, on success, a
 * MessageIMSettingActivity; with a null host nothing happens. Failure, and a success without
 * account info, show a retry toast. A null result, a non-zero error code or missing data change
 * nothing and show no toast.
 */
package app.message.chat;

import android.app.Activity;

import app.platform.service.api.ui.ToastUtil2;
import app.main.message.service.RequestResultListener;

import com.youku.messagecenter.activity.MessageIMSettingActivity;
import com.youku.messagecenter.base.BaseActivity;
import com.youku.messagecenter.vo.MessageSwitchStateChatBody;

public class SilentSwitchStateCallback implements RequestResultListener {
    public final SettingsStateHolder state;
    public final String chatId;

    public SilentSwitchStateCallback(SettingsStateHolder state, String chatId) {
        this.state = state;
        this.chatId = chatId;
    }

    @Override
    public void onFailed(String message) {
        if (this.state.host != null) {
            Activity activity = (BaseActivity) this.state.host;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil2.showToast("状态获取失败，请稍后重试！");
                }
            });
        }
    }

    @Override
    public void onSuccess(final Object result) {
        if (this.state.host != null) {
            Activity activity = (BaseActivity) this.state.host;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean isSilent;
                    if (result != null) {
                        MessageSwitchStateChatBody messageSwitchStateChatBody = (MessageSwitchStateChatBody) result;
                        // Only error code 0 with non-null data is treated as a usable reply.
                        if (messageSwitchStateChatBody.getErrCode() == 0 && messageSwitchStateChatBody.getData() != null) {
                            if (messageSwitchStateChatBody.getData().getAccountInfo() == null) {
                                ToastUtil2.showToast("状态获取失败，请稍后重试！");
                                return;
                            }
                            String silentSwitch = messageSwitchStateChatBody.getData().getAccountInfo().getSilentSwitch();
                            try {
                                // Only the exact text "1" means silent; null, "0" or "true" all
                                // leave the switch off for chatId.
                                isSilent = String.valueOf(1).equals(silentSwitch);
                            } catch (Exception unused) {
                                isSilent = false;
                            }
                            ((MessageIMSettingActivity) SilentSwitchStateCallback.this.state.host).setSwitchChecked(SilentSwitchStateCallback.this.chatId, isSilent);
                        }
                    }
                }
            });
        }
    }
}
