// Stand-in for the Honor ID SDK's sign-in helper: whether an Honor account is signed in on the
// device, and the account a sign-in page answered with. Sign-in is not part of this build: nobody
// is signed in and every answer is a failed sign-in.
package app.shared.account.helper.signin;

import android.content.Context;
import android.content.Intent;

import app.auth.task.api.Task;

import com.hihonor.cloudservice.common.ApiException;
import com.hihonor.cloudservice.support.account.result.SignInAccountInfo;
import com.hihonor.cloudservice.support.api.client.Status;

public class ContextHolder {
    /** The status code of a refused sign-in. */
    public static final int CODE_NOT_SIGNED_IN = 31;

    public static boolean isSignedIn(Context context) {
        return false;
    }

    /** The account of the sign-in page's answer: a failed task. */
    public static Task<SignInAccountInfo> parseSignInResult(int resultCode, Intent data) {
        Task<SignInAccountInfo> task = new Task<>();
        Task.complete(task, null, new ApiException(new Status(CODE_NOT_SIGNED_IN, "sign-in is not available")));
        return task;
    }
}
