package login.provider;

/** The QQ login provider, by the name login results carry. */
public class SecondLoginProvider {
    public static final String NAME = "qq";
}
