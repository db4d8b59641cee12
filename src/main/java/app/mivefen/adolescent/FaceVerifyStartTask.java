/*
 * Starts native face verification with the token in FaceVerifiedActivity.pendingRoute and handles
 * its result. On a pass, the password is cleared on the server when logged in, or the mode state
 * is reset locally when logged out. Both paths then continue with verifyFace.
 */
package app.mivefen.adolescent;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.hihonor.youku.video.R;
import com.youku.phone.mivefen.adolescent.FaceVerifiedActivity;
import com.youku.utils.ToastUtil;

import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.platform.service.api.ui.ToastUtil2;
import app.mivefen.util.DesignateUtils;
import app.task.util.AppUtils2;

public class FaceVerifyStartTask implements Runnable {

    public final FaceVerifiedActivity activity;

    public FaceVerifyStartTask(FaceVerifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Any Throwable thrown while starting, including errors from the SDK, is caught below
            // and shown as a server-error toast.
            RPVerify.startByNative(activity, activity.pendingRoute, new RPEventListener() {
                @Override
                public void onFinish(RPResult auditResult, String code, String msg) {
                    // Cleared first on every finish, so each token is used for one verification
                    // attempt only.
                    activity.pendingRoute = null;
                    if (auditResult != null) {
                        if (auditResult.code == RPResult.AUDIT_PASS.code) {
                            if (LoginHelper.isLogin()) {
                                // The server clear goes through PasswordClearCallback, which
                                // itself resets the mode state and calls verifyFace. Both branches
                                // end the same way.
                                AppUtils2.callMtop("mtop.youku.huluwa.user.youthmode.clearPassword", "1.0", null, activity, new PasswordClearCallback(activity));
                            } else {
                                DesignateUtils.resetModeState();
                                activity.verifyFace();
                            }
                        } else if (auditResult.code > 1) {
                            ToastUtil.showToast(activity, "认证失败:" + code);
                        }
                    }
                }
            });
        } catch (Throwable tr) {
            tr.printStackTrace();
            DebugConfig.getContext();
            ToastUtil2.showToastRes(R.string.ado_server_error_pls_retry);
        }
    }
}
