/*
 * Opens a web page and closes itself at once; the configured proj_tv_url is used when it is
 * non-empty, otherwise a fixed fallback address.
 */
package com.yunos.tvhelper.ui.trunk.activities;

import android.os.Bundle;

import app.util2.StringUtils;
import app.core.web.util.WebUtils;

import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.ui.app.activity.BaseActivity;

public class TipsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (StringUtils.isNotEmpty(((Orange) SupportApiBu.api().orange()).config().proj_tv_url)) {
            WebUtils.openPage(this, ((Orange) SupportApiBu.api().orange()).config().proj_tv_url, null);
        } else {
            WebUtils.openPage(this, "https://promo.example/act/tv_tips", null);
        }
        // Finishing right after openPage means this activity never shows content of its own.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
