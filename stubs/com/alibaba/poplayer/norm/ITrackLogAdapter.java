// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): a log adapter that only takes tracking logs.
package com.alibaba.poplayer.norm;

public interface ITrackLogAdapter extends ILogAdapter {
}
