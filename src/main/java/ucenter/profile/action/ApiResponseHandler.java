package ucenter.profile.action;

import android.content.Context;

import app.core.usercenter.profile.presenter.NicknameUpdateCallback;

import mtopsdk.mtop.domain.MtopResponse;

import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Receives the answer of the nickname update request and hands it to the update callback:
 * success, or the failure's code and message.
 */
public class ApiResponseHandler implements e_2 {
    public final ProfileRepository repository;
    public final Context context;
    public final NicknameUpdateCallback callback;

    public ApiResponseHandler(ProfileRepository repository, Context context, NicknameUpdateCallback callback) {
        this.repository = repository;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFinished(i_2 event, Object ctx) {
        MtopResponse response = event == null ? null : event.a;
        if (response != null && response.isApiSuccess()) {
            callback.onSuccess();
        } else {
            callback.onFailure(response == null ? null : (response.isSessionInvalid() ? "500" : response.getRetCode()),
                    response == null ? null : response.getRetMsg());
        }
    }
}
