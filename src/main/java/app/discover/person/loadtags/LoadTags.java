/*
 * Constant load-event tags, each an android.util.Pair of a text tag and a numeric code string,
 * read through first and second. There are discover and kandian variants for first, more and empty
 * loads.
 */
package app.discover.person.loadtags;

import android.util.Pair;

public class LoadTags {

    public static final Pair<String, String> discoverMoreLoad = new Pair<>("discover-more-load", "1022");
    public static final Pair<String, String> kandianMoreLoad = new Pair<>("kandian-more-load", "1105");
    public static final Pair<String, String> discoverFirstLoad = new Pair<>("discover-first-load", "1021");
    public static final Pair<String, String> kandianFirstLoad = new Pair<>("kandian-first-load", "1104");
    public static final Pair<String, String> discoverEmptyLoad = new Pair<>("discover-empty-load", "1023");
    public static final Pair<String, String> kandianEmptyLoad = new Pair<>("kandian-empty-load", "1106");
}
