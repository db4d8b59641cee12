package app.core.home.data.keys;

/**
 * Keys of the home page's data: the position under which the home tab's HomeDTO is stored.
 */
public class HomeDataKeys {
    public static final int HOME = 0;
}
