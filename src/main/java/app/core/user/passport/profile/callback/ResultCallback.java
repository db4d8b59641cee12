package app.core.user.passport.profile.callback;

import com.youku.usercenter.passport.api.result.Result;

/**
 * Told how an account profile request ended, with its result.
 */
public interface ResultCallback {
    void onSuccess(Result result);

    void onFailure(Result result);
}
