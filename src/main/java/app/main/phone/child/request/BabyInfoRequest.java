package app.main.phone.child.request;

import com.alibaba.fastjson.JSONObject;

import app.core.mtop.MtopProvider;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import t.d.b.e_2;

/** Asks the server for the signed-in user's baby info. */
public class BabyInfoRequest {

    public static final String API = "mtop.youku.child.babyinfo.get";

    public void send(e_2 listener) {
        MtopRequest request = new MtopRequest();
        request.setApiName(API);
        request.setVersion("1.0");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        request.setData(new JSONObject().toJSONString());
        MtopProvider.getMtop().build(request, MtopProvider.getTtid()).reqMethod(MethodEnum.GET).b(listener).e();
    }
}
