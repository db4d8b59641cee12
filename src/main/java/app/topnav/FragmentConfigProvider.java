/*
 * Supplies configuration values to the title module by key, reading the fragment's arguments where
 * needed.
 */
package app.topnav;

import android.os.Bundle;
import android.text.TextUtils;

import app.columbus.request.RequestConstants;
import app.core.device.api.util.DeviceUtils;
import app.module.title.DataAdapter;

import com.youku.node.app.NodeFragment;

public final class FragmentConfigProvider implements DataAdapter {

    public final NodeFragment fragment;

    public FragmentConfigProvider(NodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object get(String key) {
        if (TextUtils.isEmpty(key))
            return null;

        switch (key) {
            // Uses the "msCode" argument when it is present and non-empty. Otherwise env type 2
            // gets RequestConstants.MS_CODES_DAILY and every other env type gets the fixed code.
            case "MS_CODES":
                Bundle bundle = fragment.getArguments();
                if (bundle != null && !TextUtils.isEmpty(bundle.getString("msCode"))) {
                    return bundle.getString("msCode");
                }
                String result = null;
                switch (DeviceUtils.getEnvType()) {
                    case 2:
                        result = RequestConstants.MS_CODES_DAILY;
                        break;
                    default:
                        result = "2019041100";
                        break;
                }
                return result;
            // Always true; unknown keys fall to the default and return null.
            case "FIRST_MODULE_SPACE":
                return true;
            default:
                return null;
        }
    }

}
