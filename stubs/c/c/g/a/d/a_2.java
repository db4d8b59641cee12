// Stand-in for the Alibaba user (sign-in) SDK's data callback (shipped obfuscated as c.c.g.a.d.a):
// the answer of a number-auth query, its data or an error code and reason.
package c.c.g.a.d;

import java.util.Map;

public interface a_2 {
    void onSuccess(Map<String, String> result);

    void onFail(int errCode, String reason);
}
