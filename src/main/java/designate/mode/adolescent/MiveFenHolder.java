/*
 * Decides whether the app should restrict content for a child on this device. MiveFenChecker joins
 * three signals into isChildRestricted: the system parental-control settings, the stored
 * young-account mark, and a logged-in child account. isRestricted returns that result only while
 * the app's own adolescent mode is off. When the mode is on but was switched on from the
 * phone-setting prompt and no signal still holds, isRestricted asks the controller to switch the
 * mode back off. ResetPhoneSettingCallback then clears the phone-setting mark.
 */
package designate.mode.adolescent;

import android.app.Application;
import android.content.SharedPreferences;
import android.provider.Settings;

import c.q0.j4.adolescent.AdolescentModeController;
import c.q0.j4.adolescent.MiveFenManager;
import app.core.common.api.account.LoginHelper;
import app.core.passport.user.session.UserSession;
import app.core.debug.api.config.DebugConfig;
import app.core.system.prop.SystemPropUtils;

import com.ali.user.mobile.rpc.OauthUserInfo;
import com.youku.usercenter.passport.api.Passport;

public final class MiveFenHolder {

    /**
     * This is the single shared checker, because the private constructor blocks other instances.
     */
    public static final MiveFenChecker checker = new MiveFenChecker();

    public static final class MiveFenChecker {
        private MiveFenChecker() {
        }

        /**
         * For example, if the mode is on, the phone-setting mark is true and all three signals are
         * false, changeStatus(1, 0) is requested and the method returns false. If the mode is off
         * and parent control is on, it returns true.
         */
        public final boolean isRestricted() {
            if (isMiveFenEnabled()) {
                // mode was turned on from the phone setting which no longer applies: switch it back off
                if (isMarkedFromPhoneSetting() && !isChildRestricted()) {
                    ResetPhoneSettingCallback resetPhoneSettingCallback = ResetPhoneSettingCallback.INSTANCE;
                    AdolescentModeController adolescentModeController = new AdolescentModeController();
                    adolescentModeController.callback = resetPhoneSettingCallback;
                    // These arguments are the reverse of the (0, 1) that OpenClickListener uses to
                    // turn the mode on. The mark is cleared only in the success callback, so after
                    // a failed switch the next call tries again.
                    adolescentModeController.changeStatus(1, 0);
                }
                return false;
            }
            return isChildRestricted();
        }

        public final boolean isMiveFenEnabled() {
            Application application = DebugConfig.getApplication();
            // A null application means the mode counts as off.
            return application != null && MiveFenManager.isAdolescentMode(application);
        }

        public final boolean isMarkedFromPhoneSetting() {
            Application application = DebugConfig.getApplication();
            if (application != null) {
                SharedPreferences sharedPreferences = application.getSharedPreferences("designate_mode_sp_name", 0);
                if (sharedPreferences != null) {
                    return sharedPreferences.getBoolean("ado_mark_from_phone_setting_sp_name", false);
                }
                return false;
            }
            return false;
        }

        /**
         * The stored young-account mark counts only on devices LoginHelper supports; elsewhere
         * this is always false.
         */
        public final boolean isYoungAccountMarked() {
            if (LoginHelper.isSupportedDevice()) {
                Application application = DebugConfig.getApplication();
                if (application != null) {
                    SharedPreferences sharedPreferences = application.getSharedPreferences("designate_mode_sp_name", 0);
                    if (sharedPreferences != null) {
                        return sharedPreferences.getBoolean("ado_mark_young_account_sp_name", false);
                    }
                    return false;
                }
                return false;
            }
            return false;
        }

        public final boolean isParentControlOn() {
            // In a test environment, setting this system property to 1 forces parent control on
            // and skips the Settings lookup.
            if (DebugConfig.isTestEnv() && SystemPropUtils.getInt("debug.com.youku.child.designate.hihonor.parentcontrol", 0) == 1) {
                return true;
            }
            Application application = DebugConfig.getApplication();
            // Both secure settings must equal 1. A missing setting reads as 0, which gives false.
            return application != null && Settings.Secure.getInt(application.getContentResolver(), "parentcontrol_videoswitch", 0) == 1 && Settings.Secure.getInt(application.getContentResolver(), "childmode_status", 0) == 1;
        }

        public final boolean isChildAccount() {
            // When Passport reports no login, this returns false even if a session still holds
            // child user info.
            if (Passport.isLogin()) {
                UserSession userSession = UserSession.getInstance();
                OauthUserInfo oauthUserInfo = userSession != null ? userSession.userInfo : null;
                if (oauthUserInfo != null && oauthUserInfo.isChild()) {
                    return true;
                }
            }
            return false;
        }

        public final boolean isChildRestricted() {
            // The checks short-circuit in this order, so the account lookup runs only when the two
            // earlier checks are false.
            return isParentControlOn() || isYoungAccountMarked() || isChildAccount();
        }
    }
}
