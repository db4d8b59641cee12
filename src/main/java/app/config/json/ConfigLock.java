/*
 * Empty marker type; ConfigLoader creates one only while loading pad mode.
 */
package app.config.json;

public class ConfigLock {
}
