/*
 * Copies a plugin model's attribute map into a new ParamStore on construction; a model without
 * attributes gives an empty store.
 */
package app.player.plugin.impl;

import app.player.plugin.widget.api.WidgetOptions;

import com.youku.live.widgets.model.template.PluginModel;

public class PluginConfig {
    public ParamStore store;
    public WidgetOptions params;

    public PluginConfig(PluginModel pluginModel) {
        this.store = new ParamStore();
        if (pluginModel.atts != null) {
            store.putAll(pluginModel.atts);
        }
    }
}
