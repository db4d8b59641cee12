/*
 * Checks the current adolescent-mode password as the first step of changing it. It reuses
 * CheckPassActivity and only supplies its page ids, layout and texts. A correct password opens
 * SetNewPassFirstActivity, passes on the modify_password_succ_quit_ado flag and closes this page.
 * A wrong one shows an error toast and leaves the page open.
 */
package com.youku.phone.designatemode.adolescent;

import com.youku.phone.mivefen.adolescent.CheckPassActivity;

import android.content.Intent;

import app.platform.service.api.ui.ToastUtil2;

import com.hihonor.youku.video.R;

/**
 * 修改密码的入口
 */
public class ModifyPassActivity extends CheckPassActivity {

    @Override
    public String getSpmId() {
        spmId = "a2h0f.12846721";
        return spmId;
    }

    @Override
    public String getPageName() {
        pageName = "Page_adolescent_resetpw";
        return pageName;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.ado_bottom_view_modify;
    }

    @Override
    public void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        inputPassText.setText(R.string.ado_modify_pwd);
        subTipText.setText(R.string.ado_input_origin_pwd);
    }

    @Override
    public void handleCheckResult(boolean success, boolean showHoldPage) {
        if (success){
            getApplicationContext();
            ToastUtil2.showToast("进入密码修改");
            Intent intent  = new Intent(this,SetNewPassFirstActivity.class);
            if (getIntent()!=null){
                intent.putExtra("modify_password_succ_quit_ado",
                        getIntent().getBooleanExtra("modify_password_succ_quit_ado",false));
            }
            startActivity(intent);
            // Finishing right after starting the next page keeps the check page out of the back
            // stack.
            finish();
        }else{
            getApplicationContext();
            ToastUtil2.showToast(getResources().getString(R.string.page_title_set_normal_pass_error));
        }
    }
}
