/*
 * Declares one method that takes a key parameter and a value parameter, both strings, to log.
 */
package app.abtest;

public interface AbTestLogger {
    void log(String keyParameter, String valueParameter);
}
