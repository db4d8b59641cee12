package app.login.core.base.events.user;

/**
 * Event-bus event posted when the user logs in or out; isLogin is the new state.
 */
public class LoginStateEvent {
    public boolean isLogin;

    public LoginStateEvent() {
    }

    public LoginStateEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
