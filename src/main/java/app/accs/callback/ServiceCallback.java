/*
 * Declares the callbacks a listener implements to receive results for the service it names through
 * getServiceId: bind and unbind outcomes, send results, responses and pushed messages, each with
 * TaoBaseService extra info.
 */
package app.accs.callback;

import com.taobao.accs.base.TaoBaseService;

public interface ServiceCallback {
    String getServiceId();

    void onBindResult(String service, int errorCode, TaoBaseService.ExtraInfo extraInfo);

    void onMessage(String service, String dataId, byte[] data, TaoBaseService.ExtraInfo extraInfo);

    void onResponse(String service, int errorCode, byte[] response, TaoBaseService.ExtraInfo extraInfo);

    void onSendResult(int errorCode, TaoBaseService.ExtraInfo extraInfo);

    void onUnbindResult(int errorCode, TaoBaseService.ExtraInfo extraInfo);
}
