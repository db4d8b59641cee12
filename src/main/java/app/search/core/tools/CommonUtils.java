package app.search.core.tools;

import java.util.Collection;

import app.core.device.api.util.DeviceUtils;
import app.permission.PermissionMessages;

/** Small helpers of the search chat page: network state, empty checks, the microphone rationale. */
public class CommonUtils {

    public static boolean isNetworkConnected() {
        return DeviceUtils.isNetworkConnected();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The text shown when the record-audio permission was refused. */
    public static String getRationaleText() {
        return PermissionMessages.rationaleFor(new String[]{"android.permission.RECORD_AUDIO"}, "");
    }
}
