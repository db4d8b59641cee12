package app.core.live.widgetlib.interactive.giftboard.presenter.request;

import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;

import app.core.live.widgetlib.interactive.giftboard.presenter.GiftPresenter;
import app.live.room.core.monitor.AlarmReporter;

/**
 * A failed prop use: reported with the server's code and message, and the message goes to the
 * board.
 */
public class PropUseFailCallback implements IRequestCallback {

    public final GiftPresenter.GiftPackageCallback callback;
    public final AlarmReporter reporter;

    public PropUseFailCallback(GiftPresenter.GiftPackageCallback callback, AlarmReporter reporter) {
        this.callback = callback;
        this.reporter = reporter;
    }

    @Override
    public void onCallback(IResponse response) {
        String code = response == null ? "" : response.getRetCode();
        String message = response == null ? "" : response.getRetMessage();
        AlarmReporter.reportFailure(reporter, code, message);
        PropSendThrottle.notifyFailure(callback, message);
    }
}
