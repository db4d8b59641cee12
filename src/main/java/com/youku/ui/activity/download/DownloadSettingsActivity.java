/*
 * Shows the concurrent-download-count settings screen: it tints the status bar with the primary
 * background colour, sets the light status-bar flag from that colour's luminance, wires the back
 * button and title, and places a SettingsConcurrentDownloadNumberFragment into the fragment dock.
 */
package com.youku.ui.activity.download;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.ui.fragment.SettingsConcurrentDownloadNumberFragment;

import app.core.activity.ui.back.BackClickListener;
import app.core.immersive.ActivityStateChecker;
import app.common.helpers.MiscUtils;

public class DownloadSettingsActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int ykn_primary_background = R.color.ykn_primary_background;
        if (ActivityStateChecker.isStatusBarTintSupported()) {
            Window window = getWindow();
            int c = getResources().getColor(ykn_primary_background);
            window.setStatusBarColor(c);
            // light status bar when the background luminance is above one half
            boolean isBright = 1.0 - (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)) / 255.0 < 0.5;
            // Worked values: white gives 1 - 255/255 = 0, below 0.5, so isBright is true; black
            // gives 1 - 0 = 1, so it is false.
            ActivityStateChecker.setLightStatusBar(this, isBright);
        }
        setContentView(R.layout.download_ui_settings_main);
        View backView = findViewById(R.id.yk_secondbar_back);
        backView.setContentDescription(getString(R.string.download_page_go_back_button));
        backView.setOnClickListener(new BackClickListener(this));
        ((TextView)findViewById(R.id.yk_secondbar_title)).setText("同时下载个数");
        /**
         * 主界面
         */
        try {
            FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();

            int fragment_dock = R.id.fragment_dock;
            SettingsConcurrentDownloadNumberFragment fragment = new SettingsConcurrentDownloadNumberFragment();
            // replace removes whatever fragment already sits in the dock, so each onCreate leaves
            // a single settings fragment there.
            transaction2.replace(fragment_dock, fragment, null);
            // commitAllowingStateLoss avoids the exception a plain commit raises after state is
            // saved; any failure in the transaction is caught and logged so the activity still
            // opens.
            transaction2.commitAllowingStateLoss();
        } catch (Throwable throwable) {
            TLog.loge("YKDownload", "DownloadSettingsActivity", MiscUtils.newStringBuilder("onCreate fragment exception: ").append(throwable.toString()).toString());
        }
    }
}
