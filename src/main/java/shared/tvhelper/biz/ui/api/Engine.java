package shared.tvhelper.biz.ui.api;

import android.app.Activity;
import android.content.Intent;

import app.tv.ui.main.api.DevSelectListener;

import com.yunos.tvhelper.ui.api.UiApiDef;
import com.yunos.tvhelper.ui.app.activity.BaseActivity;
import com.yunos.tvhelper.ui.app.permission.BasePermissionActivity;
import com.yunos.tvhelper.ui.trunk.activities.ControlPanelActivity;

/**
 * The casting UI bundle's API: web pages, the device picker and control panel, scanning.
 */
public interface Engine {
    interface ScanCallback {
    }

    void openHelpPage(Activity caller);

    void openUrlIfValid(Activity caller, String url);

    void openCibnPage(Activity caller);

    void openControlPanel(Activity caller, ControlPanelActivity.ControlPanelListener listener);

    void showDaldaLio(Activity caller, UiApiDef.DevpickerOpt opt, DevSelectListener listener);

    void openScanning(Activity caller, Intent proItectFilter, ScanCallback caller2);

    void openProjBooster(Activity caller, String foss);

    void openScanningFromIntent(Activity caller, Intent proItectFilter);

    void onPermissionResult(BasePermissionActivity caller, String permission, String result);

    void onActivityEvent(BaseActivity caller, String category, String eventName, String paramsVal);
}
