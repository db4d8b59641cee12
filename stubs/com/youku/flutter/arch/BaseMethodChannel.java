// Stand-in for the app's Flutter channel base (com.youku.flutter.arch): a named method channel a
// Flutter page talks to native code through. No Flutter engine is present in this build, so no
// page is attached: the channel is there once attach() gives it a messenger.
package com.youku.flutter.arch;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public abstract class BaseMethodChannel implements MethodChannel.MethodCallHandler {
    protected final Context mContext;
    private MethodChannel channel;
    private WeakReference<Activity> topPage = new WeakReference<>(null);

    public BaseMethodChannel(Context context) {
        this.mContext = context;
    }

    /** Opens the channel under name on the page's messenger; calls from the page reach onMethodCall. */
    public void attach(BinaryMessenger messenger, String name, Activity page) {
        channel = new MethodChannel(messenger, name);
        channel.setMethodCallHandler(this);
        topPage = new WeakReference<>(page);
    }

    /** The channel to the page; null while no page is attached. */
    public MethodChannel getChannel() {
        return channel;
    }

    /** The page on top (the activity that attached the channel), else the channel's context. */
    public Context getTopPageContext() {
        Activity page = topPage.get();
        return page != null ? page : mContext;
    }

    @Override
    public abstract void onMethodCall(MethodCall call, MethodChannel.Result result);

    /** The page is gone: the channel lets go of it. */
    public void onReleaseChannel() {
        if (channel != null) {
            channel.setMethodCallHandler(null);
        }
        channel = null;
        topPage = new WeakReference<>(null);
    }
}
