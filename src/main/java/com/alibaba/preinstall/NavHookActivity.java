/*
 * Forwards an incoming intent and then closes itself; handleIntent runs on both first launch and
 * onNewIntent. When the intent carries data, the URI may first be rewritten to add an arouse=1
 * query parameter, then it is handed with the extras to a Nav instance. Without data, a wrapped
 * intent stored under "preinstall_original_intent" is relaunched if it resolves to an exported
 * activity. Every path ends with finish().
 */
package com.alibaba.preinstall;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.taobao.android.nav.Nav;

public class NavHookActivity extends Activity  {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent){
        if (intent == null) {
            finish();
        }else {
            Uri uri = intent.getData();
            if (uri != null) {
                if (intent.getBooleanExtra("isArouse", false)) {
                    // 加arouse=1
                    String linkTrack = intent.getDataString();
                    if (linkTrack != null) {
                        String[] params = linkTrack.split("[?]");
                        StringBuilder newHref = new StringBuilder();
                        newHref.append(params[0]).append("?arouse=1");
                        if (params.length >= 2) {
                            newHref.append("&").append(params[1]);
                        }
                        uri = Uri.parse(newHref.toString());
                        intent.setData(uri);
                    }
                }
                Nav nav = new Nav(this);
                nav.l = true;
                nav.l(intent.getExtras());
                // Reads the data back from the intent, so the rewritten URI is the one used when
                // the isArouse extra was true.
                nav.i(intent.getData());
            }else {
                Parcelable parcelable = intent.getParcelableExtra("preinstall_original_intent");
                if (parcelable instanceof Intent) {
                    Intent originalIntent = (Intent) parcelable;
                    ActivityInfo info = originalIntent.resolveActivityInfo(getPackageManager(), 0);
                    if (info != null && info.exported) {
                        // Clears only the read, write, persistable and prefix URI-grant flags and
                        // keeps all other flags. A wrapped intent that does not resolve, or
                        // resolves to a non-exported activity, is dropped without notice.
                        originalIntent.setFlags(originalIntent.getFlags()
                                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        startActivity(originalIntent);
                    }
                }
            }
            finish();
        }

    }
}
