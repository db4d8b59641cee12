/*
 * Each method takes a fallback value and returns a configured override or that fallback.
 */
package app.router;

public interface ConfigSource {
    int getIntConfig(int value);

    String getStringConfig(String value);

    int getSecondaryIntConfig(int value);
}
