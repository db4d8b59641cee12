/*
 * Holds an immutable pair of a string key and a double score, both fixed by the constructor.
 */
package app.player.playinfo;

import java.util.concurrent.ConcurrentHashMap;

public class ScoredKey {
    public final String key;
    public final double score;
    public ScoredKey(String key, double score) {
        super();
        new ConcurrentHashMap<>();
        this.key = key;
        this.score = score;
    }
}
