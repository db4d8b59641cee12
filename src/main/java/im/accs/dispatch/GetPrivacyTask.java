package im.accs.dispatch;

import app.core.imsdk.client.account.AccountInfoService;

import com.youku.yktalk.sdk.business.request.AccountPrivacyGetRequest;
import com.youku.yktalk.sdk.business.response.AccountPrivacyGetResponse;

/**
 * A scheduled task that reads the current account's privacy setting and hands the answer to the
 * dispatcher.
 */
public class GetPrivacyTask implements Runnable {
    public final AccountInfoService service;
    public final AccountPrivacyGetRequest request;
    public final CallbackDispatcher<AccountPrivacyGetResponse> dispatcher;

    public GetPrivacyTask(AccountInfoService service, AccountPrivacyGetRequest request,
                          CallbackDispatcher<AccountPrivacyGetResponse> dispatcher) {
        this.service = service;
        this.request = request;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        service.getAccountPrivacySetting(request, dispatcher);
    }
}
