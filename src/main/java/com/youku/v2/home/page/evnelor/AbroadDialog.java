package com.youku.v2.home.page.evnelor;

import android.app.Activity;
import android.app.AlertDialog;

import com.youku.arch.v2.poplayer.PoplayerConfigure;

/**
 * The home page's pop telling the user the app is used from abroad, where part of the content may
 * not play. Shown once per hint; the bean is the pop's layer config.
 */
public class AbroadDialog {
    public final PoplayerConfigure.PoplayersBean bean;
    public final Activity activity;
    public AlertDialog dialog;

    public AbroadDialog(PoplayerConfigure.PoplayersBean bean, Activity activity) {
        this.bean = bean;
        this.activity = activity;
    }

    /** Shows the hint; nothing while the activity is gone or finishing. */
    public void showAbroadDialog() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage("您当前位于海外，部分内容可能因版权限制无法观看")
                .setPositiveButton("我知道了", null)
                .create();
        dialog.show();
    }
}
