/*
 * Verifies the youth-mode password before the mode is left or switched, and offers links to the
 * forgotten-password and change-password screens. When the base class reports a wrong entry
 * through onPasswordFailed, a logged-in user's entry is checked by a server call. For a logged-out
 * user, the entry is compared against the locally stored password, and a mismatch triggers a
 * device-info request instead. handleCheckResult either runs a mode change or finishes with
 * RESULT_OK on success, and shows a toast on failure only when its second argument is set.
 */
package com.youku.phone.mivefen.adolescent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.core.common.api.account.LoginHelper;
import app.platform.service.api.ui.ToastUtil2;
import c.q0.j4.adolescent.AdolescentModeController;
import app.mivefen.adolescent.PasswordBaseActivity;
import app.mivefen.adolescent.PasswordCheckCallback;
import app.mivefen.adolescent.PasswordResetCallback;
import app.mivefen.adolescent.PasswordVerifySuccessCallback;
import app.platform.features.adolescent.util.AdolescentLog;
import app.platform.features.adolescent.util.DesignateUtils;
import com.youku.phone.designatemode.adolescent.ModifyPassActivity;
import app.task.util.AppUtils2;

import com.hihonor.youku.video.R;

import java.util.HashMap;

public class CheckPassActivity extends PasswordBaseActivity {

    /**
     * Both views are looked up in initViews and stay null if the layout lacks them. The click
     * listener therefore compares against them by identity.
     */
    public TextView changePwdView;
    public TextView forgetPwdView;


    @Override
    public int getContentLayoutId() {
        return R.layout.ado_view_pwd_change_and_forget;
    }

    @Override
    public void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        // Empty values from the intent fall back to this screen's own prompt, sub tip, page name
        // and spm id before the entry click is tracked.
        if(TextUtils.isEmpty(inputPass)){
            inputPassText.setText(getResources().getString(R.string.ado_verify_password));
        }
        if(TextUtils.isEmpty(subTip)){
            subTipText.setText(getResources().getString(R.string.page_title_input_close_sub_tip));
        }

        if(TextUtils.isEmpty(pageName)){
            pageName = "Page_adolescent_closepw";
        }

        if(TextUtils.isEmpty(spmId)){
            spmId = "a2h0f.12846752";
        }

        String currentPageName = getPageName();
        String currentSpmId = getSpmId();
        HashMap<String, String> params = new HashMap<>();
        // The spm is the spm id followed by ".retrieve_keyworks.click_enter". For example, "a.b"
        // gives "a.b.retrieve_keyworks.click_enter". A null id leaves only the suffix, starting
        // with a dot.
        params.put("spm", (currentSpmId != null ? new StringBuilder(currentSpmId) : new StringBuilder())
                .append(".").append("retrieve_keyworks").append(".").append("click_enter").toString());
        AppUtils2.trackSpmSimple(currentPageName, "retrieve_keyworks", params);
    }

    @Override
    public void initViews() {
        super.initViews();

        forgetPwdView = (TextView) findViewById(R.id.tv_forget_pwd);
        changePwdView = (TextView) findViewById(R.id.tv_change_pwd);

        if (forgetPwdView != null) {
            forgetPwdView.setOnClickListener(clickListener);
        }

        if (changePwdView != null) {
            changePwdView.setOnClickListener(clickListener);
        }


    }

    @Override
    public void onPasswordFailed(final String inputPwd) {
        // The entry is cleared before any check, so the user retypes after each attempt whatever
        // the outcome.
        clearPasswordInput();
        if (LoginHelper.isLoggedIn()) {
            PasswordCheckCallback callback = new PasswordCheckCallback(CheckPassActivity.this, inputPwd);
            HashMap<String, Object> paramMap = new HashMap<>();
            // The entry must parse as an int, because Integer.valueOf throws NumberFormatException
            // otherwise. The parsed value is encoded before it is sent as curPassword.
            paramMap.put("curPassword", DesignateUtils.encodePassword(Integer.valueOf(inputPwd)));
            AppUtils2.callMtop("mtop.youku.huluwa.user.youthmode.checkpass", "1.0", paramMap, CheckPassActivity.this, callback);
        } else {
            // Without a login, the stored password decides. A mismatch is not reported as a
            // failure here; it is passed on to a device-info request whose callback handles it.
            if (isPasswordMatch(inputPwd)) {
                handleCheckResult(true, false);
            } else {
                PasswordResetCallback callback = new PasswordResetCallback(CheckPassActivity.this, inputPwd);
                AppUtils2.callMtop("mtop.youku.huluwa.user.youthmode.getDeviceInfo", "1.0", new HashMap<>(), CheckPassActivity.this, callback);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Returns false when no password is stored, so even an empty entry cannot match an empty
     * store. Otherwise it compares the text exactly.
     */
    public final boolean isPasswordMatch(String password) {
        String originPassword = DesignateUtils.getPassword(CheckPassActivity.this);
        boolean logEnabled = AdolescentLog.enabled;
        if (TextUtils.isEmpty(originPassword)) {
            return false;
        } else {
            return TextUtils.equals(originPassword, password);
        }
    }

    public void handleCheckResult(boolean isSucc, boolean ishahippy) {
        if (isSucc) {//成功
            // A mode change runs only when both modes were supplied (neither is -1) and they
            // differ. For example, old 1 and new 1 skips the change and just finishes with
            // RESULT_OK.
            boolean doChange = oldMode != -1 && newMode != -1 && oldMode != newMode;
            if (doChange) {
                AdolescentModeController controller = new AdolescentModeController();
                controller.callback = new PasswordVerifySuccessCallback(CheckPassActivity.this);
                controller.changeMode(newMode, oldMode);

            } else {
                // With no mode change, the caller receives RESULT_OK and this screen closes.
                setResult(RESULT_OK);
                finish();
            }

        } else if (ishahippy) {//失败

            getApplicationContext();
            // A failure shows the error toast only when ishahippy is true. Otherwise nothing
            // happens and the screen stays open.
            ToastUtil2.showToastText(getResources().getString(R.string.page_title_set_normal_pass_error));
        }

    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == forgetPwdView) {
                AppUtils2.trackSpmWithPrefix(getPageName(), "retrieve_keyworks", getSpmId(), "function", "forget_password");
                CheckPassActivity.this.startActivity(new Intent(CheckPassActivity.this, ForgetPwdRouterActivity.class));
            } else if (v == changePwdView) {
                AppUtils2.trackSpmWithPrefix(getPageName(), "retrieve_keyworks", getSpmId(), "function", "change_password");
                Intent intent = new Intent(CheckPassActivity.this, ModifyPassActivity.class);
                // Forwards the flag from this screen's launching intent, defaulting to false. The
                // change-password screen thus keeps the same quit-after-success choice.
                if (CheckPassActivity.this.getIntent() != null) {
                    intent.putExtra("modify_password_succ_quit_ado",
                            CheckPassActivity.this.getIntent().getBooleanExtra("modify_password_succ_quit_ado", false));
                }
                CheckPassActivity.this.startActivity(intent);
            }
        }
    };

}
