// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): the answer of a check whether a pop-up may show to this user.
package com.alibaba.poplayer.norm;

import java.util.Map;

public interface IUserCheckRequestListener {
    void onFinished(boolean shouldPop, Map<String, Object> result);
}
