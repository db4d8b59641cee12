/*
 * Logs the SDK version on construction, holds a lazily created main-thread Handler, and opens the
 * system updater's transfer page. UpdateAndMonitorTask creates and reuses the Handler under the
 * CallApiImpl class lock and calls startTransferPage once an update request is accepted.
 */
package app.update.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.hihonor.youku.video.R;
import com.honor.updater.upsdk.a$a;

import app.common.helpers.MiscUtils;
import app.log.ReflectInvoker;

import java.util.concurrent.atomic.AtomicInteger;

public class CallApiImpl {
    /**
     * Created on first use by UpdateAndMonitorTask inside a lock on CallApiImpl.class, so one
     * Handler is shared across tasks.
     */
    public Handler mainHandler;

    // Синглтон
    public static class InstanceHolder {
        /**
         * The single shared instance is built with a null callback.
         */
        public static final CallApiImpl INSTANCE = new CallApiImpl(null);
    }

    public CallApiImpl(a$a callback) {
        new AtomicInteger();
        new AtomicInteger();
        ReflectInvoker.logInfo("CallAPIImpl", "version=" + SdkVersion.version);
    }

    public CallApiImpl() {
        new AtomicInteger();
        new AtomicInteger();
        ReflectInvoker.logInfo("CallAPIImpl", "version=" + SdkVersion.version);
    }

    // Открыьть страницу перехода
    public final void startTransferPage(Context context) {
        try {
            Uri uri = Uri.parse(context.getApplicationContext().getString(R.string.sys_updater_transfer_page_uri_string));
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addCategory("android.intent.category.DEFAULT");
            // Clearing the component and selector leaves resolution to the action, category and
            // package set here.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.putExtra("event", 1100);
            // Pinning the package means only that updater app can handle the intent; if it is
            // absent, startActivity throws and the error is logged below.
            intent.setPackage("com.hihonor.systemappsupdater");
            // NEW_TASK is required because the activity is started from the application context,
            // not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } catch (Throwable t) {
            MiscUtils.logThrowable("start transfer page error ", t, "CallAPIImpl");
        }

    }
}
