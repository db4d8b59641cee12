// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): where the pop-up configs come from.
package com.alibaba.poplayer.norm;

import android.content.Context;

import com.alibaba.poplayer.PopLayer;

public interface IConfigAdapter {
    void initializeConfigContainer(Context context, PopLayer container);

    void addConfigObserver(Context context, PopLayer container);

    String getConfigItemByKey(Context context, String key);
}
