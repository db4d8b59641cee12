// Stand-in for the Alibaba user (sign-in) SDK's request callback (shipped obfuscated as c.c.g.a.d.e):
// how a sign-in request ended, with the server's answer.
package c.c.g.a.d;

import com.ali.user.mobile.rpc.RpcResponse;

public interface e_2 {
    void onSuccess(RpcResponse response);

    void onError(RpcResponse response);
}
