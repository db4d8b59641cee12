/*
 * Handles the server response that starts face verification. It stores the returned token on
 * FaceVerifiedActivity and, if the SDK is ready, posts a FaceVerifyStartTask to the main thread.
 * Otherwise it shows a retry-later toast. Two server error codes are turned into their own toasts.
 */
package app.mivefen.adolescent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.youku.video.R;
import com.youku.phone.mivefen.adolescent.FaceVerifiedActivity;
import com.youku.utils.ToastUtil;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import app.core.debug.api.config.DebugConfig;
import app.platform.service.api.ui.ToastUtil2;
import app.platform.features.adolescent.callback.MtopApiCallback;

public class FaceVerifyInitCallback extends MtopApiCallback {

    public final FaceVerifiedActivity activity;

    public FaceVerifyInitCallback(FaceVerifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // A null response shows nothing. A missing result or empty token shows the token failure
        // toast.
        if (response != null) {
            JSONObject result = response.optJSONObject("result");
            if (result != null && !TextUtils.isEmpty(result.optString("token"))) {
                // Stored before the readiness check, so the token stays on the activity even when
                // the start is deferred by the toast branch.
                activity.pendingRoute = result.optString("token");
                // 需要保障SDK初始化接口调用完成后，进行认证的RPVerify.start接口
                if (activity.sdkInitialized) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Posted through a main-looper Handler, so RPVerify runs on the UI thread
                    // whatever thread delivered the response.
                    handler.post(new FaceVerifyStartTask(activity));
                } else {
                    DebugConfig.getContext();
                    ToastUtil2.showToast("资源准备中，请稍候再试");
                }
            } else {
                ToastUtil.showToast(activity, "认证失败:token 为空");
            }
        }
    }

    @Override
    public boolean onError(int retCode, MtopResponse mtopResponse) {
        // Returns true only for VERIFY_NOT_ADULT and VERIFY_ID_ERROR, each after its
        // string-resource toast. A null response or any other code returns false.
        if (mtopResponse != null) {
            if ("VERIFY_NOT_ADULT".equals(mtopResponse.getRetCode())) {
                ToastUtil2.showToastRes(R.string.ado_verify_face_un_adult);
                return true;
            } else if ("VERIFY_ID_ERROR".equals(mtopResponse.getRetCode())) {
                ToastUtil2.showToastRes(R.string.ado_verify_face_id_error);
                return true;
            }
        }
        return false;
    }
}
