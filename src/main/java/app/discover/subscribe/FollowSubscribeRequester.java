/*
 * Sends one batch subscribe request for a list of target ids and reports the API outcome through
 * SubscribeCallback. batchSubscribe serializes the ids to a JSON array string and adds the guid
 * and fixed platform and did values. It then builds a GET MtopRequest whose listener forwards
 * isApiSuccess to the callback.
 */
package app.discover.subscribe;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ReflectUtil;

import app.core.debug.api.config.DebugConfig;
import app.core.config.AppConfig;
import app.core.mtop.MtopProvider;
import t.d.b.e_2;
import t.d.b.i_2;

public class FollowSubscribeRequester {

    public void batchSubscribe(List<String> aSuidList, SubscribeCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        // The ids travel as one JSON array string, for example ["a","b"].
        map.put("targetIds", JSON.toJSONString(aSuidList));
        String Guid = ((AppConfig) null).guid;
        map.put("guid", Guid);
        map.put("platform", "0");
        map.put("did", "6");
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.tudou.subscribe.relation.RelationServiceMTOP.batchCreate");
        request.setVersion("1.0");
        request.setNeedEcode(false);
        // The parameter map is flattened into the request's data string.
        request.setData(ReflectUtil.convertMapToDataStr(map));
        ((MtopProvider) null).getBuilder()
                .build(request, MtopProvider.getTtid())
                .b(new e_2() {
                    @Override
                    public void onFinished(i_2 mtopResult, Object o) {
                        MtopResponse response = mtopResult.a;
                        // With a null callback the outcome is dropped.
                        if (callback != null) {
                            // true only when the API reports success; any other response gives
                            // false.
                            final boolean isSuccess = response.isApiSuccess();
                            callback.onFinished(isSuccess);
                        }
                    }
                })
                .reqMethod(MethodEnum.GET)
                .e();
    }

    /**
     * Single-method callback receiving the batch outcome.
     */
    public interface SubscribeCallback {

        void onFinished(boolean success);

    }

}
