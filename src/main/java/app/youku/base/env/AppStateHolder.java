package app.youku.base.env;

/**
 * The app's current state as last reported (e.g. "foreground"); null before any report.
 */
public class AppStateHolder {

    public static final AppStateHolder instance = new AppStateHolder();

    public volatile String state;
}
