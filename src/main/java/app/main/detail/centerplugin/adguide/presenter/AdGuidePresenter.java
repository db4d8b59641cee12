package app.main.detail.centerplugin.adguide.presenter;

/**
 * The ad guide of the detail page's center area: it loads a guide for the video it was last
 * loaded for (adGuideVid), shows it in its holder, and hides it again.
 */
public abstract class AdGuidePresenter {
    public AdGuideHolder holder = new AdGuideHolder();
    /** The video the guide was last loaded for. */
    public String adGuideVid;

    /** Loads the guide of adGuideVid. */
    public abstract void loadGuide();

    /** Takes the guide's view away. */
    public abstract void hideGuide();

    /** Tells the page that a guide which had data is no longer shown. */
    public abstract void notifyHidden();

    /** Hides the guide, as when the center area fades out. */
    public abstract void hide();
}
