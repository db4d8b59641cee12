package app.upassword.regex;

/**
 * The delimiter a shared password is wrapped in (one currency sign on each side, e.g. "￥AbC123￥");
 * the manager builds its full match pattern around it.
 */
public class UPasswordRegex {
    public static UPasswordRegex instance;

    public static String pattern = "[￥¥€£$₤₳₴₵₸₹₽₿¢]";
}
