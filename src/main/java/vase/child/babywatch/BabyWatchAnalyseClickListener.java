/*
 * Forwards a tap on the baby watch analysis card to ActionUtils, using the card DTO's action and
 * the service of the view's presenter.
 */
package vase.child.babywatch;

import android.view.View;

import app.child.alvenia.ActionUtils;

import com.alibaba.vase.v2.petals.child.baby_watch_analyse.BabyWatchAnalysePresenter;
import com.alibaba.vase.v2.petals.child.baby_watch_analyse.BabyWatchAnalyseView;
import com.alibaba.vase.v2.petals.child.baby_watch_analyse.dto.BabyWatchAnalyseDTO;
import com.youku.phone.child.vase.base.CPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class BabyWatchAnalyseClickListener implements View.OnClickListener {

    public final BabyWatchAnalyseView view;
    public final BabyWatchAnalyseDTO dto;

    public BabyWatchAnalyseClickListener(BabyWatchAnalyseView view, BabyWatchAnalyseDTO dto) {
        this.view = view;
        this.dto = dto;
    }

    @Override
    public final void onClick(View receiver) {
        CPresenter mPresenter = (BabyWatchAnalysePresenter) view.mPresenter;
        // A null presenter makes this check throw, so the action is invoked only when a presenter
        // is present. The cast also requires a BabyWatchAnalysePresenter.
        Intrinsics.checkNotNullExpressionValue(mPresenter, "mPresenter");
        ActionUtils.invokeAction(mPresenter.getService(), dto.getAction());
    }

}
