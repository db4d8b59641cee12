package app.core.imsdk.client.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.yktalk.sdk.business.request.AccountPrivacyChangeRequest;
import com.youku.yktalk.sdk.business.request.AccountPrivacyGetRequest;
import com.youku.yktalk.sdk.business.response.AccountPrivacyChangeResponse;
import com.youku.yktalk.sdk.business.response.AccountPrivacyGetResponse;

import app.core.mtop.MtopProvider;
import im.accs.dispatch.CallbackDispatcher;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The IM account service: reads and changes the current account's private-message privacy
 * setting. The calls run on the calling thread (a scheduled task) and answer through the
 * dispatcher, which delivers on the main thread.
 */
public class AccountInfoService {
    static final String API_PRIVACY_GET = "mtop.youku.yktalk.account.privacy.get";
    static final String API_PRIVACY_CHANGE = "mtop.youku.yktalk.account.privacy.update";

    public static class AccountInfoServiceHolder {
        public static final AccountInfoService INSTANCE = new AccountInfoService();
    }

    public void getAccountPrivacySetting(AccountPrivacyGetRequest request,
                                         CallbackDispatcher<AccountPrivacyGetResponse> dispatcher) {
        JSONObject data = new JSONObject();
        data.put("curAccountType", request.getCurAccountType());
        send(API_PRIVACY_GET, data, AccountPrivacyGetResponse.class, dispatcher);
    }

    public void changeAccountPrivacySetting(AccountPrivacyChangeRequest request,
                                            CallbackDispatcher<AccountPrivacyChangeResponse> dispatcher) {
        JSONObject data = new JSONObject();
        data.put("curAccountType", request.getCurAccountType());
        data.put("msgSenderConstraintLevel", request.getMsgSenderConstraintLevel());
        send(API_PRIVACY_CHANGE, data, AccountPrivacyChangeResponse.class, dispatcher);
    }

    private <T> void send(String api, JSONObject data, Class<T> resultType, CallbackDispatcher<T> dispatcher) {
        MtopResponse response;
        try {
            MtopRequest mtopRequest = new MtopRequest();
            mtopRequest.setApiName(api);
            mtopRequest.setVersion("1.0");
            mtopRequest.setNeedEcode(true);
            mtopRequest.setNeedSession(true);
            mtopRequest.setData(data.toJSONString());
            response = MtopProvider.getInstance().build(mtopRequest, MtopProvider.getTtid()).syncRequest();
        } catch (Exception e) {
            response = null;
        }
        if (response == null || !response.isApiSuccess()) {
            dispatcher.deliverFailure(response == null ? "" : response.getRetCode(),
                    response == null ? "request failed" : response.getRetMsg());
            return;
        }
        try {
            dispatcher.deliverSuccess(response.getDataJsonObject() == null ? null
                    : JSON.parseObject(response.getDataJsonObject().toString(), resultType));
        } catch (Exception e) {
            dispatcher.deliverFailure(response.getRetCode(), e.getMessage());
        }
    }
}
