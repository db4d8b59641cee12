/*
 * Pairs a compiled regex with one reusable Matcher, started on empty input so reset(text) can
 * point it at real text.
 */
package app.util;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pattern holder
 */
public class PatternHolder {
    public Pattern pattern;
    public Matcher matcher;

    public static HashMap<String, PatternHolder> cache = new HashMap<>();

    public PatternHolder(String regex) {
        this.pattern = Pattern.compile(regex);
        this.matcher = this.pattern.matcher("");
    }
}
