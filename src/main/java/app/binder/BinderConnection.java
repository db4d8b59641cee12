package app.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * The binding to the mobile-services core service: bind() asks for it and gives up after
 * CONNECT_TIMEOUT_MS (ConnectTimeoutHandler); a binding is released after BIND_EXPIRY_MS
 * (BindExpiryHandler).
 */
public class BinderConnection implements ServiceConnection {
    public static final long CONNECT_TIMEOUT_MS = 10_000L;
    public static final long BIND_EXPIRY_MS = 1_800_000L;

    /** Hears how the binding went. */
    public interface ConnectCallback {
        void onConnected(IBinder binder);

        void onFailure(int code, Object extra);
    }

    public final Context context;
    public final Intent serviceIntent;
    public ConnectCallback connectCallback;
    public IBinder binder;
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper(), new ConnectTimeoutHandler(this));
    public final Handler expiryHandler = new Handler(Looper.getMainLooper(), new BindExpiryHandler(this));

    public BinderConnection(Context context, Intent serviceIntent) {
        this.context = context.getApplicationContext();
        this.serviceIntent = serviceIntent;
    }

    public int getConnectTimeoutWhat() {
        return 1001;
    }

    public int getBindExpiryWhat() {
        return 1002;
    }

    /** Binds the service; the callback hears the binder, or a failure (-1 on timeout). */
    public void bind(ConnectCallback callback) {
        this.connectCallback = callback;
        boolean started;
        try {
            started = context.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            started = false;
        }
        if (!started) {
            if (callback != null) {
                callback.onFailure(-1, null);
            }
            return;
        }
        timeoutHandler.sendEmptyMessageDelayed(getConnectTimeoutWhat(), CONNECT_TIMEOUT_MS);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        timeoutHandler.removeMessages(getConnectTimeoutWhat());
        this.binder = service;
        expiryHandler.removeMessages(getBindExpiryWhat());
        expiryHandler.sendEmptyMessageDelayed(getBindExpiryWhat(), BIND_EXPIRY_MS);
        if (connectCallback != null) {
            connectCallback.onConnected(service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.binder = null;
    }

    /** Stops the timers and forgets the binder (the caller unbinds). */
    public void reset() {
        timeoutHandler.removeMessages(getConnectTimeoutWhat());
        expiryHandler.removeMessages(getBindExpiryWhat());
        binder = null;
    }
}
