/*
 * Handles a tap on a SmartV2 card's reserve button. After a network check it reports a click whose
 * spm and params describe reserving or cancelling, then asks AdStatsReporter to add or cancel the
 * reservation. A cancellation reports back through ReserveV2Listener and an addition through
 * ReserveV2Callback; both update the presenter once the result arrives.
 */
package c.a.a.a.a.v1.syraren;

import android.content.Context;
import android.view.View;

import app.core.arch.report.ReportUtils;
import app.core.stats.StatsReporter;
import app.core.net.util.NetworkUtils;
import app.core.ui.api.toast.ToastUtil;
import app.context.ContextProvider;
import app.base.service.api.item.reserve.AdStatsReporter;

import com.alibaba.vase.v2.petals.smart.presenter.SmartV2Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;

import java.util.Map;
import java.util.Objects;

public class ReserveClickListener2 implements View.OnClickListener {
    public final SmartV2Presenter presenter;

    public ReserveClickListener2(SmartV2Presenter smartV2Presenter) {
        this.presenter = smartV2Presenter;
    }

    @Override
    public void onClick(View view) {
        // The report data is fetched before any check, so it is looked up even for offline taps.
        ReportExtend reportExtend = DebugModule.getActionReportExtend((BasicItemValue) this.presenter.mData.getProperty());
        final SmartV2Presenter smartV2Presenter = this.presenter;
        Objects.requireNonNull(smartV2Presenter);
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showToast(R.string.tips_no_network);
        } else if (smartV2Presenter.mModel != null && smartV2Presenter.mModel.getReserve() != null) {
            boolean isReserve = smartV2Presenter.mModel.getReserve().isReserve;
            try {
                ReportExtend clonedExtend = (ReportExtend) reportExtend.clone();
                StringBuilder sb = new StringBuilder();
                sb.append(reportExtend.spm);
                sb.append(isReserve ? "_unreserve" : "_reserve");
                clonedExtend.spm = sb.toString();
                // stringParams lives on the presenter and is reused across clicks, so clearing it
                // first drops keys left by earlier taps. For example, an unreserved item sends
                // reserve = "1", the spm suffix "_reserve" and actionName "reserve".
                smartV2Presenter.stringParams.clear();
                smartV2Presenter.stringParams.put("reserve", isReserve ? "0" : "1");
                Map<String, String> params = ReportUtils.buildReportParams(clonedExtend, smartV2Presenter.stringParams);
                // A null result from buildReportParams is still sent, just without actionName.
                if (params != null) {
                    params.put("actionName", isReserve ? "cancel_reserve" : "reserve");
                }
                StatsReporter.sendClickEvent(clonedExtend.pageName, clonedExtend.arg1, params);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            Context context = smartV2Presenter.mView.getRenderView().getContext();
            // A wrapped context is replaced by its host context, and a null context skips the
            // request entirely.
            if (context instanceof ContextProvider) {
                context = ((ContextProvider) context).getHostContext();
            }
            if (context != null) {
                if (isReserve) {
                    AdStatsReporter.cancelReserve(context, smartV2Presenter.mModel.item, new ReserveV2Listener(smartV2Presenter));
                } else {
                    AdStatsReporter.addReserve(context, smartV2Presenter.mModel.item, new ReserveV2Callback(smartV2Presenter));
                }
            }
        }
    }
}
