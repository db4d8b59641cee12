package login.provider;

/** The Weibo login provider, by the name login results carry. */
public class ThirdLoginProvider {
    public static final String NAME = "weibo";
}
