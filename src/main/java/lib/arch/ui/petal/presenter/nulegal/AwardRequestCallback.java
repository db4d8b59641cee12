package lib.arch.ui.petal.presenter.nulegal;

import com.alibaba.vase.v2.petals.nulegalitem.NULegalItemPresenter;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Result of the sign card's award request (mtop.youku.remain.user.main.award.v2): a successful
 * call makes the card unclickable on the UI thread; failures are only logged (debug builds).
 */
public class AwardRequestCallback implements c.i0.h0.e.a_2 {
    public final NULegalItemPresenter presenter;

    public AwardRequestCallback(NULegalItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
        if (response != null && response.isApiSuccess()) {
            NULegalItemPresenter.postOnRenderView(presenter, "false");
        } else {
            NULegalItemPresenter.logDebug(presenter, response == null ? "award: no response" : "award: " + response.getRetMsg());
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object context) {
        NULegalItemPresenter.logDebug(presenter, response == null ? "award error" : "award error: " + response.getRetMsg());
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object context) {
        NULegalItemPresenter.logDebug(presenter, response == null ? "award system error" : "award system error: " + response.getRetMsg());
    }
}
