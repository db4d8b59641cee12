/*
 * Completes a user's silent-switch change for one chat on the settings screen. A confirmed success
 * sets the switch to the requested value, and a failure shows a toast and sets it to the opposite
 * value. Both paths run on the host activity's UI thread and do nothing when host is null.
 */
package app.message.chat;

import android.app.Activity;

import app.platform.service.api.ui.ToastUtil2;
import app.main.message.service.RequestResultListener;

import com.youku.messagecenter.activity.MessageIMSettingActivity;
import com.youku.messagecenter.base.BaseActivity;
import com.youku.messagecenter.vo.MessageCommenResult;

public class SilentSwitchUpdateCallback implements RequestResultListener {
    /**
     * The value the user asked for; a failure shows !enabled, so turning the switch on and failing
     * leaves it off.
     */
    public final boolean enabled;
    public final SettingsStateHolder state;
    public final String chatId;

    public SilentSwitchUpdateCallback(SettingsStateHolder state, String chatId, boolean enabled) {
        this.state = state;
        this.chatId = chatId;
        this.enabled = enabled;
    }

    @Override
    public void onFailed(String str) {
        if (this.state.host != null) {
            Activity activity = (BaseActivity) this.state.host;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil2.showToast("操作失败，请稍后再试");
                    // Restore the switch to its previous state
                    ((MessageIMSettingActivity) SilentSwitchUpdateCallback.this.state.host).setSwitchChecked(SilentSwitchUpdateCallback.this.chatId, !SilentSwitchUpdateCallback.this.enabled);
                }
            });
        }
    }

    @Override
    public void onSuccess(final Object result) {
        // A null result does nothing: no toast and no change to the switch.
        if (result != null) {
            final MessageCommenResult messageCommenResult = (MessageCommenResult) result;
            if (this.state.host != null) {
                Activity activity = (BaseActivity) this.state.host;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // errCode is a boolean here, and true means success; false goes to
                        // onFailed, which posts a second Runnable to the UI thread.
                        if (messageCommenResult != null && messageCommenResult.errCode) {
                            ((MessageIMSettingActivity) SilentSwitchUpdateCallback.this.state.host).setSwitchChecked(SilentSwitchUpdateCallback.this.chatId, SilentSwitchUpdateCallback.this.enabled);
                        } else {
                            // Passes null because onFailed does not use its message.
                            SilentSwitchUpdateCallback.this.onFailed(null);
                        }
                    }
                });
            }
        }
    }
}
