package app.main.pha.provider.bridge;

import com.taobao.pha.core.error.PHAErrorType;

import app.pha.sdk.core.bridge.PhaBridgeUtils;
import web.bridge.core.api.BridgeDispatcher;

/** Fails the PHA page's callback: an unknown handler as a reference error, anything else as unknown. */
public class FeedFailCallback implements BridgeDispatcher.FailCallback {

    private final PhaBridgeUtils.PhaBridgeCallback callback;

    public FeedFailCallback(PhaBridgeUtils.PhaBridgeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(String code, String message) {
        callback.onError("NO_HANDLER".equals(code) ? PHAErrorType.REFERENCE_ERROR : PHAErrorType.UNKNOWN_ERROR,
                code + ": " + message);
    }
}
