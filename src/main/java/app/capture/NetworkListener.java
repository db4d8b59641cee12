package app.capture;

import com.hihonor.hm.h5.container.utils.NetworkUtils$NetworkType;

/**
 * 网络状态变化回调
 */
public interface NetworkListener {
    /**
     * 网络发生变化
     */
    void onNetworkChanged(NetworkUtils$NetworkType networkType);

    /**
     * 当前无网络
     */
    void onDisconnected();
}
