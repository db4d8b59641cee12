/*
 * A source described by its URL and a duration as double.
 */
package player.core;

public interface Source2 {

    String getUrl();

    double getDuration();
}
