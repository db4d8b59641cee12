// Stand-in for the passport/sign-in SDK (passport.core): its default account API for a context.
package passport.core;

import android.content.Context;

public class DefaultPassportApi implements PassportApi {
    private final Context context;

    public DefaultPassportApi(Context context) {
        this.context = context;
    }
}
