package app.main.detail.centerplugin.adguide.presenter;

/** The ad guide's view state: the data it shows, null while it shows none. */
public class AdGuideHolder {
    public Object data;
}
