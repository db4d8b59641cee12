// Stand-in for the Taobao network gateway SDK (mtopsdk): a gateway instance that builds calls.
// The gateway address comes from the system property "mtop.host" (default http://127.0.0.1:8765).
package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

public class Mtop {
    private static final Map<String, Mtop> INSTANCES = new HashMap<>();

    public final String instanceId;
    public final Context context;

    private Mtop(String instanceId, Context context) {
        this.instanceId = instanceId;
        this.context = context;
    }

    public static synchronized Mtop instance(String instanceId, Context context) {
        Mtop mtop = INSTANCES.get(instanceId);
        if (mtop == null) {
            mtop = new Mtop(instanceId, context == null ? null : context.getApplicationContext());
            INSTANCES.put(instanceId, mtop);
        }
        return mtop;
    }

    /** The instance, made with the app's ttid when new. */
    public static synchronized Mtop instance(String instanceId, Context context, String ttid) {
        Mtop mtop = instance(instanceId, context);
        if (mtop.ttid == null) {
            mtop.l(ttid);
        }
        return mtop;
    }

    private volatile mtopsdk.mtop.domain.EnvModeEnum envMode = mtopsdk.mtop.domain.EnvModeEnum.ONLINE;

    /** Switches the gateway environment. */
    public Mtop m(mtopsdk.mtop.domain.EnvModeEnum envMode) {
        this.envMode = envMode;
        return this;
    }

    public mtopsdk.mtop.domain.EnvModeEnum getEnvMode() {
        return envMode;
    }

    private volatile String ttid;

    /** The app's ttid. */
    public String g() {
        return ttid;
    }

    /** Sets the app's ttid. */
    public Mtop l(String ttid) {
        this.ttid = ttid;
        return this;
    }

    public String getHost() {
        return System.getProperty("mtop.host", "http://127.0.0.1:8765");
    }

    /** The device id (utdid) calls are made with. */
    public String getUtdid() {
        return com.ut.device.UTDevice.getUtdid(context);
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }
}
