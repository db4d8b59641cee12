// Stand-in for the Honor GRS SDK (com.hihonor.framework.network.grs): who asks for a route: the app
// name (n) and the service (c_4), registration (p) and issue (q) countries.
package com.hihonor.framework.network.grs;

import android.content.Context;

public class GrsBaseInfo {
    public final Context context;
    public String n;
    public String c_4;
    public String p;
    public String q;

    public GrsBaseInfo(Context context) {
        this.context = context;
    }

    /**
     * The key of this info's cached routes: the package (with the context), the app name and the
     * countries (withCountries).
     */
    public String b(boolean withAppName, boolean withCountries, Context ctx) {
        StringBuilder sb = new StringBuilder();
        if (ctx != null) {
            sb.append(ctx.getPackageName());
        }
        if (withAppName) {
            sb.append('|').append(n == null ? "" : n);
        }
        if (withCountries) {
            sb.append('|').append(c_4 == null ? "" : c_4).append('|').append(p == null ? "" : p)
                    .append('|').append(q == null ? "" : q);
        }
        return sb.toString();
    }
}
