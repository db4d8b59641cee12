/*
 * Offers two ways to recover a forgotten youth-mode password. Face verification opens
 * FaceVerifiedActivity when the real-person SDK bundle is installed, and otherwise opens a prompt
 * page through Nav. Manual appeal opens ForgotPassActivity. Each path that opens a screen first
 * logs a click with this page's name and spm id.
 */
package com.youku.phone.mivefen.adolescent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.youku.android.dynamicfeature.AppBundleHelper;
import app.mivefen.base.ModeBaseActivity;
import app.task.util.AppUtils2;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;

public class ForgetPwdRouterActivity extends ModeBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adolescent_mode_forgot_router);
        findViewById(R.id.fl_face).setOnClickListener(clickListener);
        findViewById(R.id.fl_kf).setOnClickListener(clickListener);
        // These are set after the listeners are attached. That is fine, because the listeners read
        // them only when a click happens.
        pageName = "Page_adolescent_forgetpw";
        spmId = "a2h05.25990940";
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.fl_face) {
                // Without the installed bundle, the face option leads to the prompt page and no
                // click is tracked.
                if (!AppBundleHelper.isRemoteBundleInstalled("com.alibaba.security.realidentity:rpsdk")) {
                    new Nav(v.getContext()).k("youku://old_ver_prompt?origUrl=mivefen_faceverify&showSetting=false");
                } else {
                    AppUtils2.trackSpmWithPrefix(pageName, "retrieve_keyworks", spmId, "function", "online_realname");
                    Intent intent = new Intent(ForgetPwdRouterActivity.this, FaceVerifiedActivity.class);
                    startActivity(intent);
                }
            } else if (v.getId() == R.id.fl_kf) {
                AppUtils2.trackSpmWithPrefix(pageName, "retrieve_keyworks", spmId, "function", "manual_appeal");
                Intent intent = new Intent(ForgetPwdRouterActivity.this, ForgotPassActivity.class);
                startActivity(intent);
            }
        }
    };
}
