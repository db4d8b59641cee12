// Stand-in for the Honor ID SDK (obfuscated names kept as the caller uses them): the Honor ID sign-in client.
// No Honor ID service is reachable from this build: silent sign-in fails with status 40 and there
// is no sign-in screen to open (b() is null), so every sign-in through it is refused.
package c.p.c.c.a.c;

import android.app.Activity;
import android.content.Intent;

import c.p.c.d.f.f_2;

import com.hihonor.cloudservice.common.ApiException;
import com.hihonor.cloudservice.support.account.request.SignInOptions;
import com.hihonor.cloudservice.support.account.result.SignInAccountInfo;
import com.hihonor.cloudservice.support.api.client.Status;

public class a_2 {
    public final Activity activity;
    public final SignInOptions options;

    public a_2(Activity activity, SignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /** The sign-in screen of the Honor ID app; null, as no Honor ID app is available. */
    public Intent b() {
        return null;
    }

    /** Silent sign-in: fails at once with status 40 (service not available). */
    public f_2<SignInAccountInfo> c() {
        f_2<SignInAccountInfo> task = new f_2<>();
        task.setException(new ApiException(new Status(40, "Honor ID service not available")));
        return task;
    }
}
