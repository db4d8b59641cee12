package app.boost.vendor;

import android.text.TextUtils;

import app.core.common.api.account.LoginHelper;
import framework.account.LoginProvider;

/** The app's account for the boost SDKs (made by class when the SDK is ready). */
public class ChatActionListener implements LoginProvider {
    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(LoginHelper.getUserId());
    }

    @Override
    public String getUserId() {
        return LoginHelper.getUserId();
    }
}
