/*
 * Handles a tap on a SmartV4 card's reserve button. After a network check it reports a click whose
 * spm and params describe reserving or cancelling, then asks AdStatsReporter to add or cancel the
 * reservation. A cancellation reports back through ReserveV4Listener and an addition through
 * ReserveV4Callback; both update the presenter once the result arrives.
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

import com.alibaba.vase.v2.petals.smart.presenter.SmartV4Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;

import java.util.Map;
import java.util.Objects;

public class ReserveV4ClickListener implements View.OnClickListener {
    public final SmartV4Presenter presenter;

    public ReserveV4ClickListener(SmartV4Presenter smartV4Presenter) {
        this.presenter = smartV4Presenter;
    }

    @Override
    public void onClick(View view) {
        // The report data is fetched before any check, so it is looked up even for offline taps.
        ReportExtend reportExtend = DebugModule.getActionReportExtend((BasicItemValue) this.presenter.mData.getProperty());
        final SmartV4Presenter smartV4Presenter = this.presenter;
        Objects.requireNonNull(smartV4Presenter);
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showToast(R.string.tips_no_network);
        } else if (smartV4Presenter.mModel != null && smartV4Presenter.mModel.getReserve() != null) {
            boolean isReserve = smartV4Presenter.mModel.getReserve().isReserve;
            try {
                ReportExtend clonedExtend = (ReportExtend) reportExtend.clone();
                StringBuilder sb = new StringBuilder();
                sb.append(reportExtend.spm);
                sb.append(isReserve ? "_unreserve" : "_reserve");
                clonedExtend.spm = sb.toString();
                // extraStrings lives on the presenter and is reused across clicks, so clearing it
                // first drops keys left by earlier taps. For example, a reserved item sends
                // reserve = "0", the spm suffix "_unreserve" and actionName "cancel_reserve".
                smartV4Presenter.extraStrings.clear();
                smartV4Presenter.extraStrings.put("reserve", isReserve ? "0" : "1");
                Map<String, String> params = ReportUtils.buildReportParams(clonedExtend, smartV4Presenter.extraStrings);
                // A null result from buildReportParams is still sent, just without actionName.
                if (params != null) {
                    params.put("actionName", isReserve ? "cancel_reserve" : "reserve");
                }
                StatsReporter.sendClickEvent(clonedExtend.pageName, clonedExtend.arg1, params);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            Context context = smartV4Presenter.mView.getRenderView().getContext();
            // A wrapped context is replaced by its host context, and a null context skips the
            // request entirely.
            if (context instanceof ContextProvider) {
                context = ((ContextProvider) context).getHostContext();
            }
            if (context != null) {
                if (isReserve) {
                    AdStatsReporter.cancelReserve(context, smartV4Presenter.mModel.item, new ReserveV4Listener(smartV4Presenter));
                } else {
                    AdStatsReporter.addReserve(context, smartV4Presenter.mModel.item, new ReserveV4Callback(smartV4Presenter));
                }
            }
        }
    }
}
