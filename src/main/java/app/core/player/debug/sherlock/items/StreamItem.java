package app.core.player.debug.sherlock.items;

/**
 * One entry of the float window's items page: a name (e.g. "vid") and its current value.
 */
public class StreamItem {
    public final String name;
    public String value;

    public StreamItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
