/*
 * Handles the reply to a follow-state query and then sends the follow request if the user is
 * allowed to. The reply's "result" flag is stored in the presenter's model, and the follow button
 * is redrawn on the page's UI handler. Login and Taobao binding are then checked in turn. The
 * presenter's followRequesting flag is cleared on every path that does not go on to requestFollow
 * here.
 */
package vase.liveattention.callback;

import com.alibaba.vase.v2.petals.liveattention.presenter.LiveAttentionPresenter;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.api.result.TaobaoBindInfo;

import app.seltenex.passport.api.bind.callback.ResultCallback;
import app.core.common.api.account.LoginHelper;

import net.mtop.callback.MtopResult;
import net.mtop.callback.MtopCallback;

public class AttentionLoginCallback implements MtopCallback {

    public final LiveAttentionPresenter presenter;

    public AttentionLoginCallback(LiveAttentionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinished(MtopResult mtopResult, Object o) {
        // An incomplete reply ends the flow, but it still clears followRequesting so the presenter
        // is not left marked as mid-request.
        if (mtopResult == null || mtopResult.mtopResponse == null || mtopResult.mtopResponse.getDataJsonObject() == null) {
            presenter.followRequesting = false;
            return;
        }
        // Any API failure counts as not followed, and optBoolean also gives false when "result" is
        // absent.
        boolean isFollowed = false;
        if (mtopResult.mtopResponse.isApiSuccess()) {
            isFollowed = mtopResult.mtopResponse.getDataJsonObject().optBoolean("result");
        }
        presenter.mModel.setFollow(isFollowed);

        // Copied into an effectively final local so the anonymous Runnable can capture it.
        final boolean finalIsFollowed = isFollowed;
        presenter.mData.getPageContext().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                presenter.updateFollowButton(finalIsFollowed);
            }
        });

        if (LoginHelper.isLoggedIn()) {
            // A Taobao account must be bound before the follow request is sent
            Passport.getTaobaoBindInfo(new ResultCallback<TaobaoBindInfo>() {
                @Override
                public void onSuccess(TaobaoBindInfo taobaoBindInfo) {
                    if (taobaoBindInfo.mBinded) {
                        // Reads the model's follow state, which was set from this reply just
                        // above.
                        LiveAttentionPresenter.requestFollow(presenter, presenter.mModel.isFollow());
                    } else {
                        presenter.followRequesting = false;
                        // PassportBindCallback keeps this callback so it can reach the presenter
                        // and call requestFollow once binding succeeds.
                        Passport.bindTaobao(new PassportBindCallback(AttentionLoginCallback.this), "");
                    }
                }

                @Override
                public void onFailure(TaobaoBindInfo taobaoBindInfo) {
                    presenter.followRequesting = false;
                }
            });
        } else {
            // When not logged in, the login screen is opened and this follow is dropped; nothing
            // here resumes it after login.
            LoginHelper.startLogin(presenter.mData.getPageContext().getActivity());
            presenter.followRequesting = false;
        }
    }
}
