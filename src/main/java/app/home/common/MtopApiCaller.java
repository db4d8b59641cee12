/*
 * Builds and sends a POST request to the API named in apiName. extraParams are copied into a new
 * map, system_info is added when missing, and the map is serialized to JSON as the request data,
 * with version 2.0 and no ecode or session. send requires apiName, builds the request through the
 * shared Mtop instance, applies customDomain if set and fires it with e(); results reach only the
 * callback.
 */
package app.home.common;

import com.alibaba.fastjson.JSON;
import com.youku.phone.cmsbase.dto.SystemInfo;

import java.util.HashMap;

import app.core.mtop.MtopProvider;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

import t.d.b.k_2;

public class MtopApiCaller {
    public String apiName;
    public HashMap<String,String> extraParams;
    public String customDomain;
    public final MtopBuilder buildRequest(k_2 callback) {
        //处理param，包括添加 system_info...
        HashMap paramsMap=new HashMap();
        if(extraParams!=null) {
            paramsMap.putAll(extraParams);
        }

        // A caller-supplied system_info is kept; only a missing key gets a fresh SystemInfo
        // string.
        if(paramsMap.containsKey("system_info")==false) {
            SystemInfo systemInfo = new SystemInfo();
            paramsMap.put("system_info", systemInfo.toString());
        }

        MtopRequest mtopRequest=new MtopRequest();
        mtopRequest.setApiName(apiName);
        mtopRequest.setVersion("2.0");
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(false);
        mtopRequest.setData(JSON.toJSONString(paramsMap));
        Mtop mt=MtopProvider.getMtop();

        MtopBuilder mtopBuilder=null;
        // Without an Mtop instance, null is returned and send then does nothing, so the callback
        // never fires.
        if (mt==null){return null;}
        if(callback!=null) {
            mtopBuilder = mt.build(mtopRequest, MtopProvider.getTtid()).reqMethod(MethodEnum.POST).b(callback);
        }else{
            mtopBuilder = mt.build(mtopRequest, MtopProvider.getTtid()).reqMethod(MethodEnum.POST);
        }
        return mtopBuilder;
    }

    public void send(k_2 callback) {
        // A null apiName fails immediately with an exception, before anything is built or sent.
        if(apiName==null) {
            //crash it
            throw new RuntimeException("api can not be null");
        }
        MtopBuilder mtopBuilder = buildRequest(callback);
        if(mtopBuilder!=null) {
            if(customDomain!=null) {
                mtopBuilder.setCustomDomain(customDomain);
            }
            mtopBuilder.e();
        }
    }
}
