package lib.subtitle.render.text.item;

/**
 * One line of subtitle text with its size (px) and colour (ARGB), as the SDK subtitle view draws it.
 */
public class SubtitleItem {
    public final String text;
    public final int fontSize;
    public final int color;

    public SubtitleItem(Builder builder) {
        this.text = builder.text == null ? "" : builder.text;
        this.fontSize = builder.fontSize;
        this.color = builder.color;
    }

    public static class Builder {
        public final String text;
        public int fontSize;
        public int color = -1;

        public Builder(String text) {
            this.text = text;
        }
    }
}
