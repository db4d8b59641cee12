// Stand-in for the Honor handover SDK entry (com.hihonor.android.magicx.connect.handover): sends
// the app's continuity messages to the handoff service through its delegate. While no service is
// connected (always, in this stand-in: see HandoverSdkDelegate) the message is kept, not sent.
package com.hihonor.android.magicx.connect.handover;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import org.json.JSONObject;

public class HandoverSdk {
    /** The shared instance; callers create it under the class lock. */
    public static HandoverSdk a;

    /** The binding and registration. */
    public final HandoverSdkDelegate b = new HandoverSdkDelegate();

    /** The kinds of message ("msgType"). */
    public static final class MsgType {
        public static final String CONTINUITY_BROADCAST = "CONTINUITY_BROADCAST";
        public static final String CONTINUITY_STOP_BROADCAST = "CONTINUITY_STOP_BROADCAST";
        public static final String CONTINUITY_MSG = "CONTINUITY_MSG";

        private MsgType() {
        }
    }

    /** Sends the message to the handoff service, or keeps it while none is connected. */
    public void a(Context context, JSONObject message) {
        if (message == null) {
            return;
        }
        if (b.c_4 == null) {
            b.e = message;
            Log.i("HandoverSdk", "handoff service not connected, message kept: " + message);
            return;
        }
        try {
            String packageName = b.b != null ? b.b : context.getPackageName();
            b.c_4.sendMessage(packageName, message.toString());
            b.e = null;
        } catch (RemoteException ex) {
            Log.e("HandoverSdk", "sendMessage: catch RemoteException.");
        }
    }
}
