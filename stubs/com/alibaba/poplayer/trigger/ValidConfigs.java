// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): the configs that may show now for a trigger.
package com.alibaba.poplayer.trigger;

import java.util.ArrayList;
import java.util.List;

public class ValidConfigs<T extends BaseConfigItem> {
    public final List<T> configs = new ArrayList<>();
}
