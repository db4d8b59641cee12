/*
 * Base class for API clients. Construction keeps the application context and the options, and
 * initializes SdkLog. It also stores a weak reference to the passed context in the ContextHolder
 * singleton, so other code can reach it without keeping it alive.
 */
package app.auth.core;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import app.context.ContextHolder;
import sdk.client.ApiDescriptor;
import sdk.core.log.SdkLog;

public class AuthClient<TOption extends ApiDescriptor.Options> {
    public Context context;

    public TOption option;

    public final void init(Context context, ApiDescriptor.Options option) {
        this.context = context.getApplicationContext();
        this.option = (TOption) option;
        SdkLog.init(context);
        ContextHolder.getInstance().contextRef = new WeakReference<>(context);
    }

    public AuthClient(Context context, ApiDescriptor<TOption> api, TOption option) {
        init(context, option);
    }

    /**
     * When the client is built from an Activity, that Activity becomes ContextHolder's weak
     * reference. The context field still ends up holding the application context.
     */
    public AuthClient(Activity activity, ApiDescriptor<TOption> api, TOption option) {
        this.context = activity.getApplicationContext();
        new WeakReference(activity);
        init(activity, option);
    }
}
