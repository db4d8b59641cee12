/*
 * Handles the reply to a follow or unfollow request; the unfollow flag says which one. On API
 * success it posts a step to the UI handler. That step shows a toast for a follow only, stores the
 * new state in the model and redraws the button. On API failure the model and button stay as they
 * were.
 */
package vase.liveattention.callback;

import android.text.TextUtils;

import com.alibaba.vase.v2.petals.liveattention.presenter.LiveAttentionPresenter;
import com.youku.utils.ToastUtil;

import net.mtop.callback.MtopResult;
import net.mtop.callback.MtopCallback;

public class AttentionToggleCallback implements MtopCallback {

    public final LiveAttentionPresenter presenter;
    /**
     * True when the answered request was an unfollow, so the state written on success is its
     * negation.
     */
    public final boolean unfollow;

    public AttentionToggleCallback(LiveAttentionPresenter presenter, boolean unfollow) {
        this.presenter = presenter;
        this.unfollow = unfollow;
    }

    @Override
    public void onFinished(MtopResult mtopResult, Object o) {
        if (mtopResult == null || mtopResult.mtopResponse == null || mtopResult.mtopResponse.getDataJsonObject() == null) {
            presenter.followRequesting = false;
            return;
        }
        if (mtopResult.mtopResponse.isApiSuccess()) {
            presenter.mData.getPageContext().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!unfollow) {
                        String msg = presenter.mModel.getFollowedText();
                        // The literal text "null" is handled like an empty text and replaced by
                        // the default message.
                        if (TextUtils.isEmpty(msg) || "null".equals(msg)) {
                            msg = "关注成功";
                        }
                        ToastUtil.showToast(presenter.mData.getPageContext().getActivity(), msg);
                    }
                    presenter.followRequesting = false;
                    presenter.mModel.setFollow(!unfollow);
                    presenter.updateFollowButton(!unfollow);
                }
            });
        }
        // Cleared at once for every reply that has data, whether it succeeded or not; the posted
        // step clears it again when it runs.
        presenter.followRequesting = false;
    }
}
