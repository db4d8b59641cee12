// Stand-in for the China Merchants Bank pay SDK (outside SDK): the api factory. This build has no bank bridge: it is never ready, refuses
// every request (code 1) and finds no result in an intent.
package ext.helper.bridge;

import android.app.Activity;
import android.content.Intent;

import cmbsdk.CmbCallback;
import cmbsdk.CmbEntryListener;
import cmbsdk.CmbRequest;
import kernel.NativeBridge;
import kernel.ReleaseCallback;

public class Room {
    public static final int CODE_UNAVAILABLE = 1;

    public static NativeBridge create(Activity activity, String appId) {
        return new Api();
    }

    private static class Api implements NativeBridge, CmbCallback, ReleaseCallback {
        @Override
        public void handleIntent(Intent intent, CmbEntryListener listener) {
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public int submit(CmbRequest request) {
            return CODE_UNAVAILABLE;
        }
    }
}
