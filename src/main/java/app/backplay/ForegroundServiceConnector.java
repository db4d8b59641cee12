/*
 * Binds to PlayAudioForegroundService2 and hands it an intent for the foreground notification by
 * calling the service's handleStartCommand directly through its local binder. bindAndSend stores
 * the intent in pendingIntent. If the service is not yet bound, it requests a bind with
 * BIND_AUTO_CREATE, and the connection callback forwards the stored intent once the binder
 * arrives; otherwise the intent is forwarded at once. The callback and forwardNotification share
 * the bound and service fields, and unbind clears both flags so the next bindAndSend binds again.
 */
package app.backplay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.player.util.PlayerHelper;

import com.youku.player2.plugin.lockplay.PlayAudioForegroundService2;

public class ForegroundServiceConnector {
    public Context context;
    public boolean bound = false;
    public PlayAudioForegroundService2 service;
    public ServiceConnection connection;
    public Intent pendingIntent;
    /**
     * Set once bindService has been called, so unbind calls unbindService only for a bind that was
     * actually requested, including one whose callback has not arrived yet.
     */
    private boolean bindRequested = false;

    public ForegroundServiceConnector(Context context) {
        this.context = context;
    }

    public void bindAndSend(Intent intent) {
        // The callback fires later, so keeping the latest intent here means a repeated call during
        // a pending bind forwards the newest intent.
        pendingIntent = intent; // 暂存 intent
        // Created once and reused so that unbindService receives the same connection object that
        // bindService was given.
        if (connection == null) {
            connection = new ServiceConnection() {
                @Override public void onServiceConnected(ComponentName name, IBinder binder) {
                    if (binder instanceof PlayAudioForegroundService2.LocalBinder) {
                        PlayerHelper.reportPlayerTLog("前台服务连接成功");
                        PlayAudioForegroundService2.LocalBinder localBinder = (PlayAudioForegroundService2.LocalBinder) binder;
                        service = localBinder.getService();
                        bound = true;
                        forwardNotification(pendingIntent);
                    }
                }
                @Override public void onServiceDisconnected(ComponentName name) {
                    // Only bound is cleared; service keeps its old reference, but
                    // forwardNotification checks bound first and so sends nothing until a
                    // reconnect.
                    bound = false;
                    PlayerHelper.reportPlayerTLog("前台服务断开连接");
                }
            };
        }
        if (!bound || service == null) {
            PlayerHelper.reportPlayerTLog("绑定前台服务 bindService()");
            Intent serviceIntent = new Intent(context, PlayAudioForegroundService2.class);
            context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
            bindRequested = true;
        } else {
            forwardNotification(intent);
        }
    }

    public void unbind() {
        if (bindRequested && context != null && connection != null) {
             PlayerHelper.reportPlayerTLog("解绑前台服务 unbindService()");
            context.unbindService(connection);
            bindRequested = false;
            bound = false;
        }
    }

    public final void forwardNotification(Intent intent) {
        if(!bound) {
            PlayerHelper.reportPlayerTLog("前台服务未连接成功，不发送前台通知");
            return;
        }
        if(service == null) {
            PlayerHelper.reportPlayerTLog("前台服务为空，不发送前台通知");
            return;
        }
        if(intent == null) {
            return;
        }
        PlayerHelper.reportPlayerTLog("展示前台通知");
        // 直接调用 PlayAudioForegroundService2 的 handleStartCommand
        service.handleStartCommand(intent);
    }
}
