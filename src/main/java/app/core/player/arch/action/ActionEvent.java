package app.core.player.arch.action;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What started a step of the play flow: its source ("User", "External"), its type ("click",
 * "jump", ...), where it happened (params) and a text.
 */
public class ActionEvent {
    public final String source;
    public String type;
    public String text;
    public final Map<String, String> params = new LinkedHashMap<>();

    public ActionEvent(String source) {
        this.source = source;
    }

    public ActionEvent addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return source + ":" + type + params + (text == null || text.isEmpty() ? "" : " " + text);
    }
}
