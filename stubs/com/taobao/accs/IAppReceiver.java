// Stand-in for the Taobao push channel SDK (com.taobao.accs): the app side of a channel: its services and the channel results.
package com.taobao.accs;

import java.util.Map;

public interface IAppReceiver {
    Map<String, String> getAllServices();

    String getService(String dataId);

    void onBindApp(int errorCode);

    void onBindUser(String userId, int errorCode);

    void onUnbindApp(int errorCode);

    void onUnbindUser(int errorCode);

    void onSendData(String dataId, int code);

    void onData(String dataId, String userId, byte[] bytes);
}
