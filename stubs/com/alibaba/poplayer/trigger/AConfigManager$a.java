// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): what a domain's config manager
// offers to its incremental config cache: it parses one JSON config, and hears which configs
// (by index id) the cache holds after a change.
package com.alibaba.poplayer.trigger;

import java.util.Set;

public interface AConfigManager$a {
    /** Parses one JSON config of the domain; null when it can't be read. */
    BaseConfigItem b(String json);

    /** The cache changed: sourceType 1 is incremental configs; indexIds are all configs it holds now. */
    void a(int sourceType, String message, Set<String> indexIds);
}
