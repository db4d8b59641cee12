// Stand-in for the Honor ID SDK (obfuscated names kept as the caller uses them): reads the sign-in result an
// activity got back. No Honor ID service answers in this build, so it is always a failed task
// (3002, cancelled, when the user backed out; else 40, service not available).
package c.o.a.b.z2;

import android.app.Activity;
import android.content.Intent;

import c.p.c.d.f.f_2;

import com.hihonor.cloudservice.common.ApiException;
import com.hihonor.cloudservice.support.account.result.SignInAccountInfo;
import com.hihonor.cloudservice.support.api.client.Status;

public class e_2 {
    public static f_2<SignInAccountInfo> c1(int resultCode, Intent data) {
        f_2<SignInAccountInfo> task = new f_2<>();
        if (resultCode == Activity.RESULT_CANCELED) {
            task.setException(new ApiException(new Status(3002, "sign-in cancelled")));
        } else {
            task.setException(new ApiException(new Status(40, "Honor ID service not available")));
        }
        return task;
    }
}
