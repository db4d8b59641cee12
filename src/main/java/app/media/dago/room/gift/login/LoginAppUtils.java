package app.media.dago.room.gift.login;

/**
 * The app the user is logged in through, as the gift requests name it.
 */
public class LoginAppUtils {
    public static String getLoginApp(boolean laifeng) {
        return laifeng ? "laifeng" : "youku";
    }
}
