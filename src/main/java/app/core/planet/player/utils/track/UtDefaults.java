package app.core.planet.player.utils.track;

/** Tracking page of the comment input when the page that shows it names none: the play page. */
public final class UtDefaults {
    public static String pageName = "page_playpage";
    public static String pageAB = "a2h08.8165823";

    private UtDefaults() {
    }
}
