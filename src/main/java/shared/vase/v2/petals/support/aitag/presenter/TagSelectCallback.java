package shared.vase.v2.petals.support.aitag.presenter;

import android.util.Log;

import com.alibaba.vase.v2.petals.ai_tag.presenter.AiTagCardPresenter;
import com.youku.arch.io.IResponse;

import cms.callback.ResponseListener;

/**
 * Answer to the "tags chosen" request of the tag card: once the server took the tags, the card
 * has done its job and is closed (on the page's DOM thread). A failed request leaves the card, so
 * the user can confirm again.
 */
public class TagSelectCallback implements ResponseListener {

    public final AiTagCardPresenter presenter;
    public final AiTagCardPresenter.HomeFeedRequest requestBuilder;

    public TagSelectCallback(AiTagCardPresenter presenter, AiTagCardPresenter.HomeFeedRequest requestBuilder) {
        this.presenter = presenter;
        this.requestBuilder = requestBuilder;
    }

    @Override
    public void onResponse(IResponse response) {
        if (response == null || !response.isSuccess()) {
            Log.e("AiTagComputeDelegate", "select tags failed: " + (response == null ? null : response.getRetCode()));
            return;
        }
        if (presenter.mData != null && presenter.mData.getPageContext() != null) {
            presenter.mData.getPageContext().runOnDomThread(new CloseRunnable(presenter));
        }
    }
}
