package app.main.phone.child.request;

import com.alibaba.fastjson.JSON;
import com.youku.phone.child.dto.BabyInfoDTO;

import app.core.mtop.MtopProvider;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import t.d.b.e_2;

/** Saves the baby info on the server for the signed-in user. */
public class BabySaveRequest {

    public static final String API = "mtop.youku.child.babyinfo.save";

    private final BabyInfoDTO babyInfo;

    public BabySaveRequest(BabyInfoDTO babyInfo) {
        this.babyInfo = babyInfo;
    }

    /** A null listener sends without waiting for the answer. */
    public void send(e_2 listener) {
        MtopRequest request = new MtopRequest();
        request.setApiName(API);
        request.setVersion("1.0");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        request.setData(JSON.toJSONString(babyInfo));
        mtopsdk.mtop.intf.MtopBuilder builder = MtopProvider.getMtop().build(request, MtopProvider.getTtid()).reqMethod(MethodEnum.POST);
        if (listener != null) {
            builder.b(listener);
        }
        builder.e();
    }
}
