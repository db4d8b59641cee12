package core.modules.push.notify.intent;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.debug.api.config.DebugConfig;

/**
 * Shows, once, the toast text a launch intent carries (extra "toast").
 */
public class ToastHelper {

    public static void consumeIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String text = intent.getStringExtra("toast");
        if (!TextUtils.isEmpty(text) && DebugConfig.getAppContext() != null) {
            Toast.makeText(DebugConfig.getAppContext(), text, Toast.LENGTH_SHORT).show();
        }
        intent.removeExtra("toast");
    }

    /** A page's first good answer shows the toast its activity was launched with, once. */
    public static void handleResponse(androidx.fragment.app.Fragment fragment, com.youku.arch.io.IResponse response) {
        if (fragment == null || response == null || !response.isSuccess() || fragment.getActivity() == null) {
            return;
        }
        consumeIntent(fragment.getActivity().getIntent());
    }
}
