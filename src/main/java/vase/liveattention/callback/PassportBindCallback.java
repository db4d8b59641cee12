/*
 * Resumes a follow after Taobao account binding. On success it calls requestFollow with the follow
 * state held in the presenter's model, which it reaches through the login callback that started
 * the binding. A failed binding does nothing.
 */
package vase.liveattention.callback;

import com.alibaba.vase.v2.petals.liveattention.presenter.LiveAttentionPresenter;
import com.youku.usercenter.passport.api.result.Result;

import app.seltenex.passport.api.bind.callback.ResultCallback;

public class PassportBindCallback implements ResultCallback<Result> {

    public final AttentionLoginCallback loginCallback;

    public PassportBindCallback(AttentionLoginCallback callback) {
        this.loginCallback = callback;
    }

    @Override
    public void onSuccess(Result result) {
        LiveAttentionPresenter presenter = loginCallback.presenter;
        LiveAttentionPresenter.requestFollow(presenter, presenter.mModel.isFollow());
    }

    /**
     * Nothing needs undoing here, because followRequesting was cleared before binding began.
     */
    @Override
    public void onFailure(Result result) {

    }
}
