package velsaro.config;

/**
 * A topic pattern of the config: a leading '*' matches any start (suffixMatch), a trailing '*'
 * any end (prefixMatch), e.g. "*_Click" matches topics ending with "_Click" and "Page_*" those
 * starting with "Page_"; without '*' the topic must equal the pattern.
 */
public class TopicPattern {
    public final String pattern;
    public final boolean suffixMatch;
    public final boolean prefixMatch;

    public TopicPattern(String text) {
        String body = text;
        boolean suffix = body.startsWith("*");
        if (suffix) {
            body = body.substring(1);
        }
        boolean prefix = body.endsWith("*");
        if (prefix) {
            body = body.substring(0, body.length() - 1);
        }
        this.pattern = body;
        this.suffixMatch = suffix;
        this.prefixMatch = prefix;
    }
}
