// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): holds the config source of a domain.
package com.alibaba.poplayer.trigger.config.manager;

import com.alibaba.poplayer.norm.IConfigAdapter;

public class ConfigObserverManager {
    private IConfigAdapter adapter;

    public ConfigObserverManager(IConfigAdapter adapter) {
        this.adapter = adapter;
    }

    public IConfigAdapter getAdapter() {
        return adapter;
    }
}
