// Stand-in for the Taobao push channel SDK (com.taobao.accs): hears when a channel connects or drops.
package com.taobao.accs.base;

public interface AccsConnectStateListener {
    void onConnected(TaoBaseService.ConnectInfo connectInfo);

    void onDisconnected(TaoBaseService.ConnectInfo connectInfo);
}
