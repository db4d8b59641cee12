// Stand-in for the passport/sign-in SDK (passport.core): Weibo sign-in; its SDK is not in this
// build, so the sign-in always fails (see UnavailableAuthHandler).
package passport.core.sns;

public class WeiboAuthHandler extends UnavailableAuthHandler {
    public final String appKey;
    public final String redirectUrl;

    public WeiboAuthHandler(String appKey, String redirectUrl) {
        super("Weibo");
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }
}
