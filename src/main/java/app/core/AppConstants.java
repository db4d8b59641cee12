package app.core;

/** Names the app logs and reports under. */
public class AppConstants {
    /** The log tag of the app's shared helpers. */
    public static final String tag = "YKApp";
}
