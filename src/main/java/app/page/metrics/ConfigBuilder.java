package app.page.metrics;

import java.util.Map;

/**
 * Takes a map of string parameters and returns a ConfigBuilder.
 */
public interface ConfigBuilder {
    /**
     * Returns a ConfigBuilder so calls can be chained.
     */
    ConfigBuilder withParams(Map<String, String> params);
}
