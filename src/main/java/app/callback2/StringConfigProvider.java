/*
 * Looks up a string config value by key, with a fallback given by the caller.
 */
package app.callback2;

public interface StringConfigProvider {

    String getStringConf(String key, String defaultValue);

}
