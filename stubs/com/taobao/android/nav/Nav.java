// Stand-in for the Taobao navigation SDK (com.taobao.android.nav): opens a URL as an ACTION_VIEW
// intent, first inside the app, after the registered preprocessors and hookers had their say.
package com.taobao.android.nav;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Nav {
    /** Preprocessors run on every intent before it is started. */
    public static final List<e_2> a = new CopyOnWriteArrayList<>();
    /** Told when an intent could not be started. */
    public static volatile c_2 d;
    private static final List<d_2> HOOKERS = new CopyOnWriteArrayList<>();

    private final Context context;
    /** The intent being built; callers may add flags to it. */
    public final Intent h = new Intent(Intent.ACTION_VIEW);
    /** Start options (ActivityOptions bundle) of the next navigation. */
    public Bundle i;
    /** Allows leaving the app: the URL may open in another app. */
    public boolean k;
    /** Skips the preprocessors. */
    public boolean l;
    /** Skips the hookers. */
    public boolean m;
    /** The request code of the next navigation (-1: none); set by {@link #b(int)}. */
    private int requestCode = -1;

    /** Looks at an intent before navigation; false stops it. */
    public interface e_2 {
        boolean beforeNavTo(Intent intent);
    }

    /** The same preprocessor under its other name. */
    public interface NavPreprocessor extends e_2 {
    }

    /** Takes over a navigation; false means it handled it and the intent is not started. */
    public interface d_2 {
        boolean hook(Context context, Intent intent);
    }

    /** Handles an intent that could not be started; true when handled. */
    public interface c_2 {
        boolean a(Intent intent, Exception e);
    }

    public Nav(Context context) {
        this.context = context;
    }

    public static Nav c(Context context) {
        return new Nav(context);
    }

    /** Registers a hooker. */
    public static void f(d_2 hooker) {
        if (hooker != null) {
            HOOKERS.add(hooker);
        }
    }

    /** Opens the next url for a result: an activity context gets it back under requestCode. */
    public Nav b(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Nav withExtras(Bundle bundle) {
        return l(bundle);
    }

    /** Adds extras to the intent. */
    public Nav l(Bundle bundle) {
        if (bundle != null) {
            h.putExtras(bundle);
        }
        return this;
    }

    /** Opens url; false when nothing could open it. */
    public boolean k(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return i(Uri.parse(url.trim()));
    }

    public boolean toUri(String url) {
        return k(url);
    }

    /** Opens uri; false when nothing could open it. */
    public boolean toUri(Uri uri) {
        return i(uri);
    }

    /** A pending intent that opens uri inside the app. */
    public PendingIntent h(Uri uri, int requestCode, int flags) {
        Intent intent = new Intent(h).setData(uri).setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    /** Opens uri; false when nothing could open it. */
    public boolean i(Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        Intent intent = new Intent(h).setData(uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (!l) {
            for (e_2 preprocessor : a) {
                if (!preprocessor.beforeNavTo(intent)) {
                    return false;
                }
            }
        }
        if (!m) {
            for (d_2 hooker : HOOKERS) {
                if (!hooker.hook(context, intent)) {
                    return true;
                }
            }
        }
        Intent inApp = new Intent(intent).setPackage(context.getPackageName());
        if (inApp.resolveActivity(context.getPackageManager()) != null) {
            return start(inApp);
        }
        if (k && intent.resolveActivity(context.getPackageManager()) != null) {
            return start(intent);
        }
        return false;
    }

    private boolean start(Intent intent) {
        try {
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, i);
            } else {
                context.startActivity(intent, i);
            }
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("Nav", "cannot open " + intent.getData(), e);
            c_2 handler = d;
            return handler != null && handler.a(intent, e);
        }
    }
}
