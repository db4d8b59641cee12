package core.app.usercenter.base.nav;

/** Where the message center opens (a router url) and whether it needs a signed-in user. */
public class MessageCenterParams {
    public String url;
    public boolean needLogin;
}
