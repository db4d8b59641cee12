// Stand-in for the disaster-recovery SDK's client (app.danmaku.disaster): asks whether an API has
// a backup route. The backup service is not reachable from here, so every answer says the route
// is switched off, and callers keep their normal route.
package app.danmaku.disaster;

import android.content.Context;

public final class DisasterAuthClient {
    private static Context appContext;

    private DisasterAuthClient() {
    }

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static DisasterAuthResponse fetch(DisasterAuthRequest request) {
        DisasterAuthResponse response = new DisasterAuthResponse();
        response.enabled = false;
        return response;
    }

    public static DisasterAuthResponse send(DisasterAuthRequest request) {
        return fetch(request);
    }
}
