/*
 * Lets Weex JavaScript ask whether an app package is installed and start a download guide. canOpen
 * and check behave identically: after an empty-name shortcut they post a task to the ScreenState
 * task host's handler, where isAppHasInstall queries the IGuideDownloadApp service with the Weex
 * instance's context and reports a Boolean to the JS callback. A missing context or a failing
 * service call is reported as false, so JavaScript cannot tell "not installed" apart from "could
 * not check".
 */
package com.youku.live.livesdk.wkit.module;

import android.content.Context;
import android.text.TextUtils;

import app.weex.core.WeexInstance;
import app.media.live.widget.ScreenState;
import app.media.live.widget.plugin.PluginHost;
import c.live.sdk.core.thread.ThreadTaskWrapper;
import app.localplayer.util.PlayerHelper;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.download.IGuideDownloadApp;

public class DagoApp extends WXModule {
  /**
   * True is returned only when the service confirms the install; an empty name, a missing instance
   * or context, or any exception yields false.
   */
  private boolean isAppHasInstall(String packageName) {
    if (TextUtils.isEmpty(packageName))
      return false; 
    WeexInstance weexInstance = this.mWXSDKInstance;
    Context context = null;
    if (weexInstance != null)
      context = weexInstance.s; 
    if (context == null)
      return false; 
    try {
      return Dsl.getService(IGuideDownloadApp.class).isInstalled(context, packageName);
    } catch (Exception exception) {
      return false;
    } 
  }

  @JSMethod
  public void canOpen(final String packageName, final JSCallback jsCallback) {
    // The shortcut needs a callback; an empty name with a null callback still posts a task, which
    // then invokes nothing.
    if (TextUtils.isEmpty(packageName) && jsCallback != null) {
      jsCallback.invoke(Boolean.valueOf(false)); 
      return;
    }
    // The lookup runs on the handler's thread, not the JS calling thread, and the callback is
    // invoked from that thread.
    ScreenState.getInstance().taskHost.executor.handler.post(ThreadTaskWrapper.wrap(new Runnable() {
              @Override
              public void run() {
                if (DagoApp.this.isAppHasInstall(packageName)) {
                  if (jsCallback != null)
                    jsCallback.invoke(Boolean.valueOf(true)); 
                  return;
                }
                if (jsCallback != null)
                  jsCallback.invoke(Boolean.valueOf(false)); 
              }
            }));
  }

  @JSMethod
  public void check(final String packageName, final JSCallback jsCallback) {
    if (TextUtils.isEmpty(packageName) && jsCallback != null) {
      jsCallback.invoke(Boolean.valueOf(false)); 
      return;
    }
    ScreenState.getInstance().taskHost.executor.handler.post(ThreadTaskWrapper.wrap(new Runnable() {
              @Override
              public void run() {
                if (DagoApp.this.isAppHasInstall(packageName)) {
                  if (jsCallback != null)
                    jsCallback.invoke(Boolean.valueOf(true)); 
                  return;
                }
                if (jsCallback != null)
                  jsCallback.invoke(Boolean.valueOf(false)); 
              }
            }));
  }

  @JSMethod
  public void downloadAdrApp() {
    // With no plugin host nothing happens, and exceptions from the guide are swallowed, so
    // JavaScript gets no signal either way.
    PluginHost pluginHost = PlayerHelper.getPluginHost(this);
    if (pluginHost != null) {
      try {
        Dsl.getService(IGuideDownloadApp.class).guideDownload(pluginHost.getContext());
      } catch (Exception exception) {}
    } 
  }
}
