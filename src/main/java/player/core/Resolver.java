/*
 * Maps a URL plus two identifiers to a resolved URL string.
 */
package player.core;

public interface Resolver {

    String resolveUrl(String url, String tvid, String vid);

}
