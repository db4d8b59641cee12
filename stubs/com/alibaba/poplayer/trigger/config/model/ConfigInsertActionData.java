// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): an "insert" action of the
// incremental config channel: the JSON configs to add.
package com.alibaba.poplayer.trigger.config.model;

import java.util.ArrayList;
import java.util.List;

public class ConfigInsertActionData {
    private String namespace;
    private String action;
    private List<Object> configs = new ArrayList<>();

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<Object> getConfigs() {
        return configs;
    }

    public void setConfigs(List<Object> configs) {
        this.configs = configs == null ? new ArrayList<>() : configs;
    }
}
