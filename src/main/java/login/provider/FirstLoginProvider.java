package login.provider;

/** The WeChat login provider, by the name login results carry. */
public class FirstLoginProvider {
    public static final String NAME = "weixin";
}
