package app.kid.provider;

/**
 * Holds the kids-module provider once it has been created.
 */
public class LoginHelper {
    public static volatile KidProvider kidProvider;
}
