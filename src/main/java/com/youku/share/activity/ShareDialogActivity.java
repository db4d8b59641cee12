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

        AlertDialog.a_2 b = new AlertDialog.a_2(this);
        String status = "添加需要开启\"创建桌面快捷方式\"的权限，如未开启，请点击\"授权\"或去设置中开启";
        b.a.f = status;
        b.a.k = true;
        b.a.g = "授权";
        b.a.h = new AuthorizeClickListener(this);
        b.a.i = "取消";
        b.a.j = new CancelClickListener(this);
        b.a().show();
    }
}
