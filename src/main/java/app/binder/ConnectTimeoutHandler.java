/*
 * Handler callback for a BinderConnection's connect-timeout message: when it arrives, the pending
 * connect callback, if one is set, is failed with code -1 and null data.
 */
package app.binder;

import android.os.Handler;
import android.os.Message;

import lib.mobile.services.api.client.ConnectCallbackImpl;
import app.base.util.Logger;

// Handles the timeout message sent while binding to the core service.
public class ConnectTimeoutHandler implements Handler.Callback {

    public final BinderConnection binderAdapter;

    public ConnectTimeoutHandler(BinderConnection binderAdapter) {
        this.binderAdapter = binderAdapter;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message == null) {
            return false;
        }
        // Messages with any other what code return false, leaving them to the Handler's own
        // handleMessage.
        if (message.what == binderAdapter.getConnectTimeoutWhat()) {
            Logger.warn(
                    "BinderAdapter",
                    "In connect, bind core service time out");
            BinderConnection.ConnectCallback callback = binderAdapter.connectCallback;
            if (callback != null) {
                ((ConnectCallbackImpl) callback).onFailure(-1, null);
            }
            return true;
        }
        return false;
    }
}
