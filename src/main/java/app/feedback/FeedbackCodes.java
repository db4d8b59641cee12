/*
 * Holds a shared, mutable list of seven integer codes that the static initializer fills once, in
 * the order the adds appear.
 */
package app.feedback;

import java.util.ArrayList;
import java.util.List;

public class FeedbackCodes {

    public static final List<Integer> codes;
    static {
        new androidx.collection.LruCache<>(20);
        codes = new ArrayList<>();
        codes.add(14016);
        codes.add(14204);
        codes.add(14313);
        codes.add(14314);
        codes.add(14319);
        codes.add(14072);
        codes.add(14301);
    }
}
