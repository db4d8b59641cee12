/*
 * Takes the first entry of a new password and hands it to SetNewPassWordActivity for confirmation,
 * forwarding the modify_password_succ_quit_ado flag. The confirmation page's result decides the
 * outcome. RESULT_OK is passed up and this page closes; anything else clears the input and reopens
 * the keypad for another try.
 */
package com.youku.phone.designatemode.adolescent;

import android.content.Intent;

import app.mivefen.adolescent.PasswordBaseActivity;
import app.platform.service.api.ui.ToastUtil2;

import com.hihonor.youku.video.R;
import com.youku.phone.mivefen.widget.NumKeyborad;

public class SetNewPassFirstActivity extends PasswordBaseActivity {
    /**
     * Request code that lets onActivityResult tell the confirmation page's result apart from any
     * other result.
     */
    private static final int REQUEST_SET_NEW_PASS_AGAIN_CODE = 0x05;

    @Override
    public void readIntentExtras(Intent intent){
        super.readIntentExtras(intent);
        //未设置过密码提示
        inputPassText.setText(getResources().getString(R.string.ado_input_pwd));
        subTipText.setText(getResources().getString(R.string.ado_set_four_num_pwd));
        pageName = "Page_adolescent_setpw";
        spmId = "a2h0f.12846680";
    }

    @Override
    public void onPasswordFailed(String password) {
        // Called with the entered password, which the confirmation page receives as the password
        // extra to compare against.
        Intent intent = new Intent(this, SetNewPassWordActivity.class);
        intent.putExtra("password", password);
        //模式切换标记透传
        if (getIntent()!=null){
            intent.putExtra("modify_password_succ_quit_ado",
                    getIntent().getBooleanExtra("modify_password_succ_quit_ado",false));
        }
        startActivityForResult(intent, REQUEST_SET_NEW_PASS_AGAIN_CODE);
        ToastUtil2.showToastRes(R.string.ado_confirm_pwd);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SET_NEW_PASS_AGAIN_CODE:
                if (resultCode == RESULT_OK) {
                    this.setResult(resultCode);
                    this.finish();
                } else {
                    // The keypad is shown again only if the base class has a passwordView with a
                    // keyboard.
                    clearPasswordInput();
                    if(passwordView != null){
                        NumKeyborad numKeyboardLayout = passwordView.numKeyboard;
                        if(numKeyboardLayout != null){
                            numKeyboardLayout.show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
