// Stand-in for WindVane's H5 location bridge (android.taobao.windvane.jsbridge.api.WVLocation):
// "getLocation" answers the page with the device's last known position,
// {"coords":{"latitude","longitude","accuracy"}}, or fails with "no location".
package android.taobao.windvane.jsbridge.api;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONException;
import org.json.JSONObject;

import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;
import web.container.bridge.plugin.JsResult2;

public class WVLocation extends JsBridge {

    @Override
    public boolean execute(String action, String params, JsCallback callback) {
        if ("getLocation".equals(action)) {
            getLocation(callback, params);
            return true;
        }
        return false;
    }

    public synchronized void getLocation(JsCallback callback, String params) {
        requestLocation(callback, params);
    }

    /** Answers with the newest last known position of the device's location providers. */
    public void requestLocation(JsCallback callback, String params) {
        Location best = null;
        try {
            LocationManager manager = mContext == null ? null
                    : (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (callback == null) {
            return;
        }
        JsResult2 result = new JsResult2();
        if (best == null) {
            result.addData("msg", "no location");
            callback.error(result);
            return;
        }
        try {
            JSONObject coords = new JSONObject();
            coords.put("latitude", best.getLatitude());
            coords.put("longitude", best.getLongitude());
            coords.put("accuracy", best.getAccuracy());
            result.addData("coords", coords);
        } catch (JSONException e) {
            // the numbers always fit
        }
        callback.success(result);
    }
}
