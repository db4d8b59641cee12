/*
 * Sends a page-track event for the report of the model's action, using an spmD from the event's
 * "value" object when one is given. Returns true in every case, even when nothing was reported.
 */
package app.child.alvenia.handler;

import android.text.TextUtils;

import c.q0.g4.util.AppUtils2;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.child.vase.gaiax.ChildSimpleGaiaxModel;
import com.youku.phone.child.vase.gaiax.ChildSimpleGaiaxPresenter;

public class ReportEventHandler implements AlveniaEventHandler {
    @Override
    public boolean handle(String eventName, JSONObject arg, ChildSimpleGaiaxPresenter presenter) {
        JSONObject params = arg.getJSONObject("value");
        // Stays empty when "value" is absent, and getString returns null for a missing key. Both
        // cases fall back to the unmodified report.
        String spmD = "";
        if (params != null) {
            spmD = params.getString("spmD");
        }
        if (presenter.getModel() instanceof ChildSimpleGaiaxModel) {
            Action action = ((ChildSimpleGaiaxModel) presenter.getModel()).getAction();
            if (action != null && action.report != null) {
                ReportExtend report = null;
                if (!TextUtils.isEmpty(spmD)) {
                    report = AppUtils2.withSpmD(action.report, spmD, true);
                } else {
                    report = action.report;
                }
                AppUtils2.sendPageTrack(report, null);
            }
        }
        return true;
    }
}
