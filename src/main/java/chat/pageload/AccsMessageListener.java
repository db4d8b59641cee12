package chat.pageload;

import com.taobao.accs.base.TaoBaseService;

/**
 * Hears the ACCS traffic of one service (getServiceName): its pushes, the answers to what was
 * sent, and its bind state. ChatStore hands each listener the traffic of its service.
 */
public interface AccsMessageListener {
    String getServiceName();

    void onBind(int errorCode, TaoBaseService.ExtraInfo extraInfo);

    void onData(String serviceId, String dataId, byte[] data, TaoBaseService.ExtraInfo extraInfo);

    void onResponse(String dataId, int errorCode, byte[] data, TaoBaseService.ExtraInfo extraInfo);

    void onSendData(String dataId, int errorCode, TaoBaseService.ExtraInfo extraInfo);

    void onUnbind(int errorCode, TaoBaseService.ExtraInfo extraInfo);
}
