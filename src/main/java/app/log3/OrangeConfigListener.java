/*
 * Receives config updates for OrangeConfigCache and writes a non-null map for its namespace into
 * the owner's configMap, where getOrangeValue reads it.
 */
package app.log3;

import com.taobao.orange.OrangeConfigImpl;

import c.i0.w.j_2;

import java.util.Map;

public class OrangeConfigListener implements j_2 {

    public final OrangeConfigCache owner;

    public OrangeConfigListener(OrangeConfigCache owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigUpdate(String namespace, Map<String, String> configMap) {
        // The namespace check only guards the map update; the call to n below runs for every
        // update.
        if ("one_component_orange_config".equals(namespace)) {
            if (configMap != null) {
                owner.configMap = configMap;
            }
        }
        // Only the first update is taken, then the listener unregisters itself
        OrangeConfigImpl.a.n(new String[]{"one_component_orange_config"}, this);
    }
}
