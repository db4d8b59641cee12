/*
 * Receives the result of an mtop request and tells the follow presenter the follow succeeded. It
 * does so only when both the result and its response are present and the response reports API
 * success.
 */
package app.sport.follow;

import com.youku.sport.components.sportfollow.presenter.FollowPresenter;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

public class FollowApiCallback implements MtopCallback {
    public final FollowPresenter presenter;

    public FollowApiCallback(FollowPresenter followPresenter) {
        presenter = followPresenter;
    }

    @Override
    public void onFinished(MtopResult result, Object extra) {
        if (result != null) {
            MtopResponse response = result.response;
            if (response != null && response.isApiSuccess()) {
                presenter.onFollowSuccess();
            }
        }
    }
}
