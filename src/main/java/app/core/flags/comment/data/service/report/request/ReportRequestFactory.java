package app.core.flags.comment.data.service.report.request;

import com.alibaba.fastjson.JSONObject;

import app.core.mtop.MtopProvider;
import app.helper.net.mtop.MtopHelper;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;

/** Builds and sends (synchronously) the comment service's report request. */
public class ReportRequestFactory {
    public static final String API_REPORT = "mtop.youku.ycp.mobile.comment.report";

    public MtopRequest create(long targetId, long reportedId, int reportType, int source, String params) {
        MtopRequest request = MtopHelper.buildRequest(API_REPORT, "1.0", true, false);
        JSONObject data = new JSONObject();
        data.put("targetId", targetId);
        data.put("reportedId", reportedId);
        data.put("reportType", reportType);
        data.put("source", source);
        data.put("params", params);
        request.setData(data.toJSONString());
        return request;
    }

    /** Sends the report and waits for the answer (null when the client is missing). */
    public MtopResponse execute(long targetId, long reportedId, int reportType, int source, String params) {
        MtopBuilder builder = MtopProvider.getBuilderFactory().build(create(targetId, reportedId, reportType, source, params),
                MtopProvider.getEnvConfig());
        if (builder == null) {
            return null;
        }
        builder.reqMethod(MethodEnum.POST);
        return builder.syncRequest();
    }
}
