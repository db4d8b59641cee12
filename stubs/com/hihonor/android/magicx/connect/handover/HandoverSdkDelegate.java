// Stand-in for the Honor handover SDK's service side (com.hihonor.android.magicx.connect.handover):
// holds the binding to the system handoff service and the app's registration. This stand-in does
// not speak the handoff service's binder protocol, so a bound service is not used (its interface
// stays null) and no message leaves the app.
package com.hihonor.android.magicx.connect.handover;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import app.connect.handover.sdk.api.callback.HandoverAppCallback;

import com.hihonor.android.magicx.connect.handoff.IHandoffInterface;

import org.json.JSONObject;

public class HandoverSdkDelegate {
    private static final String TAG = "HandoverSdkDelegate";

    /** The context the service was bound with. */
    public Context a;
    /** The registered app's package name. */
    public String b;
    /** The handoff service, once connected. */
    public IHandoffInterface c_4;
    /** The app's callback. */
    public HandoverAppCallback d;
    /** The last message sent while the service was not connected. */
    public JSONObject e;
    /** How many registrations hold the binding. */
    public int f;
    /** The connection to the handoff service. */
    public final ServiceConnection g = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.w(TAG, "handoff service " + name + " connected; this build cannot talk to it");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            c_4 = null;
            b(-1);
        }
    };

    /** Registers the package with the connected service; -1 when no service is connected. */
    public int a(String packageName, HandoverAppCallback callback) {
        if (c_4 == null) {
            return -1;
        }
        try {
            int result = c_4.registerHandoffService(packageName);
            this.d = callback;
            return result;
        } catch (RemoteException ex) {
            Log.e(TAG, "registerHandover: catch RemoteException.");
            return -1;
        }
    }

    /** Tells the app's callback the registration state. */
    public void b(int state) {
        HandoverAppCallback callback = d;
        if (callback != null) {
            callback.onHandoverState(state);
        }
    }
}
