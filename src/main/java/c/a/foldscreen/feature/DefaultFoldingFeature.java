/*
 * A fallback fold feature that watches nothing and sends a default FoldDeviceInfo to its page only
 * when refreshFoldState is called. It registers no listeners, so the configuration and destroy
 * hooks have nothing to do.
 */
package c.a.foldscreen.feature;

import android.content.res.Configuration;
import android.os.Build;

import app.fold.callback.EmptyFoldCallback;
import app.core.device.api.util.DeviceUtils;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.responsive.fold.FoldDeviceInfo;

public class DefaultFoldingFeature implements FoldingFeature {

    public EmptyFoldCallback page;

    public DefaultFoldingFeature(EmptyFoldCallback page) {
        this.page = page;
    }

    @Override
    public void refreshFoldState() {
        // Skips the callback when no page was given. The result is a FoldDeviceInfo with no fields
        // set here.
        if (page != null) {
            page.onFoldChanged(new FoldDeviceInfo());
        }
    }

    @Override
    public boolean isSupported() {
        // Android 12 and above only
        return DeviceUtils.isFoldDevice(DebugConfig.getApplication()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onPageDestroy() {

    }
}
