package app.common.planet.input.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The drafts of the comment input, by key: each key's data map (content, title, img, gif ...) is
 * kept while the input lives, so showing the input again with the same key brings the draft back.
 */
public class Engine {
    public final Map<String, Map<String, Object>> cacheMap = new HashMap<>();
}
