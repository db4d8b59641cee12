// Stand-in for the gateway SDK's finish event (mtopsdk, obfuscated t.d.b): carries the response of
// a finished gateway call.
package t.d.b;

import mtopsdk.mtop.domain.MtopResponse;

public class i_2 {
    /** The response of the call. */
    public final MtopResponse a;

    public i_2(MtopResponse response) {
        this.a = response;
    }
}
