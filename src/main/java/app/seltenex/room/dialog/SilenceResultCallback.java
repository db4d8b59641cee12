/*
 * Turns the reply to a user-ban request into a toast. Three known error codes get specific
 * messages, and "SUCCESS" confirms the blacklisting and closes the ban dialog. Any other code is
 * shown with its raw value.
 */
package app.seltenex.room.dialog;

import android.text.TextUtils;

import com.youku.utils.ToastUtil;
import com.youku.ykletuslook.view.UserSilenceDialog;

import org.json.JSONObject;

import c.q0.l7.l.a0.callback.BaseCallback;

public class SilenceResultCallback extends BaseCallback {
    public final UserSilenceDialog dialog;

    public SilenceResultCallback(final UserSilenceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(final boolean success, final JSONObject data) {
        final StringBuilder builder = new StringBuilder();
        builder.append(" data = ").append(data);
        final String resultCode = getResultCode(data);
        // Only the parsed result code picks the branch. A null code matches none of the constants,
        // so it reaches the last branch and displays as "resultCode=null".
        if (TextUtils.equals("BAN_DAYS_PARAM_ERROR", resultCode)) {
            ToastUtil.showToast(dialog.getContext(), "封禁天数输入不合法!");
        } else if (TextUtils.equals("TARGET_USER_NOT_IN_ROOM", resultCode)) {
            ToastUtil.showToast(dialog.getContext(), "封禁用户不在房间内!");
        } else if (TextUtils.equals("TARGET_USER_WAS_BANNED", resultCode)) {
            ToastUtil.showToast(dialog.getContext(), "操作用户已被拉黑!");
        } else if (TextUtils.equals("SUCCESS", resultCode)) {
            ToastUtil.showToast(dialog.getContext(), "已将用户加入黑名单!");
            dialog.dismiss();
        } else {
            ToastUtil.showToast(dialog.getContext(), "封禁失败，resultCode=" + resultCode);
        }
    }
}
