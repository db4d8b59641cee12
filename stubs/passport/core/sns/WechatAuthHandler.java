// Stand-in for the passport/sign-in SDK (passport.core): WeChat sign-in; its SDK is not in this
// build, so the sign-in always fails (see UnavailableAuthHandler).
package passport.core.sns;

public class WechatAuthHandler extends UnavailableAuthHandler {
    public final String appId;

    public WechatAuthHandler(String appId) {
        super("WeChat");
        this.appId = appId;
    }
}
