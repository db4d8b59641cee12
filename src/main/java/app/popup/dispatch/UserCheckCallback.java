/*
 * Takes the result of a user check for a HuDongPopRequest and passes the verdict to the AppInfo
 * inside a Runnable posted to its handler. The status given at construction and the manager's
 * current key code are compared against the request when the result arrives, so a stale answer
 * becomes a failure.
 */
package app.popup.dispatch;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.norm.IUserCheckRequestListener;
import com.alibaba.poplayer.trigger.HuDongPopRequest;

import app.util.LogUtils;

import java.util.Map;

public class UserCheckCallback implements IUserCheckRequestListener {

    public final AppInfo manager;
    public final HuDongPopRequest request;
    public final PopRequest.Status status;

    public UserCheckCallback(AppInfo manager, HuDongPopRequest request, PopRequest.Status status) {
        this.manager = manager;
        this.request = request;
        this.status = status;
    }

    @Override
    public void onFinished(boolean shouldPop, final Map<String, Object> result) {
        try {
            LogUtils.logInfo("startPopCheckRequest.FaceAdapter.sendUserCheckRequest.onFinished.shouldPop=%s uuid=%s",
                    shouldPop, HuDongPopRequest.getUUID(request));
            // If getKeyCode() returns null, the NullPointerException is caught below and neither
            // onUserCheckPassed nor onUserCheckFailed runs.
            if (request.getStatus() != status || !request.getKeyCode().equals(manager.currentKeyCode)) {
                LogUtils.logInfo("startPopCheckRequest.FaceAdapter.sendUserCheckRequest.onFinished.keyCode check failed!!shouldPop=%s uuid=%s",
                        shouldPop, HuDongPopRequest.getUUID(request));
                shouldPop = false;
            }

            // shouldPop may be reassigned above, so a final copy is needed for the anonymous
            // Runnable to read it.
            final boolean popAllowed = shouldPop;
            manager.handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtils.logInfo("startPopCheckRequest.FaceAdapter.sendUserCheckRequest.handler.backToUiThread.");

                        if (popAllowed) {
                            // The response map is stored on the request before onUserCheckPassed
                            // is called with it.
                            request.setPopCheckResponse(result);
                            manager.onUserCheckPassed(request);
                        } else {
                            manager.onUserCheckFailed(request);
                        }
                    } catch (Throwable e) {
                        // Errors thrown on the handler thread are logged here and do not
                        // propagate.
                        LogUtils.logException(false, "startPopCheckRequest.onFinished.postMainThread.run.error", e);
                    }
                }
            });

        } catch (Throwable e) {
            LogUtils.logException(false, "startPopCheckRequest.onFinished.error", e);
        }
    }
}
