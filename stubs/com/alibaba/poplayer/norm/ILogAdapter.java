// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): where the pop-up layer writes its log.
package com.alibaba.poplayer.norm;

public interface ILogAdapter {
    void Logi(String format, Object... args);

    void Loge(String message);
}
