// Stand-in for the Alibaba user (sign-in) SDK's sign-in service (shipped obfuscated as
// c.c.g.a.n.b). Sign-in is not part of this build: every token sign-in is refused.
package c.c.g.a.n;

import c.c.g.a.d.e_2;

import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;

public class b_2 {
    /** The code of a refused sign-in. */
    public static final int CODE_REFUSED = -1;

    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    /** Signs in with the token of the parameters: refused, the callback's onError is called. */
    public void c(LoginParam param, e_2 callback) {
        if (callback != null) {
            callback.onError(new RpcResponse(CODE_REFUSED, "sign-in is not available"));
        }
    }
}
