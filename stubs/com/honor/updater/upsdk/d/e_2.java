// Stand-in for the Honor updater SDK's route-service query info (outside SDK): which app asks (n)
// and for which country (c_4), handed to the route client.
package com.honor.updater.upsdk.d;

import android.content.Context;

public class e_2 {
    public final Context context;
    /** The asking app's name at the route service. */
    public String n;
    /** The country code the route is asked for. */
    public String c_4;

    public e_2(Context context) {
        this.context = context;
    }
}
