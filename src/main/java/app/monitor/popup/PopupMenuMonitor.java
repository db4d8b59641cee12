/*
 * Reports the lifecycle of popup-menu API calls to AppMonitor as dimension-only stats. A static
 * block registers one monitor point with nine string dimensions and an empty measure set when the
 * class loads. Three synchronized methods each commit one record for a request, a response or a
 * failure. Each fills all nine dimensions, uses placeholders for those that do not apply, and
 * records the stage as a number.
 */
package app.monitor.popup;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

/**
 * 菜单弹层监控
 */
public class PopupMenuMonitor {
    /**
     * Module and point names must match between register and every commit, or the records do not
     * belong to the registered point.
     */
    public static final String MODULE_NAME = "popup_menu_monitor";
    public static final String MONITOR_POINT = "popup_menu_monitor_api";
    /**
     * Stage codes are sent as strings such as "1", "2" or "3" in the stage dimension.
     */
    public static final int STAGE_COMMIT_REQUEST = 1;
    public static final int STAGE_COMMIT_RESPONSE = 2;
    public static final int STAGE_COMMIT_FAILURE = 3;

    /**
     * Values of the topOperate dimension. true becomes "1" and false becomes "2".
     */
    public static final String STACK_BOTTOM_OPERATE = "2";
    public static final String STACK_TOP_OPERATE = "1";

    static {
        // Every name here must match a key set in the commit methods. A key that is not registered
        // is not part of the dimension set.
        String[] constantDimensions = new String[]{
                "stage", "scene", "businessType",
                "contentId", "errorCode", "errorMsg",
                "request", "response", "topOperate",
        };
        //创建维度
        DimensionSet dimensionSet = DimensionSet.create();
        for (String dimensionName : constantDimensions) {
            dimensionSet.addDimension(dimensionName);
        }
        // The measure set is empty, so each commit carries only dimension values.
        AppMonitor.register(MODULE_NAME, MONITOR_POINT, MeasureSet.create(), dimensionSet);
    }

    //commit request
    public static synchronized void commitRequest(
            String scene,
            int businessType,
            String contentId,
            String request,
            boolean isTopOperate) {
        //创建维度
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        // A request record always has errorCode "-1" and empty errorMsg and response.
        dimensionValueSet.setValue("stage", String.valueOf(PopupMenuMonitor.STAGE_COMMIT_REQUEST));
        dimensionValueSet.setValue("scene", scene);
        dimensionValueSet.setValue("businessType", String.valueOf(businessType));
        dimensionValueSet.setValue("contentId", contentId);
        dimensionValueSet.setValue("errorCode", "-1");
        dimensionValueSet.setValue("errorMsg", "");
        dimensionValueSet.setValue("request", request);
        dimensionValueSet.setValue("response", "");
        // For example, isTopOperate false gives topOperate "2".
        dimensionValueSet.setValue("topOperate", isTopOperate ? PopupMenuMonitor.STACK_TOP_OPERATE : PopupMenuMonitor.STACK_BOTTOM_OPERATE);

        // Commits with an empty measure value set to match the registration.
        AppMonitor.Stat.commit(
                PopupMenuMonitor.MODULE_NAME,
                PopupMenuMonitor.MONITOR_POINT,
                dimensionValueSet,
                MeasureValueSet.create());
    }

    //commit response
    public static synchronized void commitResponse(
            String scene,
            int businessType,
            String contentId,
            String response,
            boolean isTopOperate) {
        //创建维度
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        // A response record mirrors the request record, but request is left empty and response
        // holds the payload.
        dimensionValueSet.setValue("stage", String.valueOf(PopupMenuMonitor.STAGE_COMMIT_RESPONSE));
        dimensionValueSet.setValue("scene", scene);
        dimensionValueSet.setValue("businessType", String.valueOf(businessType));
        dimensionValueSet.setValue("contentId", contentId);
        dimensionValueSet.setValue("errorCode", "-1");
        dimensionValueSet.setValue("errorMsg", "");
        dimensionValueSet.setValue("request", "");
        dimensionValueSet.setValue("response", response);
        dimensionValueSet.setValue("topOperate", isTopOperate ? PopupMenuMonitor.STACK_TOP_OPERATE : PopupMenuMonitor.STACK_BOTTOM_OPERATE);

        AppMonitor.Stat.commit(
                PopupMenuMonitor.MODULE_NAME,
                PopupMenuMonitor.MONITOR_POINT,
                dimensionValueSet,
                MeasureValueSet.create());
    }

    //commit failure
    public static synchronized void commitFailure(
            String scene,
            int businessType,
            String contentId,
            String errorCode,
            String errorMsg,
            String request,
            String response,
            boolean isTopOperate) {
        //创建维度
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        // A failure record passes every field through, including both request and response, so a
        // caller can log either or both.
        dimensionValueSet.setValue("stage", String.valueOf(PopupMenuMonitor.STAGE_COMMIT_FAILURE));
        dimensionValueSet.setValue("scene", scene);
        dimensionValueSet.setValue("businessType", String.valueOf(businessType));
        dimensionValueSet.setValue("contentId", contentId);
        // Unlike the other two stages, errorCode is whatever the caller passes, including null.
        dimensionValueSet.setValue("errorCode", errorCode);
        dimensionValueSet.setValue("errorMsg", errorMsg);
        dimensionValueSet.setValue("request", request);
        dimensionValueSet.setValue("response", response);
        dimensionValueSet.setValue("topOperate", isTopOperate ? PopupMenuMonitor.STACK_TOP_OPERATE : PopupMenuMonitor.STACK_BOTTOM_OPERATE);

        AppMonitor.Stat.commit(
                PopupMenuMonitor.MODULE_NAME,
                PopupMenuMonitor.MONITOR_POINT,
                dimensionValueSet,
                MeasureValueSet.create());
    }
}
