/*
 * Keeps the stored young-account mark in step with passport login events so that
 * MiveFenChecker.isYoungAccountMarked reads the current account state. A logout or an expired
 * session clears the mark. A login sets it to true for a child account and to false for any other
 * account. After a child login, if the app's adolescent mode is off, the receiver also opens the
 * tip activity in a new task. The mark lives in the "designate_mode_sp_name" preferences under
 * "ado_mark_young_account_sp_name".
 */
package designate.mode.adolescent;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import c.q0.j4.adolescent.MiveFenManager;
import app.core.passport.user.session.UserSession;
import app.core.debug.api.config.DebugConfig;

import com.ali.user.mobile.rpc.OauthUserInfo;
import com.youku.phone.mivefen.hihonor.AdoHihonorTipActivity;

public final class AccountStateReceiver extends BroadcastReceiver {
    public final Application application;

    public AccountStateReceiver(Application application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an intent with no action is ignored.
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            // dispatch on the action string's hash
            int hashCode = action.hashCode();
            if (hashCode != -1401691070) {
                if (hashCode != -502744111) {
                    if (hashCode == 1952037693 && action.equals("passport_expire_logout")) {
                        // If the application, the preferences or the editor is null, the method
                        // returns without writing, and the old mark stays.
                        Application app = DebugConfig.getApplication();
                        if (app != null) {
                            SharedPreferences sharedPreferences = app.getSharedPreferences("designate_mode_sp_name", 0);
                            if (sharedPreferences != null) {
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                if (editor != null) {
                                    editor.putBoolean("ado_mark_young_account_sp_name", false);
                                    // commit() writes synchronously, so a check run straight after
                                    // logout already sees false.
                                    editor.commit();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } else if (action.equals("passport_user_logout")) {
                    Application app = DebugConfig.getApplication();
                    if (app != null) {
                        SharedPreferences sharedPreferences = app.getSharedPreferences("designate_mode_sp_name", 0);
                        if (sharedPreferences != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            if (editor != null) {
                                editor.putBoolean("ado_mark_young_account_sp_name", false);
                                editor.commit();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    return;
                }
            } else if (action.equals("passport_user_login")) {
                UserSession userSession = UserSession.getInstance();
                // A null session or null user info counts as a non-child account, so the mark is
                // cleared.
                OauthUserInfo userInfo = userSession != null ? userSession.userInfo : null;
                if (!(userInfo != null && userInfo.isChild())) {
                    Application app = DebugConfig.getApplication();
                    if (app != null) {
                        SharedPreferences sharedPreferences = app.getSharedPreferences("designate_mode_sp_name", 0);
                        if (sharedPreferences != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            if (editor != null) {
                                editor.putBoolean("ado_mark_young_account_sp_name", false);
                                editor.commit();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                Application app = DebugConfig.getApplication();
                if (app != null) {
                    SharedPreferences sharedPreferences = app.getSharedPreferences("designate_mode_sp_name", 0);
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        if (editor != null) {
                            // The mark is set before the mode check so that it is stored whether
                            // or not the tip is shown.
                            editor.putBoolean("ado_mark_young_account_sp_name", true);
                            editor.commit();
                        }
                    }
                }
                Application currentApp = DebugConfig.getApplication();
                // A null application is treated as mode off, so the tip still opens. For example,
                // a child logs in while the mode is off: the mark becomes true and
                // AdoHihonorTipActivity starts.
                boolean isAdolescentMode = currentApp != null ? MiveFenManager.isAdolescentMode(currentApp) : false;
                if (isAdolescentMode) {
                    return;
                }
                Application receiverApp = this.application;
                Intent tipIntent = new Intent(this.application, AdoHihonorTipActivity.class);
                tipIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                receiverApp.startActivity(tipIntent);
            }
        }
    }
}
