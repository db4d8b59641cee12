/*
 * Base activity that resizes its window to the DeviceUtils width and height whenever DisplayUtils
 * reports a resize is needed. It forwards configuration changes and destruction to a
 * ResponsiveController created in onCreate. Subclasses override the empty ResponsivePage hooks to
 * react to layout or fold changes. It also reports the outcome of request code 19012 to
 * StatsReporter.
 */
package app.fold.page;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.common.helpers.MiscUtils;
import app.page.responsive.ResponsiveController;
import app.fold.util.DeviceUtils;
import app.fold.util.DisplayUtils;
import app.core.stats.StatsReporter;

import com.alibaba.responsive.fold.FoldDeviceInfo;

import java.util.HashMap;

public class ResponsiveActivity extends AppCompatActivity implements ResponsivePage{
    private ResponsiveController mResponsiveActivityStateManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK counts as "fail", including a cancel.
        if (requestCode == 19012) {
            String result = "success";
            if (resultCode == Activity.RESULT_OK) {
                Log.e("19012_back", "result_ok");
                result = "success";
            } else {
                Log.e("19012_back", "result_fail");
                result = "fail";
            }
            HashMap<String,String> args = MiscUtils.buildMap("actionType","guideExport","spm","a2h0f.8263585.popup.pushguide");
            args.put("clickResult", result);
            // The result goes in both as a map entry and through appendTrack, which gets the
            // opened JSON-like text, its closing suffix and the track_info key.
            MiscUtils.appendTrack(new StringBuilder().append("{\"clickResult\":\"").append(result), "\"}", args, "track_info");
            StatsReporter.reportEvent("page_apppoplayer", 2101,
                    "push_guide_dialog", "", "", args);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The controller sees the new configuration before super and before any resize;
        // refreshLayout runs last, after the window size is set.
        if (mResponsiveActivityStateManager != null) {
            mResponsiveActivityStateManager.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
        // Repeats the onCreate check, so a configuration change also gets the window size
        // reapplied.
        if (DisplayUtils.needsResize(this)) {
            DisplayUtils.resize(this);
            resizeWindow(DeviceUtils.width, DeviceUtils.height);
        }
        if (mResponsiveActivityStateManager != null) {
            mResponsiveActivityStateManager.refreshLayout(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizing happens before the controller is built; until then, the null checks in
        // onConfigurationChanged and onDestroy skip it.
        if (DisplayUtils.needsResize(this)) {
            DisplayUtils.resize(this);
            resizeWindow(DeviceUtils.width, DeviceUtils.height);
        }
        mResponsiveActivityStateManager = new ResponsiveController(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mResponsiveActivityStateManager != null) {
            mResponsiveActivityStateManager.onPageDestroy();
        }
    }

    @Override
    public void onResponsiveLayout(Configuration config, int layoutMode, boolean isSmallScreen) {

    }

    @Override
    public void onFoldStatusChanged(FoldDeviceInfo deviceInfo) {

    }

    /**
     * Returns true, so pages built on this class opt in to fold observation unless they override
     * it.
     */
    @Override
    public boolean enableFoldChangeObserver() {
        return true;
    }

    @Override
    public Activity getPageActivity() {
        return ResponsiveActivity.this;
    }

    /**
     * Only the width and height of the window attributes change; writing them back through
     * setAttributes applies the new size.
     */
    private void resizeWindow(int width, int height) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        getWindow().setAttributes(layoutParams);
    }
}
