package app.danmaku.engine.base.theme;

/** Decoration a themed danmaku is drawn with: the pictures before (header) and after (tail) the text. */
public class ThemeModel {
    public String header;
    public String tail;
}
