/*
 * Shows how to recover a youth-mode password through customer service: a support-page link, an
 * email address and the device id, with a copy button for each of the last two. Page name and spm
 * id are fixed values that the getters and buildSpmParams reset on every call. Each click and the
 * page open are tracked with an spm built from them. onClick copies the chosen text to the
 * clipboard and shows a success toast only when the copy worked.
 */
package com.youku.phone.mivefen.adolescent;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.platform.service.api.ui.ToastUtil2;
import app.mivefen.base.ModeBaseActivity;
import app.task.util.AppUtils2;
import app.core.device.MtopProvider;
import app.evnelor.util.EvneLorUtils;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;

import java.util.HashMap;

public class ForgotPassActivity extends ModeBaseActivity implements View.OnClickListener {

    /**
     * Read from MtopProvider in onCreate before the layout is set. It is shown and copied as is.
     */
    public String deviceId = null;
    public View emailCopyView, deviceIdCopyView;

    /**
     * Resets the field on each call, so any value set elsewhere is replaced before it is returned.
     */
    @Override
    public String getSpmId() {
        spmId = "a2h0f.12846747";
        return spmId;
    }

    @Override
    public String getPageName() {
        pageName = "Page_adolescent_findpw";
        return pageName;
    }

    /**
     * Returns false on any exception, for example when the clipboard service is unavailable. The
     * caller then skips the success toast.
     */
    public final boolean copyToClipboard(String text) {
        try {
            ClipboardManager cmb = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The rounded background is applied to the parent view, so the parent must be a View. The
     * radius comes from the radius_secondary_medium dimension.
     */
    public final void applyRoundBackground(View textView) {
        GradientDrawable bg = EvneLorUtils.createRoundDrawable(Color.BLACK, 0, 0, DimenUtils.getDimen(this, R.dimen.radius_secondary_medium), 16);
        ((View) textView.getParent()).setBackground(bg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = MtopProvider.getDeviceId();
        setContentView(R.layout.adolescent_mode_forgot_layout);
        String pageTitle = getResources().getString(R.string.ado_findback_pwd_by_kf);
        TextView titleView = (TextView) findViewById(R.id.page_title);
        // The title is set only when the string is non-empty and the view exists.
        if (!TextUtils.isEmpty(pageTitle) && titleView != null) {
            titleView.setText(pageTitle);
        }
        AppUtils2.setBrandedText(findViewById(R.id.tv_forgot_tip), R.string.adolescent_mode_forgot_tip);
        AppUtils2.setBrandedText(findViewById(R.id.tv_forgot_tip2), R.string.adolescent_mode_forgot_tip2);
        findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Nav(ForgotPassActivity.this).k("https://support.example/feedback-web/care?style=V2BLB00zz4");
                pageName = "Page_adolescent_findpw";
                AppUtils2.trackIfNotEmpty(pageName, "PHONE_adolescent_findpw_service",
                        buildSpmParams("online_service", "enter"));
            }
        });
        // Logs the page open with the online_service module and enter event. The report link logs
        // the same module and event again when tapped.
        pageName = "Page_adolescent_findpw";
        AppUtils2.trackSpmSimple(pageName, "PHONE_adolescent_findpw_service",
                buildSpmParams("online_service", "enter"));
        ((TextView) findViewById(R.id.tv_email)).setText(getString(R.string.adolescent_mode_email_is, "support@help.example"));
        ((TextView) findViewById(R.id.tv_devid)).setText(getString(R.string.adolescent_mode_dev_id_is, deviceId));
        emailCopyView = findViewById(R.id.tv_copy_email);
        emailCopyView.setOnClickListener(this);
        deviceIdCopyView = findViewById(R.id.tv_copy_devid);
        deviceIdCopyView.setOnClickListener(this);

        applyRoundBackground(emailCopyView);
        applyRoundBackground(deviceIdCopyView);
    }

    /**
     * For example, ("mail", "copy") gives an spm of the fixed spm id followed by ".mail.copy".
     */
    public final HashMap<String, String> buildSpmParams(String module, String spm) {
        HashMap<String, String> params = new HashMap<String, String>();
        spmId = "a2h0f.12846747";
        params.put("spm", spmId + "." + module + "." + spm);
        return params;
    }

    @Override
    public void onClick(View v) {
        // Stays false for any other view, so no toast is shown.
        boolean result = false;
        if (emailCopyView == v) {
            result = copyToClipboard("support@help.example");
            pageName = "Page_adolescent_findpw";
            AppUtils2.trackIfNotEmpty(pageName, "PHONE_adolescent_findpw_service",
                    buildSpmParams("mail", "copy"));
        } else if (deviceIdCopyView == v) {
            result = copyToClipboard(deviceId);
            pageName = "Page_adolescent_findpw";
            AppUtils2.trackIfNotEmpty(pageName, "PHONE_adolescent_findpw_service",
                    buildSpmParams("deviceid", "copy"));
        }

        // A failed copy shows nothing to the user.
        if (result) {
            ToastUtil2.showToastRes(R.string.adolescent_mode_copy_success);
        }
    }

}
