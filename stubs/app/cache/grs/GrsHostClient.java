// Stand-in for the Honor route service (GRS) client (outside SDK): it resolves a service's server
// address. Here the address comes from the setting "grs.host" (a system property pointing at this
// machine's server stand-in); without it there is no route and callers use their fallback.
package app.cache.grs;

import android.content.Context;

import com.honor.updater.upsdk.d.e_2;

public class GrsHostClient {
    public final Context context;
    public final e_2 queryInfo;

    public GrsHostClient(Context context, e_2 queryInfo) {
        this.context = context;
        this.queryInfo = queryInfo;
    }

    /** The address of serviceName's key ("ROOT" for its root), or null when none is set. */
    public String getUrl(String serviceName, String key) {
        String host = System.getProperty("grs.host");
        return host == null || host.isEmpty() ? null : host;
    }
}
