package im.accs.dispatch;

import app.core.imsdk.client.account.AccountInfoService;

import com.youku.yktalk.sdk.business.request.AccountPrivacyChangeRequest;
import com.youku.yktalk.sdk.business.response.AccountPrivacyChangeResponse;

/**
 * A scheduled task that changes the current account's privacy setting and hands the answer to the
 * dispatcher.
 */
public class ChangePrivacyTask implements Runnable {
    public final AccountInfoService service;
    public final AccountPrivacyChangeRequest request;
    public final CallbackDispatcher<AccountPrivacyChangeResponse> dispatcher;

    public ChangePrivacyTask(AccountInfoService service, AccountPrivacyChangeRequest request,
                             CallbackDispatcher<AccountPrivacyChangeResponse> dispatcher) {
        this.service = service;
        this.request = request;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        service.changeAccountPrivacySetting(request, dispatcher);
    }
}
