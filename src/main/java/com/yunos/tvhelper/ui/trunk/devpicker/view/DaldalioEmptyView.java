/*
 * Empty state whose button leads the user to turn on Wi-Fi. An instance initializer sets a
 * vertical layout and background for every constructor. onFinishInflate wires the button to
 * clickListener, and setCaller supplies the fragment that listener needs. On a click it either
 * shows an in-app Wi-Fi dialog or opens a system settings screen, then reports which path was
 * taken.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.multiscreen.sdk.core.base.common.util.AssertUtil;
import app.util2.Logger2;
import app.cast.state.CastStatsReporter;
import lib.base.device.info.common.util.DeviceInfoUtil2;
import lib.tv.ui.trunk.common.dialog.AbsWifiDialogTask;
import com.yunos.tvhelper.ui.app.dialog.DialogOptions;
import lib.tv.ui.trunk.devpicker.view.wifi.WifiDialogTask;

import com.hihonor.youku.video.R;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;

public class DaldalioEmptyView extends LinearLayout {
//region member

    public boolean initialized;

    public TextView button;

    public BaseFragment caller;

//endregion

//region lifecycle

    {
        // Instance initializers run right after the superclass constructor in every constructor,
        // so no constructor needs to call init itself.
        init();
    }

    public DaldalioEmptyView(Context context) {
        super(context);
    }

    public DaldalioEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DaldalioEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

//endregion

//region public

    public void setCaller(BaseFragment caller) {
        // The caller must be non-null and may be set only once; clickListener dereferences it on
        // every click, so it must be set before the first click.
        AssertUtil.assertTrue(caller != null);
        AssertUtil.assertTrue(this.caller == null);

        this.caller = caller;
    }

//endregion

//region internal

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored while the fragment has no view, and only the button found in
            // onFinishInflate is handled.
            if (caller.stat.haveView() && button == v) {
                Fragment fragment = caller;
                Context context = DaldalioEmptyView.this.getContext();
                // inapp records the path taken for the stats event: "1" for the in-app dialog, "0"
                // for system settings.
                String inapp = "";
                if (DeviceInfoUtil2.isInAppWifiSupported()) {
                    inapp = "1";
                    AbsWifiDialogTask openWifiTask = new WifiDialogTask();
                    DialogOptions dialogOpt = new DialogOptions();
                    // The dialog cannot be dismissed by cancelling.
                    dialogOpt.cancelable = false;
                    openWifiTask.setActivity(fragment.getActivity());
                    openWifiTask.setOptions(dialogOpt);
                    openWifiTask.show();
                } else {
                    inapp = "0";
                    openWifiSetting(context);
                }
                CastStatsReporter.sendEventExt("click", "no_wifi", inapp, ConnectivityMgr.getInstance().getConnectivityType().name());
            }
        }
    };

    public final void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#161519"));
    }

    public static void openWifiSetting(Context context) {
        // context must be an Activity, since it is cast unconditionally. With no connectivity at
        // all the broader wireless settings screen opens; otherwise the Wi-Fi settings screen
        // does. A failed start is logged rather than thrown.
        if (ConnectivityMgr.ConnectivityType.NONE == ConnectivityMgr.getInstance().getConnectivityType()) {
            Activity activity = (Activity) context;
            try {
                activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            } catch (Exception e) {
                Logger2.error("", "open wifi setting failed: " + e.toString());
            }
        } else {
            Activity activity = (Activity) context;
            try {
                activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            } catch (Exception e) {
                Logger2.error("", "open wifi setting failed: " + e.toString());
            }
        }
    }

//endregion

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initialized limits the button lookup and listener wiring to the first inflate.
        if (!initialized) {
            initialized = true;
            button = (TextView) findViewById(R.id.daldalio_empty_btn);
            button.setOnClickListener(clickListener);
        }
    }
}
