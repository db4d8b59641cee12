package app.popup.dispatch;

/**
 * The layer configuration of the page now shown: the page's name, which pop requests are sent
 * with.
 */
public class AppInfo {
    public String pageName;

    public AppInfo(String pageName) {
        this.pageName = pageName;
    }
}
