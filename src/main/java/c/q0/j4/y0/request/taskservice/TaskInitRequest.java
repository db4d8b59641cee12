/*
 * Wraps a TaskInitReqPO in request params and builds the mtop config for the task-init API at
 * version 1.0. typeRef gives the expected response shape, an MtopApiResponse holding a
 * TaskInitResPO.
 */
package c.q0.j4.y0.request.taskservice;

import app.main.base.framework.net.mtop.request.core.BaseMtopRequest;
import app.main.base.framework.net.mtop.request.core.MtopRequestConfig;
import app.main.base.framework.net.mtop.request.core.RequestParams;

import com.alibaba.fastjson.TypeReference;
import com.youku.phone.task.server.api.data.TaskInitReqPO;
import com.youku.phone.task.server.api.data.TaskInitResPO;
import com.youku.us.baseframework.server.api.core.net.MtopApiResponse;

import mtopsdk.mtop.domain.MethodEnum;

public class TaskInitRequest extends BaseMtopRequest<TaskInitReqPO, TaskInitResPO> {

    /**
     * The anonymous subclass keeps the nested generic type readable at runtime for fastjson
     * parsing.
     */
    public TypeReference typeRef = new TypeReference<MtopApiResponse<TaskInitResPO>>(){
    };

    public TaskInitRequest(TaskInitReqPO po) {
        RequestParams<TaskInitReqPO> paramsData = new RequestParams<TaskInitReqPO>();
        paramsData.setData(po);
        this.params = paramsData;
        new TypeReference<TaskInitResPO>() {};
    }

    @Override
    public MtopRequestConfig buildMtopRequest() {
        MtopRequestConfig request = new MtopRequestConfig<>();
        request.apiName = "mtop.youku.taskpage.reportservice.taskinit";
        MethodEnum method = MethodEnum.GET;
        request.version = "1.0";
        return request;
    }
}
