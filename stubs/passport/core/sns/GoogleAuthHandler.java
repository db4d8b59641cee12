// Stand-in for the passport/sign-in SDK (passport.core): Google sign-in; its SDK is not in this
// build, so the sign-in always fails (see UnavailableAuthHandler).
package passport.core.sns;

public class GoogleAuthHandler extends UnavailableAuthHandler {
    public final String clientId;

    public GoogleAuthHandler(String clientId) {
        super("Google");
        this.clientId = clientId;
    }
}
