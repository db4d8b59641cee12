package app.core.planet.player.utils.config.placeholder;

/**
 * The placeholder of the comment input's text field that the server handed out last (its id and
 * text). Empty until one arrives; the input then keeps its own default.
 */
public final class PlaceholderConfig {
    private static volatile String placeholderId = "";
    private static volatile String placeholderText = "";

    private PlaceholderConfig() {
    }

    public static void update(String id, String text) {
        placeholderId = id == null ? "" : id;
        placeholderText = text == null ? "" : text;
    }

    public static String getPlaceholderId() {
        return placeholderId;
    }

    public static String getPlaceholderText() {
        return placeholderText;
    }
}
