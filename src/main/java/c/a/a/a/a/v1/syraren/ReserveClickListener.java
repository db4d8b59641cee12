/*
 * Handles a tap on a card's reserve control. With a network and reserve data on the model, it
 * reports the click and resolves an activity context from the render view. It then cancels or
 * makes the reservation through AdStatsReporter, passing ReserveCancelCallback or
 * ReserveResultCallback to apply the outcome. Only those callbacks change the model.
 */
package c.a.a.a.a.v1.syraren;

import android.content.Context;
import android.view.View;

import com.alibaba.vase.v2.petals.smart.model.SyraRenModel;
import com.alibaba.vase.v2.petals.smart.presenter.SyraRenPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.IContract$Model;

import java.util.HashMap;
import java.util.Map;

import app.base.service.api.impl.helper.AdStatsReporter;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.platform.service.api.ui.ToastUtil2;
import app.core.device.api.util.DeviceUtils;
import app.core.arch.report.ReportUtils;
import app.context.ContextProvider;

public class ReserveClickListener implements View.OnClickListener {
    public final SyraRenPresenter presenter;

    public ReserveClickListener(SyraRenPresenter syraRenPresenter) {
        this.presenter = syraRenPresenter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Built before the network check, so it runs on every tap, even when no request follows.
        ReportExtend reportExtend = DebugModule.completeReportExtend(DebugModule.getActionReportExtend((BasicItemValue) this.presenter.mData.getProperty()));
        SyraRenPresenter syraRenPresenter = this.presenter;
        if (!DeviceUtils.isNetworkConnected()) {
            ToastUtil2.showToast(R.string.tips_no_network);
        } else {
            IContract$Model model = syraRenPresenter.mModel;
            if (!(model == null || ((SyraRenModel) model).getReserve() == null)) {
                // This is the state before the tap; it picks the report suffix, the parameters and
                // which request is sent.
                boolean isReserve = syraRenPresenter.mModel.getReserve().isReserve;
                try {
                    ReportExtend reportExtend2 = (ReportExtend) reportExtend.clone();
                    reportExtend2.spm = reportExtend.spm + (isReserve ? "_unreserve" : "_reserve");
                    HashMap<String, String> params = new HashMap<>();
                    // For example, an item not yet reserved reports spm + "_reserve", reserve=1
                    // and actionName=reserve; a reserved one reports "_unreserve", 0 and
                    // cancel_reserve.
                    params.put("reserve", isReserve ? "0" : "1");
                    Map<String, String> reportMap = ReportUtils.buildReportParams(reportExtend2, params);
                    // actionName is added only when buildReportParams returns a map; the click is
                    // reported either way.
                    if (reportMap != null) {
                        reportMap.put("actionName", isReserve ? "cancel_reserve" : "reserve");
                    }
                    ServiceFacade.utControlClick(reportExtend2.pageName, reportExtend2.arg1, reportMap);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                Context context = syraRenPresenter.mView.getRenderView().getContext();
                // A wrapping context is unwrapped to its activity context; if that yields null, no
                // request is sent, though the click has already been reported.
                if (context instanceof ContextProvider) {
                    context = ((ContextProvider) context).getActivityContext();
                }
                if (context == null) {
                    return;
                }
                if (isReserve) {
                    AdStatsReporter.cancelReserve(context, syraRenPresenter.mModel.item, new ReserveCancelCallback(syraRenPresenter));
                } else {
                    AdStatsReporter.reserve(context, syraRenPresenter.mModel.item, new ReserveResultCallback(syraRenPresenter));
                }
            }
        }
    }
}
