/*
 * Adds two entries to the device info map: a fixed strategy version string and the config's
 * urlChanged value.
 */
package app.grs.strategy;

import java.util.HashMap;
import java.util.Map;

import device.info2.ExtraInfoProvider;

public final class StrategyParams implements ExtraInfoProvider {

    public final GrsInterceptor config;

    public StrategyParams(GrsInterceptor config) {
        this.config = config;
    }

    @Override
    public final Map getInfo() {

        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("grs_strategy_version", "1.4.0");
        // Read on each getInfo call, so later changes to the config show up in later maps.
        dataMap.put("grs_new_url", config.urlChanged);
        return dataMap;
    }
}
