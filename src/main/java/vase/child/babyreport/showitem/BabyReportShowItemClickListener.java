/*
 * Forwards a tap on a baby report show item to ActionUtils, using the DTO's action and the service
 * of the view's presenter.
 */
package vase.child.babyreport.showitem;

import android.view.View;

import app.child.alvenia.ActionUtils;

import com.alibaba.vase.v2.petals.child.baby_report.show_item.BabyReportShowItemPresenter;
import com.alibaba.vase.v2.petals.child.baby_report.show_item.BabyReportShowItemView;
import com.alibaba.vase.v2.petals.child.baby_report.show_item.dto.BabyReportShowItemDTO;
import com.youku.phone.child.vase.base.CPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class BabyReportShowItemClickListener implements View.OnClickListener {

    public final BabyReportShowItemView view;
    public final BabyReportShowItemDTO dto;

    public BabyReportShowItemClickListener(BabyReportShowItemView view, BabyReportShowItemDTO dto) {
        this.view = view;
        this.dto = dto;
    }

    @Override
    public final void onClick(View receiver) {
        // The presenter must be a BabyReportShowItemPresenter and must not be null.
        // checkNotNullExpressionValue throws on null before any action runs.
        CPresenter mPresenter = (BabyReportShowItemPresenter) view.mPresenter;
        Intrinsics.checkNotNullExpressionValue(mPresenter, "mPresenter");
        // The action is read from the DTO on every tap, so it reflects the DTO's state at that
        // moment.
        ActionUtils.invokeAction(mPresenter.getService(), dto.getAction());
    }

}
