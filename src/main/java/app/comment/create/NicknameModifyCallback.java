/*
 * Passport result callback that continues publishing once a nickname change finishes. Success and
 * failure both call `createPost`.
 */
package app.comment.create;

import com.youku.passport.result.ModifyNicknameResult;
import com.youku.usercenter.passport.api.result.Result;

import app.core.user.passport.profile.callback.ResultCallback;

public class NicknameModifyCallback implements ResultCallback {

    public final CommentCreatePresenter presenter;

    public NicknameModifyCallback(CommentCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Result res) {
        // The result must be a `ModifyNicknameResult` or the cast throws. The outcome does not
        // change what happens next.
        ModifyNicknameResult result = (ModifyNicknameResult) res;
        presenter.createPost();
    }

    @Override
    public void onFailure(Result res) {
        ModifyNicknameResult result = (ModifyNicknameResult) res;
        presenter.createPost();
    }
}
