package app.base.input.core;

import app.base.input.core.plugin.check.ContentChecker;
import app.base.input.core.style.StyleManager;

import com.youku.planet.input.plugin.UtPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the comment input that its utility row reads: the length limits, the title rule,
 * the tips, the send button, the content check, the tracker, the send handler, the colours and
 * free boolean options (by name). It is also the settings the input's tracking plug-in reads.
 */
public class FeedModule extends app.base.input.plugin.InputConfig {
    /** Characters that may be typed. */
    public int maxCount = 300;
    /** Characters (trimmed) the text needs before it may be sent. */
    public int minCount = 1;
    /** Send is only enabled while the content passes the check; false keeps it always enabled. */
    public boolean checkEnable = true;
    public boolean titleEnabled;
    public boolean requireTitle;
    /** Tip shown when a required title is missing. */
    public String titleTips;
    /** Tip shown when the content is empty (a built-in text when null). */
    public String emptyTips;
    public SendButton sendButton;
    public ContentChecker contentChecker;
    public UtPlugin utListener;
    public HomeModule sendHandler;
    public StyleManager styleManager;
    public final Map<String, Object> options = new HashMap<>();

    /** The send button's label. */
    public static class SendButton {
        public String text;

        public SendButton() {
        }

        public SendButton(String text) {
            this.text = text;
        }
    }

    /** The option name as a boolean (Boolean or "true"/"false" text); defaultValue when absent. */
    public boolean getBooleanOption(String name, boolean defaultValue) {
        Object value = options.get(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    public FeedModule setOption(String name, Object value) {
        options.put(name, value);
        return this;
    }
}
