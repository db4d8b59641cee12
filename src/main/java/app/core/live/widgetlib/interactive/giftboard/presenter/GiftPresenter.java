package app.core.live.widgetlib.interactive.giftboard.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.live.dago.widgetlib.giftboard.api.packageget.GetPackageResponseData;
import com.youku.live.dago.widgetlib.giftboard.api.packageuse.UsePackageResponseData;
import com.youku.live.dago.widgetlib.giftboard.api.sendgift.SendGiftResponseData;
import com.youku.live.dago.widgetlib.giftboard.api.ujewel.UjewelResult;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftPropBean;
import com.youku.live.dago.widgetlib.interactive.gift.level.UserLevelnfoModel;

import app.chat.service.MtopRequester;

import java.util.HashMap;
import java.util.Map;

/**
 * The gift board's requests: sending a gift, the user's package of props and the coin balances.
 * Every answer goes to callback. Whether a send goes through is the server's decision (it checks
 * the balance and answers a status the board turns into a recharge prompt); nothing here lets a
 * send pass without it.
 */
public class GiftPresenter {

    public static final String API_SEND_GIFT = "mtop.youku.live.platform.gift.send";
    public static final String API_PACKAGE_GET = "mtop.youku.live.package.get";
    public static final String API_UJEWEL_GET = "mtop.youku.live.ujewel.get";

    /** What the board hears from the presenter. */
    public interface GiftPackageCallback {
        void onSendGiftResult(SendGiftResponseData result, Map<String, String> params, String boardfrom);

        void onPropDataChanged(String roomId, String message);

        void onShowToast(String roomId, String toast);

        void onPackageData(GetPackageResponseData result);

        void onUsePackageResult(UsePackageResponseData result, Map<String, String> params, GiftPropBean prop);

        void onUserLevelInfo(UserLevelnfoModel level);

        void onError(String errMessage);

        void onGetUjewel(UjewelResult result);
    }

    public GiftPackageCallback callback;
    /** Laifeng rooms price gifts in laifeng coins. */
    public boolean laifengMode;

    /** Sets the coin mode and fetches the balances for it. */
    public void setLaifengMode(boolean laifengMode) {
        this.laifengMode = laifengMode;
        requestUjewel();
    }

    /** Fetches the user's package again (type tells who asked: 1 room, 2 prop tab, 3 board). */
    public void refresh(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", "1000");
        request(API_PACKAGE_GET, params, false, new Answer() {
            @Override
            public void onData(JSONObject data) {
                GetPackageResponseData result = data == null ? null : data.toJavaObject(GetPackageResponseData.class);
                if (callback != null) {
                    callback.onPackageData(result);
                }
            }
        });
    }

    /**
     * Sends count of gift giftId in room roomId to the targets (ids joined with ",", "0" for
     * none); from says where the send came from ("board", "combo").
     */
    public void sendGiftRecord(String roomId, String userIds, String giftId, long count, final String from) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(giftId) || count <= 0) {
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("revIdListStr", TextUtils.isEmpty(userIds) ? "0" : userIds);
        params.put("giftId", giftId);
        params.put("num", String.valueOf(count));
        params.put("sources", from == null ? "" : from);
        request(API_SEND_GIFT, params, false, new Answer() {
            @Override
            public void onData(JSONObject data) {
                if (data == null) {
                    if (callback != null) {
                        callback.onError("");
                    }
                    return;
                }
                SendGiftResponseData result = data.toJavaObject(SendGiftResponseData.class);
                if (callback != null) {
                    callback.onSendGiftResult(result, params, from);
                }
                if (result != null && result.status == 200) {
                    requestUjewel();
                }
            }
        });
    }

    /** Fetches the coin and jewel balances. */
    public void requestUjewel() {
        Map<String, String> params = new HashMap<>();
        params.put("isLaifeng", laifengMode ? "1" : "0");
        request(API_UJEWEL_GET, params, false, new Answer() {
            @Override
            public void onData(JSONObject data) {
                if (data != null && callback != null) {
                    callback.onGetUjewel(data.toJavaObject(UjewelResult.class));
                }
            }
        });
    }

    private interface Answer {
        /** The answer's data object; null when it carries none. */
        void onData(JSONObject data);
    }

    private void request(String api, Map<String, String> params, boolean post, final Answer answer) {
        MtopRequester.Request request = new MtopRequester.Request();
        request.apiName = api;
        request.version = "1.0";
        request.params = params;
        request.loginRequired = post;
        new MtopRequester().request(request, new MtopRequester.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                answer.onData(data);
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
