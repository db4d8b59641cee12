/*
 * Wraps a NotifyStatusReportReqPO in request params and builds the mtop config for the
 * notify-status report API at version 1.0. The class extends BaseMtopRequest as a raw type, so its
 * response type is not fixed by generics.
 */
package c.q0.j4.y0.request.taskservice;

import app.main.base.framework.net.mtop.request.core.BaseMtopRequest;
import app.main.base.framework.net.mtop.request.core.MtopRequestConfig;
import app.main.base.framework.net.mtop.request.core.RequestParams;

import com.alibaba.fastjson.TypeReference;
import com.youku.phone.task.server.api.data.NotifyStatusReportReqPO;
import com.youku.us.baseframework.server.api.core.net.MtopApiResponse;

import mtopsdk.mtop.domain.MethodEnum;

public class NotifyStatusReportRequest extends BaseMtopRequest {

    /**
     * The payload is a wildcard, so the response is described without a specific data class.
     */
    public TypeReference typeRef = new TypeReference<MtopApiResponse<?>>(){
    };

    public NotifyStatusReportRequest(NotifyStatusReportReqPO po) {
        RequestParams<NotifyStatusReportReqPO> paramsData = new RequestParams<NotifyStatusReportReqPO>();
        paramsData.setData(po);
        this.params = paramsData;
        new TypeReference<MtopApiResponse<?>>() {};
    }

    @Override
    public MtopRequestConfig buildMtopRequest() {
        MtopRequestConfig request = new MtopRequestConfig<>();
        request.apiName = "mtop.youku.taskpage.reportservice.notifystatusreport";
        MethodEnum method = MethodEnum.GET;
        request.version = "1.0";
        return request;
    }
}
