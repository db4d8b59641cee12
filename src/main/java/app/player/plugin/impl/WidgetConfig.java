/*
 * Builds a widget's parameter store from a template attributes model by copying its extra map; a
 * null model or null map leaves the store empty, and options stays null.
 */
package app.player.plugin.impl;

import app.player.plugin.widget.api.WidgetOptions;

import com.youku.live.widgets.model.template.WidgetAttributesModel;

import java.util.Map;

public class WidgetConfig {

    public ParamStore params;
    public WidgetOptions options;

    public WidgetConfig(WidgetAttributesModel attributes) {
        params = new ParamStore();
        if (attributes != null) {
            Map<String, String> extra = attributes.extra;
            if (extra != null) {
                params.putAll(extra);
            }
        }
    }

}
