// Stand-in for the passport/sign-in SDK (passport.core): Alipay sign-in; its SDK is not in this
// build, so the sign-in always fails (see UnavailableAuthHandler).
package passport.core.sns;

public class AlipayAuthHandler extends UnavailableAuthHandler {
    public final String appId;
    public final String pid;
    public final String signType;
    public final String extra;

    public AlipayAuthHandler(String appId, String pid, String signType, String extra) {
        super("Alipay");
        this.appId = appId;
        this.pid = pid;
        this.signType = signType;
        this.extra = extra;
    }
}
