package app.media.dago.room.gift.board.api.prop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.live.dago.widgetlib.giftboard.api.packageget.GetPackageResponseData;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.network.IResponse;

import java.util.HashMap;
import java.util.Map;

import app.media.dago.room.gift.board.api.GiftApi;

/**
 * Fetches the user's package of props (mtop.youku.live.package.get); the answer goes to the
 * callback's onPackageGet, a failure to its onError.
 */
public class GiftPackageApi {

    public static final String API = "mtop.youku.live.package.get";

    /** post: send the request as a POST. */
    public static void fetch(boolean post, final GiftApi.GiftPackageCallback callback) {
        IRequestFactory factory = Dsl.getService(IRequestFactory.class);
        Map<String, String> params = new HashMap<>();
        params.put("appId", "1000");
        IRequest request = factory == null ? null : factory.createRequestWithMtop(API, "1.0", params, post, false);
        if (request == null) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        request.async(new IRequestCallback() {
            @Override
            public void onCallback(IResponse response) {
                GetPackageResponseData data = null;
                try {
                    JSONObject body = JSON.parseObject(response.getSource());
                    JSONObject dataObj = body == null ? null : body.getJSONObject("data");
                    data = dataObj == null ? null : dataObj.toJavaObject(GetPackageResponseData.class);
                } catch (Exception e) {
                    data = null;
                }
                if (callback != null) {
                    callback.onPackageGet(data);
                }
            }
        }, new IRequestCallback() {
            @Override
            public void onCallback(IResponse response) {
                if (callback != null) {
                    callback.onError(response == null ? "" : response.getRetMessage());
                }
            }
        });
    }
}
