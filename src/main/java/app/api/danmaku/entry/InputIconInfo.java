package app.api.danmaku.entry;

/**
 * The icon of the danmaku voice-input entry the danmaku config gives: a still icon and an
 * animation played the first time the entry shows.
 */
public class InputIconInfo {
    public String inputIconUrl;
    public String inputIconAnimUrl;

    public String getInputIconUrl() {
        return inputIconUrl;
    }

    public String getInputIconAnimUrl() {
        return inputIconAnimUrl;
    }
}
