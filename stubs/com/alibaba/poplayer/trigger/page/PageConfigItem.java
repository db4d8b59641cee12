// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): a page pop-up config.
package com.alibaba.poplayer.trigger.page;

import com.alibaba.poplayer.trigger.BaseConfigItem;

public class PageConfigItem extends BaseConfigItem {
    public static final String LOG = "PageConfigItem";

    /** The page params the trigger uri must contain, as "k=v&k2=v2". */
    public String pageInfo;
}
