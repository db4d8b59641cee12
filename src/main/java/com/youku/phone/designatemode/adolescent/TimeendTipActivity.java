/*
 * Runs the password check page shown when viewing time ends. On opening, it stops
 * AdolescentModeService and broadcasts CANCEL_ADO_SERVICE_TIMER so the service's receiver removes
 * its pending tick. A correct password returns RESULT_OK with "result" true. If the page was
 * launched with bool_40_min_limit, it also starts the service again with bool_40_min_continue,
 * which zeroes the service's usage totals. A wrong password clears the entered digits.
 */
package com.youku.phone.designatemode.adolescent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.platform.service.api.ui.ToastUtil2;

import com.hihonor.youku.video.R;
import com.youku.phone.designatemode.service.AdolescentModeService;
import com.youku.phone.mivefen.adolescent.CheckPassActivity;
import com.youku.phone.mivefen.widget.PasswordView;

/**
 * 时间结束密码校验页
 */

public class TimeendTipActivity extends CheckPassActivity{

    public boolean fortyMinLimit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent lastIntent = getIntent();
        if (lastIntent != null) {
            fortyMinLimit = lastIntent.getBooleanExtra("bool_40_min_limit", false);
        }
        // 停止掉原先的service，已经弹账号密码了，服务没必要玩了
        Intent serviceIntent = new Intent(TimeendTipActivity.this, AdolescentModeService.class);
        stopService(serviceIntent);

        Intent cancelIntent = new Intent("CANCEL_ADO_SERVICE_TIMER");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(cancelIntent);
    }

    @Override
    public String getPageName() {
        return "Page_adolescent_alert";
    }

    @Override
    public String getSpmId() {
        return "a2h0f.12846763";
    }

    @Override
    public void handleCheckResult(boolean pass, boolean showError) {
        if (pass) {
            Intent result = new Intent();
            result.putExtra("result", pass);
            setResult(RESULT_OK, result);
            if (fortyMinLimit) {
                Intent i = new Intent();
                i.putExtra("bool_40_min_continue", true);
                Context ctx = getApplicationContext();
                i.setClass(ctx, AdolescentModeService.class);
                ctx.startService(i);
            }
            finish();
        } else {
            // 清空已输入的密码并刷新
            PasswordView passwordView = this.passwordView;
            // The do-while removes at least one digit and repeats until digitCount reaches zero,
            // and postInvalidate then redraws the view. The error toast appears only when
            // showError is set.
            do {
                passwordView.removeLastDigit();
            } while (passwordView.digitCount > 0);
            passwordView.postInvalidate();
            if (showError) {
                getApplicationContext();
                ToastUtil2.showToast(getResources().getString(
                        R.string.page_title_set_normal_pass_error));
            }
        }
    }

    /**
     * Back is swallowed, so the page can only be left through a passing check.
     */
    @Override
    public void onBackPressed() {
        // no back anymore
    }
}
