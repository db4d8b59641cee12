package com.youku.arch.beast.apas;

import com.youku.alixplayer.IConfigCenter;

/** Answers the player engine's config look-ups from the configs Apas holds (first config of the namespace). */
public class ApasConfigure implements IConfigCenter {
    @Override
    public String getConfig(String namespace, String key, String defaultValue) {
        Namespace ns = Apas.getInstance().getNamespace(namespace);
        Config config = ns != null ? ns.getConfig(0) : null;
        return config != null ? config.getStringValue(key, defaultValue) : defaultValue;
    }
}
