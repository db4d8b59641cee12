/*
 * Result callback that ignores nickname-change outcomes. It keeps nothing from the presenter it is
 * given, and neither method acts on its result.
 */
package app.comment.create;

import com.youku.passport.result.ModifyNicknameResult;
import com.youku.usercenter.passport.api.result.Result;

import app.core.user.passport.profile.callback.ResultCallback;

public class NicknameModifyIgnoreCallback implements ResultCallback {

    public NicknameModifyIgnoreCallback(CommentCreatePresenter presenter) {

    }

    @Override
    public void onSuccess(Result res) {
        // The cast only checks the result type; a different result type throws here.
        ModifyNicknameResult result = (ModifyNicknameResult) res;
    }

    @Override
    public void onFailure(Result res) {
        ModifyNicknameResult result = (ModifyNicknameResult) res;
    }
}
