// Stand-in for the Taobao remote-business SDK's result listener (obfuscated c.i0.h0.e): told once
// a gateway call finished, with its response.
package c.i0.h0.e;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public interface c_2 {
    void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context);

    void onError(int requestType, MtopResponse response, Object context);
}
