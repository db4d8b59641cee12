package app.core.usercenter.profile.presenter;

/**
 * How the user last logged in (0 unknown), as the login pages set it.
 */
public class LoginState {
    public static volatile int loginType;
}
