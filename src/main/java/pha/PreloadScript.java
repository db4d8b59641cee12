package pha;

/**
 * A script the host app wants run in every PHA worker before its own code.
 */
public class PreloadScript {
    public final String content;

    public PreloadScript(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
