/*
 * After the server has cleared the password, resets the local mode state and resumes
 * FaceVerifiedActivity.verifyFace. FaceVerifyStartTask uses it for logged-in users after a passed
 * face check.
 */
package app.mivefen.adolescent;

import com.youku.phone.mivefen.adolescent.FaceVerifiedActivity;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import app.platform.features.adolescent.callback.MtopApiCallback;
import app.mivefen.util.DesignateUtils;

public class PasswordClearCallback extends MtopApiCallback {

    public final FaceVerifiedActivity activity;

    public PasswordClearCallback(FaceVerifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Reset comes before verifyFace, matching the logged-out branch in FaceVerifyStartTask.
        DesignateUtils.resetModeState();
        // 继续原来的流程
        activity.verifyFace();
    }

    @Override
    public boolean onError(int retCode, MtopResponse mtopResponse) {
        // On error the state is not reset and verifyFace is not called.
        return false;
    }
}
