/*
 * Login and Mtop settings copied from a builder; AdDispatcher reads isLoggedIn on each dispatch.
 */
package ad.interaction;

import app.interaction.callback.LoginChecker;

import com.youku.usercenter.passport.api.Passport;

import mtopsdk.mtop.intf.Mtop;

public class AuthConfig {
    public LoginChecker loginChecker;
    public Mtop mtop;
    public int retryCount = 2;
    public AuthConfig(AuthConfigBuilder builder) {
        this.loginChecker = builder.loginChecker;
        this.mtop = builder.mtop;
        this.retryCount = builder.retryCount;
    }

    public static class AuthConfigBuilder {
        public LoginChecker loginChecker;
        public Mtop mtop;
        public int retryCount = 2;

        public AuthConfigBuilder() {
        }
    }

    /**
     * loginChecker is only tested for null and never called: without it the answer is false, with
     * it the result comes from Passport.
     */
    public boolean isLoggedIn() {
        if(loginChecker!=null){
            return Passport.D();
        }else{
            return false;
        }
    }
}
