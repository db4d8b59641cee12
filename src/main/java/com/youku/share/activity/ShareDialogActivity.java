/*
 * Shows, as soon as it is created, a dialog asking the user to enable the permission for creating
 * desktop shortcuts. The dialog has an authorize button and a cancel button, each handled by a
 * listener that is given this activity.
 */
package com.youku.share.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import lib.app.share.ui.AuthorizeClickListener;
import lib.app.share.ui.CancelClickListener;

public class ShareDialogActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        String status = "添加需要开启\"创建桌面快捷方式\"的权限，如未开启，请点击\"授权\"或去设置中开启";
        b.setMessage(status);
        // The back key can dismiss the dialog, and then neither button listener is called.
        b.setCancelable(true);
        b.setPositiveButton("授权", new AuthorizeClickListener(this));
        b.setNegativeButton("取消", new CancelClickListener(this));
        b.create().show();
    }
}
