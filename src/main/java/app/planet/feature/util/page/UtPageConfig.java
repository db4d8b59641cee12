package app.planet.feature.util.page;

/** The analytics page the comment cards report under (set by the page that shows them). */
public class UtPageConfig {
    public static String pageName = "page_playpage";
    public static String pageAB = "a2h08.8165823";
}
