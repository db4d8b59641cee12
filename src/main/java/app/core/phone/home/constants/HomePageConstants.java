package app.core.phone.home.constants;

/** The kinds of home pages: the home (selection) page and the channel pages. */
public class HomePageConstants {
    public static final int TYPE_HOME = 1;
}
