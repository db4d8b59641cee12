package app.vase.base.impl.petals.legal;

import com.alibaba.vase.v2.petals.nulegalitem.NULegalItemPresenterNew;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Result of the sign card's award request (mtop.youku.remain.user.main.award.v2): a successful
 * call makes the card unclickable on the UI thread; failures are only logged (debug builds).
 */
public class FeedModule implements c.i0.h0.e.a_2 {
    public final NULegalItemPresenterNew presenter;

    public FeedModule(NULegalItemPresenterNew presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
        if (response != null && response.isApiSuccess()) {
            NULegalItemPresenterNew.postText(presenter, "false");
        } else {
            NULegalItemPresenterNew.logIfDebug(presenter, response == null ? "award: no response" : "award: " + response.getRetMsg());
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object context) {
        NULegalItemPresenterNew.logIfDebug(presenter, response == null ? "award error" : "award error: " + response.getRetMsg());
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object context) {
        NULegalItemPresenterNew.logIfDebug(presenter, response == null ? "award system error" : "award system error: " + response.getRetMsg());
    }
}
