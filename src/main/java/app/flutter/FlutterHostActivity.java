/*
 * Flutter texture activity that acts as a PipHost. It hands configuration changes and teardown to
 * a PipCompatActivity helper built in onCreate.
 */
package app.flutter;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.alibaba.responsive.fold.FoldDeviceInfo;
import com.youku.flutter.arch.embed.FlutterTextureActivity;

import app.pip.PipHost;
import app.pip.compat.PipCompatActivity;

public class FlutterHostActivity extends FlutterTextureActivity implements PipHost {
    /**
     * Null until onCreate runs, hence the null checks in the other callbacks.
     */
    public PipCompatActivity responsiveLayout;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The helper sees the new configuration before super handles it, and refreshes its layout
        // only afterwards.
        if (responsiveLayout != null) {
            responsiveLayout.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
        if (responsiveLayout != null) {
            responsiveLayout.refreshLayout(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化响应式布局
        responsiveLayout = new PipCompatActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is torn down only after super.onDestroy has finished.
        if (responsiveLayout != null) {
            responsiveLayout.onPageDestroy();
        }
    }

    @Override
    public Activity getPageActivity() {
        return this;
    }

    @Override
    public void onResponsiveLayout(Configuration newConfig, int orientation, boolean isFoldDevice) {
        //响应式布局监听回调
    }

    @Override
    public boolean enableFoldChangeObserver() {
        // Observes fold changes, as ResponsiveActivity does.
        return true;
    }

    /**
     * No-op, like onResponsiveLayout: the Flutter page relayouts from onConfigurationChanged.
     */
    @Override
    public void onFoldStatusChanged(FoldDeviceInfo deviceInfo) {
    }
}
