package app.main.vip.common.bus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.context.AppContext;

/**
 * Carries a bundle to the app's in-process receivers as a local broadcast of the given action
 * (e.g. the pop layer's "com.alibaba.evnelor.EvneLor.action.POP" with its event and param).
 */
public class BundleCarrier {
    public static class Holder {
        public static final BundleCarrier instance = new BundleCarrier();
    }

    /** False when the app context is not known yet, and nothing is sent. */
    public boolean sendGlobal(String action, Bundle extras) {
        Context context = AppContext.getAppContext();
        if (context == null || action == null) {
            return false;
        }
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
