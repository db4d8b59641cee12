// Stand-in for the OPPO device-services SDK's boost client (com.oplus.ocs.hyperboost, shipped
// obfuscated): one per process, made on its unit.
package c.z.a.a;

import android.content.Context;

import com.oplus.ocs.base.common.Feature;
import com.oplus.ocs.base.common.api.OplusApi;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends OplusApi {
    /** The features the client asks for. */
    public static List<Feature> g = new ArrayList<>();
    /** The client made so far. */
    public static c_2 k;

    public final Context context;
    public final d_2 unit;

    public c_2(Context context, d_2 unit) {
        this.context = context;
        this.unit = unit;
    }
}
