package app.danmaku.request;

import java.util.ArrayList;
import java.util.List;

/** The {key} placeholders found in a template: each one as written, and its key, in order. */
public class PlaceholderMatches {
    public final List<String> replacedList = new ArrayList<>();
    public final List<String> matchedKeyList = new ArrayList<>();
}
