package com.youku.android.dynamicfeature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

/**
 * Installs the feature modules named in "moduleNames" for a navigation, then tells the waiting
 * interceptor through the local broadcast "Youku_Dynamic_Feature_ACTION" ("success",
 * "moduleNames") and closes. The modules of this build are part of the app, so they are loaded at
 * once.
 */
public class NavAppBundleInstaller extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> moduleNames = getIntent().getStringArrayListExtra("moduleNames");
        boolean success = moduleNames != null && !moduleNames.isEmpty();
        if (success) {
            for (String moduleName : moduleNames) {
                success &= AppBundleHelper.moduleHasLoaded(moduleName);
            }
        }
        Intent result = new Intent("Youku_Dynamic_Feature_ACTION");
        result.putExtra("success", success);
        result.putStringArrayListExtra("moduleNames", moduleNames);
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        finish();
    }
}
