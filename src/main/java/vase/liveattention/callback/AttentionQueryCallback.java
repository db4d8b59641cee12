/*
 * Applies a follow-state reply to the presenter: the "result" flag, or false when the API call
 * failed, is stored in the model and the button is redrawn on the page's UI handler. Unlike the
 * login variant, it never touches followRequesting and starts no request.
 */
package vase.liveattention.callback;

import com.alibaba.vase.v2.petals.liveattention.presenter.LiveAttentionPresenter;

import net.mtop.callback.MtopResult;
import net.mtop.callback.MtopCallback;

public class AttentionQueryCallback implements MtopCallback {

    public final LiveAttentionPresenter presenter;

    public AttentionQueryCallback(LiveAttentionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinished(MtopResult mtopResult, Object o) {
        // An incomplete reply leaves the model and the button unchanged.
        if (mtopResult == null || mtopResult.mtopResponse == null || mtopResult.mtopResponse.getDataJsonObject() == null) {
            return;
        }
        boolean isFollowed = false;
        if (mtopResult.mtopResponse.isApiSuccess()) {
            isFollowed = mtopResult.mtopResponse.getDataJsonObject().optBoolean("result");
        }
        presenter.mModel.setFollow(isFollowed);

        final boolean finalIsFollowed = isFollowed;
        presenter.mData.getPageContext().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                presenter.updateFollowButton(finalIsFollowed);
            }
        });
    }
}
