/*
 * Collects a real name and an ID number, checks their format locally, and asks the server for a
 * verification token handled by FaceVerifyInitCallback. The real-person SDK is initialized when
 * the screen opens, either directly or by starting installation of its remote bundle. If
 * pendingRoute is non-empty when initialization succeeds, a FaceVerifyStartTask is posted to the
 * main thread. verifyFace switches the mode status to 0 and exits the mode once that switch
 * succeeds. Two text watchers keep the next button disabled and dimmed until both fields hold
 * non-blank text.
 */
package com.youku.phone.mivefen.adolescent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.platform.service.api.ui.ToastUtil2;
import c.q0.j4.adolescent.AdolescentModeController;
import c.q0.j4.adolescent.MiveFenManager;
import app.mivefen.base.ModeBaseActivity;
import app.mivefen.adolescent.BundleInstallListener;
import app.mivefen.adolescent.FaceVerifyInitCallback;
import app.mivefen.adolescent.FaceVerifyStartTask;
import app.main.designatemode.adolescent.util.EncryptUtils;
import app.task.util.AppUtils2;
import app.core.mtop.MtopProvider;

import com.alibaba.security.realidentity.RPEnv;
import com.alibaba.security.realidentity.RPVerify;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.android.dynamicfeature.AppBundleHelper;
import com.youku.utils.ToastUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceVerifiedActivity extends ModeBaseActivity {
    public EditText nameEdit;
    public EditText idNumberEdit;
    public View nextButton;
    public CheckBox agreementCheckBox;
    public TextView agreementText;

    /**
     * Set by the watchers when the field holds non-blank text. The next button is enabled only
     * when both flags are true.
     */
    public boolean nameFilled;
    public boolean idFilled;
    /**
     * Accepts 1 to 20 CJK ideographs, optionally followed by further groups of 1 to 20 joined by a
     * middle dot.
     */
    public Pattern namePattern = Pattern.compile("^[\\u4e00-\\u9fa5]{1,20}(·[\\u4e00-\\u9fa5]{1,20})*$");
    /**
     * Checks the 18-character ID layout: a six-digit region code not starting with 0, a year
     * starting with 18, 19, 2 or 3, a month from 01 to 12, a day, three digits, and a final digit
     * or X/x. Only the format is checked, not any check digit.
     */
    public Pattern idNumberPattern = Pattern.compile("^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$");

    /**
     * Becomes true only after RPVerify.init returns without throwing.
     */
    public boolean sdkInitialized = false;
    public String pendingRoute = null;

    /**
     * Trims the input before matching, so surrounding spaces are accepted. Null or empty input
     * fails.
     */
    public static boolean matchesPattern(FaceVerifiedActivity activity, String input, Pattern pattern) {
        if (!TextUtils.isEmpty(input)) {
            Matcher matcher = pattern.matcher(input.trim());
            return matcher != null && matcher.matches();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.adolescent_mode_face);
        nameEdit = (EditText)findViewById(R.id.et_name);
        idNumberEdit = (EditText)findViewById(R.id.et_no);
        nextButton = findViewById(R.id.btn_next);
        agreementCheckBox = (CheckBox)findViewById(R.id.face_verify_agreement_checkbox);
        agreementText = (TextView)findViewById(R.id.face_verify_agreement);

        nextButton.setOnClickListener(nextClickListener);
        nameEdit.addTextChangedListener(nameWatcher);
        idNumberEdit.addTextChangedListener(idWatcher);
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Nav(FaceVerifiedActivity.this).k("https://cloudauth.alibaba.com/verify/policy/privacy_common_v2_1.html");
            }
        });
        // The button starts disabled at 30% opacity. The watchers change this once both fields
        // have text.
        nextButton.setEnabled(false);
        nextButton.setAlpha(0.3F);
        // If the SDK bundle is not yet installed, installation is started with a listener and the
        // SDK is not initialized here.
        if (!AppBundleHelper.isRemoteBundleInstalled("YKRPSdk")) {
            AppBundleHelper.startInstall("YKRPSdk", new BundleInstallListener(FaceVerifiedActivity.this));
        } else {
            initRpSdk();
        }
        this.pageName = "Page_adolescent_online_realname";
        this.spmId = "a2h05.26035485";
    }

    public final void initRpSdk() {
        try {
            // Debug builds use the pre-release environment; all other builds use the online one.
            RPVerify.init(FaceVerifiedActivity.this, DebugConfig.isDebug() ? RPEnv.PRE : RPEnv.ONLINE, MtopProvider.getConfig());
            this.sdkInitialized = true;
            // The start task is posted to the main looper rather than run inline, so it runs after
            // this method returns.
            if (!TextUtils.isEmpty(this.pendingRoute)) {
                new Handler(Looper.getMainLooper()).post(new FaceVerifyStartTask(FaceVerifiedActivity.this));
            }
        } catch (Exception ex) {
            // On failure, sdkInitialized stays false and no pending start is posted.
            MiscUtils.logBuilderError(ex, MiscUtils.builderOf("RecognizeFaceActivity.initRPSdk, ex = "), "kaola_9_rec");
        }
    }

    public final void verifyFace() {
        AdolescentModeController modeController = new AdolescentModeController();
        modeController.callback = new AdolescentModeController.SwitchCallback() {
            @Override
            public void success() {
                ToastUtil2.showToastRes( R.string.ado_verify_face_succ_quit_mode);
                ModeBaseActivity.exitMode();
            }
        };
        // Requests a status change from the current mode to 0. On success, the user sees a toast
        // and the mode is exited.
        modeController.changeStatus(MiveFenManager.getMode(DebugConfig.getAppContext()), 0);
    }

    public TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as empty, so a field of spaces keeps the button
            // disabled.
            nameFilled = s != null && s.toString().trim().length() > 0;
            boolean enabled = nameFilled && idFilled;
            nextButton.setEnabled(enabled);
            nextButton.setAlpha(enabled ? 1.0f : 0.3f);
        }
    };

    public TextWatcher idWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            idFilled = s != null && s.toString().trim().length() > 0;
            boolean enabled = nameFilled && idFilled;
            nextButton.setEnabled(enabled);
            nextButton.setAlpha(enabled ? 1.0f : 0.3f);
        }
    };

    public View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String username = nameEdit.getText().toString();
            String idNumber = idNumberEdit.getText().toString();
            // The checks run in the order name, ID, agreement. The first failure shows its toast
            // and stops, so no request is sent.
            if (!matchesPattern(FaceVerifiedActivity.this, username, namePattern)) {
                ToastUtil.showToast(FaceVerifiedActivity.this.getApplicationContext(), "姓名格式错误");
            } else if (!matchesPattern(FaceVerifiedActivity.this, idNumber, idNumberPattern)) {
                FaceVerifiedActivity.this.getApplicationContext();
                ToastUtil2.showToastRes(R.string.ado_verify_face_id_error);
            } else if (!agreementCheckBox.isChecked()) {
                FaceVerifiedActivity.this.getApplicationContext();
                ToastUtil2.showToastText("请先同意服务规则");
            } else {
                // The trimmed values are encrypted before they go into the request, matching the
                // trimmed text that passed validation. verifyClientInfo is sent as an empty JSON
                // object.
                HashMap<String, Object> params = new HashMap<String, Object>(4);
                params.put("verifyClientInfo", "{}");
                params.put("IDNumber", EncryptUtils.encrypt(idNumber.trim()));
                params.put("name", EncryptUtils.encrypt(username.trim()));
                AppUtils2.callMtop("mtop.youku.huluwa.user.youthmode.realperson.getToken", "1.0", params, FaceVerifiedActivity.this, new FaceVerifyInitCallback(FaceVerifiedActivity.this));
            }
        }
    };
}
