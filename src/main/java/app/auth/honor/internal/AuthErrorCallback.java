/*
 * Turns an error report into a failed Task. onError wraps the ErrorStatus values in a Status
 * inside an ApiException and sets it on the TaskSource. Whoever holds that source's task then sees
 * the failure, as the Task returned by HonorSignInClient.silentSignIn does.
 */
package app.auth.honor.internal;

import android.content.Context;

import app.auth.core.spi.AuthMarker;
import app.auth.task.TaskSource;

import com.hihonor.cloudservice.common.ApiException;
import com.hihonor.cloudservice.support.api.client.Status;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public class AuthErrorCallback implements AuthMarker {
    public final String accountName;
    public final TaskSource callback;
    public final Context context;

    public AuthErrorCallback(Context context, String accountName, TaskSource callback) {
        this.context = context;
        this.accountName = accountName;
        this.callback = callback;
    }

    public void onError(ErrorStatus errorStatus) {
        this.callback.setException(new ApiException(new Status(errorStatus.c_4, errorStatus.m)));
    }
}
