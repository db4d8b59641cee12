package app.main.edu.widget.live.child.info.request;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import app.core.mtop.MtopProvider;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import t.d.b.e_2;

/**
 * Base of the edu widget's child-info gateway requests: subclasses name the API and fill the
 * parameters; the call needs the user's session.
 */
public abstract class EduRequest {

    public abstract String getApiName();

    /** The request parameters, sent as JSON data. */
    public Map<String, Object> getParams() {
        return new HashMap<>();
    }

    public void send(e_2 callback) {
        MtopRequest request = new MtopRequest();
        request.setApiName(getApiName());
        request.setVersion("1.0");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        request.setData(JSON.toJSONString(getParams()));
        Mtop mtop = MtopProvider.getMtop();
        if (mtop == null) {
            return;
        }
        mtopsdk.mtop.intf.MtopBuilder builder = mtop.build(request, MtopProvider.getTtid()).reqMethod(MethodEnum.POST);
        if (callback != null) {
            builder.b(callback);
        }
        builder.e();
    }
}
