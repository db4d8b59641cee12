/*
 * Reports whether a render switch stored in preferences is on. It reads the switch lazily and
 * caches it in a static field.
 */
package app.elnono;

import android.util.Log;

import app.core.common.api.account.LoginHelper;

import com.taobao.tao.log.TLog;

public class ElnoNoUtil {
    // -1 until the switch has been read from the preferences
    public static int renderSwitch = -1;

    public static boolean isOpenMLThreadRender() {
        if (renderSwitch == -1) {
            // Only the value 1 counts as on. A stored -1 would keep the sentinel and cause a read
            // on every call.
            renderSwitch = LoginHelper.getIntPref("home_dai_prefs", "home_lw_merge_layer_open", 0);
            Log.e("ElnoNoUtil", "开关，isOpenMLThreadRender = " + renderSwitch);
            TLog.loge("ElnoNoUtil", "开关，isOpenMLThreadRender = " + renderSwitch);
        }
        return renderSwitch == 1;
    }
}
