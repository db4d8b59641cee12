/*
 * Re-posts service connection callbacks to QualityAdapter.mainHandler. Each callback builds a task
 * from the stored connection and its arguments, so the connection runs later on that handler's
 * thread, in the order the tasks were posted. onNullBinding is forwarded only on API 26 and later,
 * and onBindingDied only on API 28 and later.
 */
package service.bridge;

import bridge.NativeBridge;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import service.callbacks.BindingDiedTask;
import service.callbacks.ConnectedTask;
import service.callbacks.MaterialResult;
import service.callbacks.NullBindingTask;
import service.callbacks.QualityAdapter;

/** Forwards the connection callbacks to the wrapped connection on the main thread handler. */
public final class MainThreadServiceConnection extends NativeBridge {
  public static final int DEFAULT_FLAGS = 0;

  public final ServiceConnection connection;

  public MainThreadServiceConnection(ServiceConnection connection) {
    this.connection = connection;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    // Posting defers the call even when this callback already runs on the handler's thread, so the
    // task never runs inline.
    Handler handler = QualityAdapter.mainHandler;
    handler.post(new ConnectedTask(connection, name, service));
  }

  @Override
  public final void onBindingDied(ComponentName name) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      Handler handler = QualityAdapter.mainHandler;
      handler.post(new BindingDiedTask(connection, name));
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    Handler handler = QualityAdapter.mainHandler;
    handler.post(new MaterialResult(connection, name));
  }

  @Override
  public final void onNullBinding(ComponentName name) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Handler handler = QualityAdapter.mainHandler;
      handler.post(new NullBindingTask(connection, name));
    }
  }
}
