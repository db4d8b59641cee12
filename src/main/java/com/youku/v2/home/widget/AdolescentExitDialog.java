/*
 * Builds the dialog for exiting the children's mode and sends an exposure statistics event when
 * the dialog is created. The common dialog's body stub is inflated with the exit text, the title
 * is set, and the button row is reduced to a single confirm button wired to ExitClickListener. The
 * event's "honor_healthy_phone_type" value records why child mode applies: the system
 * parental-control settings, a logged-in child account, both separated by a comma, or an empty
 * string when neither holds.
 */
package com.youku.v2.home.widget;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import app.common.helpers.MiscUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.util3.SystemProperties;
import lib.core.home.feed.widget.ExitClickListener;
import app.core.passport.user.session.UserSession;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.ali.user.mobile.rpc.OauthUserInfo;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.resource.widget.YKTextView;
import com.youku.usercenter.passport.api.Passport;

import app.log3.ColorParser;

import java.util.HashMap;

/**
 * 少儿模式 退出
 */
public class AdolescentExitDialog extends YKCommonDialog {
    public AdolescentExitDialog(Context context) {
        super(context, "dialog_a5",DimenUtils.getDimen(R.dimen.resource_size_16));

        // 正文
        ViewStub customViewStub = this.customViewStub;
        if (customViewStub != null) {
            customViewStub.setLayoutResource(R.layout.dialog_adolescent_exit);
            // The stub's layout is expected to have a YKTextView at its root, because the inflated
            // view is cast to that type directly.
            YKTextView contentTV = (YKTextView) customViewStub.inflate();
            // The text uses the theme's primary info color, passed through ColorParser.withAlpha
            // with an alpha argument of 153.
            contentTV.setTextColor(ColorParser.withAlpha(
                    ThemeManager2.getColor("ykn_primaryInfo").intValue(), 153
            ));
            contentTV.setText(R.string.i18n_home_adolescent_exit_content);
        }

        // 标题
        if (titleView != null) {
            titleView.setText(R.string.i18n_home_adolescent_exit_title);
        }

        // 不退出
        if (noButton != null) {
            // There is no cancel choice: the dialog offers only the exit confirmation.
            noButton.setVisibility(View.GONE);
        }

        // 确定退出
        if (yesButton != null) {
            yesButton.setText(R.string.i18n_home_adolescent_exit_button_ok);
            yesButton.setOnClickListener(new ExitClickListener(this));

            // 按钮
            if (yesButton.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) yesButton.getParent();
                ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
                // The row containing the confirm button is given a fixed height, and every other
                // child in it is hidden, so the confirm button is the only visible control in the
                // row.
                layoutParams.height = DimenUtils.getDimen(R.dimen.resource_size_51);

                int childCount = parent.getChildCount();
                if(childCount>0){
                    for (int i=0;i<childCount;i++){
                        View view  = parent.getChildAt(i);
                        if(view!=yesButton){
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        // 防沉迷弹窗曝光
        HashMap properties = MiscUtils.hashMapOf("spm",
                                                          "a2h0f.28162616.honor_healthy_phone_exit.isee");
        String model = "";
        boolean systemChildMode;
        // In debug builds a system property equal to 1 forces system child mode, so the tracking
        // path can be tested without changing the device settings.
        if (DebugConfig.isDebug()
                && SystemProperties.getInt("debug.com.youku.child.designate.hihonor.parentcontrol", 0) == 1) {
            systemChildMode = true;
        } else {
            // parental control turned on in the system settings
            Application application = DebugConfig.getApplication();
            // Both secure settings must equal 1. A missing application or a missing setting counts
            // as 0, which means not in child mode.
            systemChildMode = application != null
                    && Settings.Secure.getInt(application.getContentResolver(), "parentcontrol_videoswitch", 0) == 1
                    && Settings.Secure.getInt(application.getContentResolver(), "childmode_status", 0) == 1;
        }
        if(systemChildMode){
            model = "system_setting";
        }
        boolean accountChildRole = false;
        // A child account counts only for a logged-in user whose session has user info marked as a
        // child.
        if (Passport.isLogin()) {
            UserSession session = UserSession.getInstance();
            if (session != null) {
                OauthUserInfo userInfo = session.userInfo;
                if (userInfo != null && userInfo.isChild()) {
                    accountChildRole = true;
                }
            }
        }
        if(accountChildRole){
            // The comma is added only when the system reason is already present, so the results
            // are "system_setting", "child_account", "system_setting,child_account" or "".
            if(!TextUtils.isEmpty(model)){
                model = MiscUtils.concat(model,",");
            }
            model = MiscUtils.concat(model,"child_account");
        }
        JSONObject param = new JSONObject();
        param.put("honor_healthy_phone_type",model) ;
        // The type is sent as a JSON string inside "track_info", together with the spm value set
        // above.
        properties.put("track_info"
                ,param.toJSONString());
        ServiceFacade.utCustomEvent("Page_adolescent", 2201,
                                         "Page_adolescent",
                                         "", "", properties);
    }
}
