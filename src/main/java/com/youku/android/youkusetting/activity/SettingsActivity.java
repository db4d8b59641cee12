/*
 * Hosts the main settings fragment and routes navigation to it. onCreate resolves which item to
 * show, taking it from saved state or from the launching URI's show_item_id query parameter, and
 * hands it to a SettingsMainFragmentV3 as an argument. Back, from the system key or the title bar,
 * returns to the fragment's main list before leaving the page. The fragment's current page id is
 * saved across recreation. A local receiver registered on resume finishes the activity for new
 * mode values 1 and 4.
 */
package com.youku.android.youkusetting.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import core.modules.base.BaseActivity2;
import app.log3.Logger2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.platform.api.config.RemoteConfig;
import app.core.immersive.ActivityStateChecker;
import app.common.helpers.MiscUtils;
import app.room.service.RoomUtils;

import com.alibaba.wireless.aliprivacyext.AliPrivacy;
import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.fragment.SettingsMainFragmentV3;

import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

public class SettingsActivity extends BaseActivity2 {
    public TextView titleView;
    public SettingsMainFragmentV3 mainFragment;

    public int currentPageId;

    /**
     * Ignores a null title and calls made before onCreate binds the title view.
     */
    public void setTitleText(String title) {
        if (titleView != null && title != null) {
            titleView.setText(title);
        }

    }

    /**
     * -1 means no item is requested. It stays -1 when the URI has no show_item_id or an empty one.
     */
    public int showItemId = -1;

    @Override
    public String getPageTitle() {
        return getString(R.string.settings);
    }

    @Override
    public void handleBack() {
        // 不在主列表时先回到主列表
        if (mainFragment != null && mainFragment.currentPageId != 0) {
            mainFragment.showMainList();
        } else {
            super.handleBack();
        }
    }

    @Override
    public boolean isTitleBarHidden() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the fragment after the base class has handled it.
        if (mainFragment != null) {
            mainFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (mainFragment != null && mainFragment.currentPageId != 0) {
            mainFragment.showMainList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ActivityStateChecker.shouldTintStatusBar()) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.ykn_packageCard_background));
            boolean isDark = RemoteConfig.isDarkMode();
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            systemUiVisibility = isDark ? systemUiVisibility & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
        setContentView(R.layout.setting_activity_mycentersettings_honor_page);
        // The title-bar back button goes through onBackPressed, so open sub-pages collapse first.
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.this.onBackPressed();
            }
        });
        titleView = (TextView) findViewById(R.id.setting_title);
        ServiceFacade.onPageCreate(this);

        // 处理Activity重建时的数据恢复
        if (savedInstanceState != null) {
            // 如果有保存的showItemId，则使用保存的值
            if (savedInstanceState.containsKey("show_item_id")) {
                showItemId = savedInstanceState.getInt("show_item_id");
            } else if (getIntent() != null && getIntent().getDataString() != null) {
                Uri uri = Uri.parse(getIntent().getDataString());
                String v = uri.getQueryParameter("show_item_id");
                if (!TextUtils.isEmpty(v)) {
                    // A query value that is not a decimal int leaves no item to show.
                    showItemId = RoomUtils.parseIntOrDefault(v, -1);
                }
            }
            // Restores the page id written in onSaveInstanceState, defaulting to 0, the main list.
            currentPageId = savedInstanceState.getInt("KEY_CURRENT_PAGE_ID", 0);
        } else {
            // 首次创建Activity
            if (getIntent() != null && getIntent().getDataString() != null) {
                Uri uri = Uri.parse(getIntent().getDataString());
                String v = uri.getQueryParameter("show_item_id");
                if (!TextUtils.isEmpty(v)) {
                    // A value that is not a decimal int falls back to -1, the same as no value.
                    showItemId = RoomUtils.parseIntOrDefault(v, -1);
                }
            }
        }

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        // 检查是否已经存在mainFragment，避免重复创建
        if (mainFragment == null) {
            mainFragment = new SettingsMainFragmentV3();
        }

        // 设置参数并传递给Fragment
        Bundle args = new Bundle();
        args.putInt("show_item_id", showItemId);
        mainFragment.setArguments(args);

        // replace removes any fragment already in the container, including one restored after
        // recreation, so a single main fragment stays attached.
        transaction.replace(R.id.mycentersettingsfragment, mainFragment, null);

        // commit only schedules the transaction; the fragment is attached after onCreate returns.
        transaction.commit();
        AliPrivacy.init(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The failure is swallowed and printed only when debug logging is on.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(modeSwitchReceiver);
        } catch (Throwable e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceFacade.updatePageProperties(SettingsActivity.this, "Page_setup", "a2h09.12237481", new HashMap());
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("designate_mode_switch_action");
        // The filter holds only the mode switch action.
        LocalBroadcastManager.getInstance(this).registerReceiver(modeSwitchReceiver, intentFilter2);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // KEY_START_PAGE_ID is always written as 0. The current page id comes from the fragment
        // when it exists, so onCreate can read it back after recreation.
        outState.putInt("KEY_START_PAGE_ID", 0);

        // 保存当前页面id
        if (mainFragment != null) {
            outState.putInt("KEY_CURRENT_PAGE_ID", mainFragment.currentPageId);
        } else {
            outState.putInt("KEY_CURRENT_PAGE_ID", currentPageId);
        }

        super.onSaveInstanceState(outState);
    }

    public BroadcastReceiver modeSwitchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A connectivity change is relayed as a local broadcast under a different action, and
            // no further handling follows.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                MiscUtils.sendBroadcastAction("cms.net.conn.CONNECTIVITY_CHANGE", LocalBroadcastManager.getInstance(context));
                return;
            }
            if ("designate_mode_switch_action".equals(intent.getAction())) {
                int oldMode = intent.getIntExtra("OLD_MODE", 0);
                int newMode = intent.getIntExtra("NEW_MODE", 0);
                // New mode 4 or 1 closes the settings page. Any other value, including the default
                // 0 when the extra is missing, leaves it open.
                if (newMode == 4) {
                    SettingsActivity.this.finish();
                } else if (newMode == 1) {
                    SettingsActivity.this.finish();
                }
            }
        }
    };
}
