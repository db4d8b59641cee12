package im.accs.dispatch;

import com.youku.yktalk.sdk.business.request.MyTargetAccountSettingInfoRequest;
import com.youku.yktalk.sdk.business.response.MyTargetAccountSettingInfoResponse;

/**
 * A scheduled task that asks for the target accounts the current account has a setting about and
 * hands the answer to the dispatcher.
 */
public class HomePageContentDelegate implements Runnable {
    public final AccountInfoServiceHolder.ChatApi infoService;
    public final MyTargetAccountSettingInfoRequest request;
    public final CallbackDispatcher<MyTargetAccountSettingInfoResponse> dispatcher;

    public HomePageContentDelegate(AccountInfoServiceHolder.ChatApi infoService, MyTargetAccountSettingInfoRequest request,
                                   CallbackDispatcher<MyTargetAccountSettingInfoResponse> dispatcher) {
        this.infoService = infoService;
        this.request = request;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        infoService.getMyTargetAccountSettingInfo(request, dispatcher);
    }
}
