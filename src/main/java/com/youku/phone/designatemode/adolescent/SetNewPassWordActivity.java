/*
 * Confirms a new password by comparing the second entry with the first one, which arrives in the
 * password extra. On a match, a logged-in user's password is encoded and sent to the save endpoint
 * with SavePasswordCallback. A logged-out user's password is stored locally, and savePassword then
 * decides the next step: either an immediate mode switch, or finishing with RESULT_OK, which
 * SetNewPassFirstActivity passes up.
 */
package com.youku.phone.designatemode.adolescent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.mivefen.adolescent.PasswordBaseActivity;
import app.base.designate.adolescent.ui.SavePasswordCallback;
import app.task.util.AppUtils2;
import c.q0.j4.adolescent.AdolescentModeController;
import app.mivefen.base.ModeBaseActivity;
import app.platform.features.adolescent.util.DesignateUtils;
import app.core.common.api.account.LoginHelper;
import app.platform.service.api.ui.ToastUtil2;

import com.hihonor.youku.video.R;

import java.util.HashMap;

public class SetNewPassWordActivity extends PasswordBaseActivity {
    public String password;
    public static final int unsetFlag = 0;
    public boolean modifyPasswordSuccQuitAdo;
    @Override
    public void readIntentExtras(Intent intent){
        super.readIntentExtras(intent);
        // password comes from the intent argument and the flag from getIntent(). Both are read
        // before any input is compared.
        password = intent.getStringExtra("password");
        modifyPasswordSuccQuitAdo = getIntent().getBooleanExtra("modify_password_succ_quit_ado",false);
    }

    @Override
    public void onPasswordFailed(String inputPassword) {
        // A null first password never matches, so such input always takes the mismatch branch and
        // is cleared.
        if (password != null && password.equals(inputPassword)) {
            if(LoginHelper.isLogin()) {
                SavePasswordCallback realnameMtopCallback = new SavePasswordCallback(this, inputPassword);
                HashMap<String, Object> params = new HashMap<>();
                try {
                    // Encoding runs only for a non-empty value. If it throws, the request is still
                    // sent, just without curPassword.
                    if (!TextUtils.isEmpty(inputPassword)) {
                        String encrypt = DesignateUtils.encodePassword(Integer.valueOf(inputPassword));
                        params.put("curPassword", encrypt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppUtils2.callMtop("mtop.youku.huluwa.user.youthmode.savePass", "1.0", params, this, realnameMtopCallback);
            } else {
                //未登录的情况直接保存密码
                DesignateUtils.savePassword(this, inputPassword);
                savePassword(inputPassword);
            }
        } else {
            ToastUtil2.showToastRes(R.string.adolescent_mode_input_error);
            clearPasswordInput();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //再次输入提示
        inputPassText.setText(getResources().getString(R.string.ado_confirm_pwd));
        subTipText.setText(getResources().getString(R.string.ado_input_pwd_again));
        pageName = "Page_adolescent_confirmpw";
        spmId = "a2h0f.12846684";
    }

    /**
     * There are three outcomes. With the flag set, the controller switches with arguments 1 and 0
     * and calls ModeBaseActivity.onModeSuccess on success. Without it, differing oldMode and
     * newMode (neither -1) switch with newMode then oldMode and finish with RESULT_OK on success.
     * Otherwise a success toast is shown and the page finishes at once. Example: oldMode 0 with
     * newMode 1 switches, while oldMode -1 does not.
     */
    public final void savePassword(String password) {
        AdolescentModeController adolescentModeController = new AdolescentModeController();
        adolescentModeController.password = password;
        boolean needSwitch = false;

        //是否是强制改密码之后需要直接切换
        if(modifyPasswordSuccQuitAdo){
            adolescentModeController.callback = new AdolescentModeController.SwitchCallback() {
                @Override
                public void success() {

                    ModeBaseActivity.onModeSuccess();
                }
            };
            adolescentModeController.changeStatus(1, 0);
        }else{
            //设置完是否需要直接切换模式
            if (oldMode != -1 && newMode != -1 && oldMode != newMode) {
                needSwitch = true;
            }
            if (needSwitch) {
                adolescentModeController.callback = new AdolescentModeController.SwitchCallback() {
                    @Override
                    public void success() {

                        setResult(RESULT_OK);
                        finish();
                    }
                };
                adolescentModeController.changeStatus(newMode, oldMode);
            } else {
                getApplicationContext();
                ToastUtil2.showToastRes(R.string.ado_pwd_set_success);
                this.setResult(RESULT_OK);
                this.finish();
            }
        }
    }
}
