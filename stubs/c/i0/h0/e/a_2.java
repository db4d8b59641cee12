// Stand-in for the Taobao remote-business SDK's full listener (obfuscated c.i0.h0.e): also told of
// gateway system errors (FAIL_SYS_*).
package c.i0.h0.e;

import mtopsdk.mtop.domain.MtopResponse;

public interface a_2 extends c_2 {
    void onSystemError(int requestType, MtopResponse response, Object context);
}
