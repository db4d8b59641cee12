package app.live.base.env;

/**
 * Live-room environment values that the room's params read: the scm of the page that opened the
 * room, passed on only while scmEnabled is on.
 */
public class AppContext {
    public static volatile boolean scmEnabled;
    public static volatile String scm = "";

    public static void setScm(String value) {
        scm = value == null ? "" : value;
        scmEnabled = value != null && value.length() > 0;
    }
}
