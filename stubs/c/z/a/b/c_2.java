// Stand-in for the OPPO device-services SDK's relay client (com.oplus.ocs.relaykit, shipped
// obfuscated): one per process.
package c.z.a.b;

import android.content.Context;

import com.oplus.ocs.base.common.api.OplusApi;

public class c_2 extends OplusApi {
    /** The client made so far. */
    public static c_2 g;

    public final Context context;

    public c_2(Context context) {
        this.context = context;
    }
}
