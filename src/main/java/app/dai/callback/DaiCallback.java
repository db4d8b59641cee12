package app.dai.callback;

import com.youku.behaviorsdk.algocall.DAIErrorInfo;

/** Told how a run of an on-device AI model ended: its outputs (a result map first) or its error. */
public interface DaiCallback {
    void onSuccess(Object... args);

    void onError(DAIErrorInfo info);
}
