package app.platform.modules.redeem.data;

/**
 * The app's user as the redeem page receives it: the user data the page asked for (the view's
 * userData attribute) and the user's id.
 */
public class AppInfoData {
    public Object data;
    public String uid;
}
