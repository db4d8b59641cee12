package app.core.onepage.service.detail.session;

/**
 * The detail page shown now in this process: its name, a token that tells one page instance from
 * another, and whether it is active. A closing page clears them.
 */
public class PageSession {
    public static volatile String pageName = "";
    public static volatile String pageToken = "";
    public static volatile boolean pageActive;
}
