/*
 * Config provider that ignores the key and always returns the caller's default.
 */
package app.callback2;

public class DefaultStringConfigProvider implements StringConfigProvider {

    @Override
    public String getStringConf(String key, String defaultValue) {
        return defaultValue;
    }

}
