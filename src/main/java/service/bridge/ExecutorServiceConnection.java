/*
 * Re-dispatches service connection callbacks onto a caller-supplied Executor. Each callback wraps
 * the stored connection and its arguments in a task object and submits it, so the executor picks
 * the thread. onNullBinding is only dispatched on API 26 and later, and onBindingDied on API 28
 * and later; on older releases both are dropped.
 */
package service.bridge;

import bridge.NativeBridge;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import service.callbacks.ChatActionListener;
import service.callbacks.FeedModule;
import service.callbacks.NlsEngine;
import service.callbacks.ReleaseCallback;

import java.util.concurrent.Executor;

/** Forwards the connection callbacks to the wrapped connection on the given executor. */
public final class ExecutorServiceConnection extends NativeBridge{
  public static final int DEFAULT_FLAGS = 0;

  /**
   * Reached only through the submitted task objects, never called directly here.
   */
  public final ServiceConnection connection;
  /**
   * Delivery order follows the executor; one with several threads may run a disconnect task before
   * an earlier connect task.
   */
  public final Executor callbackExecutor;

  public ExecutorServiceConnection(Executor executor, ServiceConnection connection) {
    this.callbackExecutor = executor;
    this.connection = connection;
  }

  @Override
  public final void onNullBinding(ComponentName name) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      callbackExecutor.execute(new FeedModule(connection, name));
    }
  }

  @Override
  public final void onBindingDied(ComponentName name) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      callbackExecutor.execute(new ChatActionListener(connection, name));
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    callbackExecutor.execute(new ReleaseCallback(connection, name));
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    callbackExecutor.execute(new NlsEngine(connection, name, service));
  }
}
