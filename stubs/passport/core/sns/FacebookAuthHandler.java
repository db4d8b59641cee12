// Stand-in for the passport/sign-in SDK (passport.core): Facebook sign-in; its SDK is not in this
// build, so the sign-in always fails (see UnavailableAuthHandler).
package passport.core.sns;

public class FacebookAuthHandler extends UnavailableAuthHandler {
    public FacebookAuthHandler() {
        super("Facebook");
    }
}
