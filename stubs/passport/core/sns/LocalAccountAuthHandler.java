// Stand-in for the passport/sign-in SDK (passport.core): Local-account sign-in; its SDK is not in this
// build, so the sign-in always fails (see UnavailableAuthHandler).
package passport.core.sns;

public class LocalAccountAuthHandler extends UnavailableAuthHandler {
    public LocalAccountAuthHandler() {
        super("Local account");
    }
}
