package app.platform.features.adolescent.listener;

import java.util.Map;

/**
 * Told how a mode switch ended; the map holds "from"/"to" or "errorCode"/"errorMessage".
 */
public interface SwitchListener {
    void onSuccess(Map<String, Object> result);

    void onFail(Map<String, Object> error);
}
