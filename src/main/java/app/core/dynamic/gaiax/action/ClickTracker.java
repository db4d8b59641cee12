package app.core.dynamic.gaiax.action;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.base.AlveNiaBasePresenter;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;

import java.util.HashMap;
import java.util.Map;

import app.stats.StatsReporter;
import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Tracking of the GaiaX cards' nodes. A node's data (or its action) carries the report
 * (spm, scm, page name, arg1); the card adds its own ut params and the node's "ut" object.
 */
public class ClickTracker {

    /**
     * The card's ut params (a map, anything else is skipped) with the node's ut entries over them,
     * all as strings.
     */
    public static HashMap<String, String> buildParams(Object utParams, JSONObject ut) {
        HashMap<String, String> params = new HashMap<>();
        if (utParams instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) utParams).entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        if (ut != null) {
            for (Map.Entry<String, Object> entry : ut.entrySet()) {
                if (entry.getValue() != null) {
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return params;
    }

    /**
     * Sends the click of a node now: the report of data (an action or its report) with extra over
     * it. Data without a page name sends nothing.
     */
    public static void track(View target, JSONObject data, Map<String, String> extra) {
        if (data == null) {
            return;
        }
        ReportExtend report = reportOf(data);
        if (report == null || report.pageName == null) {
            return;
        }
        Map<String, String> params = AlveNiaBasePresenter.getTrackParams(data);
        if (extra != null) {
            params.putAll(extra);
        }
        StatsReporter.sendClick(report.pageName, report.arg1, params);
    }

    /**
     * Binds the exposure and click tracking of a node to its view: the report of data with
     * trackData and then args (either may be null) over it.
     */
    public static void trackWithArgs(View target, JSONObject data, Map<String, String> trackData, Map<String, String> args) {
        if (target == null || data == null) {
            return;
        }
        Map<String, String> params = new HashMap<>(AlveNiaBasePresenter.getTrackParams(data));
        if (trackData != null) {
            params.putAll(trackData);
        }
        if (args != null) {
            params.putAll(args);
        }
        ServiceFacade.bindAutoTracker(target, params, "all_tracker");
    }

    private static ReportExtend reportOf(JSONObject data) {
        Action action = AlveNiaBasePresenter.safeToAction(data);
        return action != null ? action.getReportExtend() : null;
    }

    /**
     * A node's item left its list: the page's exposure data is refreshed, so the views that took its
     * place are exposed with their own params.
     */
    public static void removeComponent(app.core.arch.item.ComponentItem item) {
        if (item != null) {
            ServiceFacade.refreshExposure();
        }
    }
}
