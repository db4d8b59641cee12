package app.media.dago.room.gift.board.api.prop;

import com.alibaba.fastjson.JSONObject;
import com.youku.live.dago.widgetlib.giftboard.api.packageget.GetPackageResponseData;

import java.util.HashMap;

import app.chat.service.MtopRequester;
import app.media.dago.room.gift.board.api.GiftApi;

/**
 * Fetches the user's package of props (mtop.youku.live.package.get); the answer goes to the
 * callback's onPackageGet, a failure to its onError.
 */
public class GiftPackageApi {

    public static final String API = "mtop.youku.live.package.get";

    /** post: send the request as a POST. */
    public static void fetch(boolean post, final GiftApi.GiftPackageCallback callback) {
        MtopRequester.Request request = new MtopRequester.Request();
        request.apiName = API;
        request.version = "1.0";
        request.params = new HashMap<>();
        request.params.put("appId", "1000");
        request.loginRequired = post;
        new MtopRequester().request(request, new MtopRequester.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (callback != null) {
                    callback.onPackageGet(data == null ? null : data.toJavaObject(GetPackageResponseData.class));
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (callback != null) {
                    callback.onError(message == null || "NO_NETWORK_SERVICE".equals(code) ? "" : message);
                }
            }
        });
    }
}
