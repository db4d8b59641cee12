package app.core.live.widgetlib.interactive.giftboard.presenter.request;

import app.core.live.widgetlib.interactive.giftboard.presenter.GiftPresenter;

/**
 * Throttle state of prop sends: when the last accepted send was, and whether the longer (1 s)
 * window applies. notifyFailure tells the board a prop send could not be made.
 */
public class PropSendThrottle {
    public static volatile long lastSendTime;
    public static volatile boolean blockEnabled = true;

    public static void notifyFailure(GiftPresenter.GiftPackageCallback callback, String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }
}
