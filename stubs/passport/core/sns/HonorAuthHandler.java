// Stand-in for the passport/sign-in SDK (passport.core): Honor sign-in; its SDK is not in this
// build, so the sign-in always fails (see UnavailableAuthHandler).
package passport.core.sns;

public class HonorAuthHandler extends UnavailableAuthHandler {
    public final String appId;

    public HonorAuthHandler(String appId) {
        super("Honor");
        this.appId = appId;
    }
}
