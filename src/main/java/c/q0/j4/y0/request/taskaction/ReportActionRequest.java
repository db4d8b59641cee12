/*
 * Wraps a ReportActionReqPO in request params and builds the mtop config for the report-action API
 * at version 1.0. typeRef gives the expected response shape, an MtopApiResponse holding a
 * ReportActionResPO, for parsing.
 */
package c.q0.j4.y0.request.taskaction;

import app.main.base.framework.net.mtop.request.core.BaseMtopRequest;
import app.main.base.framework.net.mtop.request.core.MtopRequestConfig;
import app.main.base.framework.net.mtop.request.core.RequestParams;

import com.alibaba.fastjson.TypeReference;
import com.youku.phone.task.server.api.data.ReportActionReqPO;
import com.youku.phone.task.server.api.data.ReportActionResPO;
import com.youku.us.baseframework.server.api.core.net.MtopApiResponse;

import mtopsdk.mtop.domain.MethodEnum;

public class ReportActionRequest extends BaseMtopRequest<ReportActionReqPO, ReportActionResPO> {

    /**
     * The anonymous subclass keeps the full generic type past erasure, so fastjson can read the
     * nested response type at runtime.
     */
    public TypeReference typeRef = new TypeReference<MtopApiResponse<ReportActionResPO>>(){
    };

    public ReportActionRequest(ReportActionReqPO po) {
        RequestParams<ReportActionReqPO> paramsData = new RequestParams<ReportActionReqPO>();
        paramsData.setData(po);
        this.params = paramsData;
        new TypeReference<ReportActionResPO>() {};
    }

    @Override
    public MtopRequestConfig buildMtopRequest() {
        MtopRequestConfig request = new MtopRequestConfig<>();
        // On the returned config, only apiName and version are assigned.
        request.apiName = "mtop.youku.taskpage.taskpageservice.reportaction";
        MethodEnum method = MethodEnum.GET;
        request.version = "1.0";
        return request;
    }
}
