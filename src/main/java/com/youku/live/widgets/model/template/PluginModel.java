package com.youku.live.widgets.model.template;

import java.io.Serializable;
import java.util.Map;

/**
 * A plugin of a layout template and its parameters.
 */
public class PluginModel implements Serializable {
    public Map<String, String> atts;
}
