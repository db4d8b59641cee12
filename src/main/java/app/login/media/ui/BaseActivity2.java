package app.login.media.ui;

/**
 * Debug switch of the media module's screens and tasks.
 */
public class BaseActivity2 {

    public static boolean debug;
}
