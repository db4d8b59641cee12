/*
 * Holds one PlayTrackerImpl reference, set once at construction and never replaced.
 */
package app.params;

public class ConfigHolder {
    public final PlayTrackerImpl environment;

    public ConfigHolder(PlayTrackerImpl environment) {
        this.environment = environment;
    }
}
