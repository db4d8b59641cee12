package core.base.push.impl.utils;

import app.core.push.notify.util.LogUtil2;
import app.platform.net.ApiChainContext;
import app.platform.net.ResponseInterceptor;

/**
 * Receives the answer to a push delete feedback request and logs its outcome.
 */
public class AvatarEditView implements ResponseInterceptor {
    @Override
    public void onResponse(ApiChainContext context) {
        if (context != null) {
            LogUtil2.logDebug("PushHttpFeedback", "code " + context.getCode() + " " + context.getMessage());
        }
    }
}
