// Stand-in for the Alibaba speech SDK (com.alibaba.idst.nls): the client of a speech gateway,
// making dialog requests for it.
package com.alibaba.idst.nls.nlsclientsdk.requests;

import com.alibaba.idst.nls.nlsclientsdk.requests.VirtualAssistant.DialogRequestWithRecorder;
import com.alibaba.idst.nls.nlsclientsdk.requests.VirtualAssistant.DialogWithRecorderCallback;

public class NlsSpeechClient {
    private final String gatewayUrl;
    private final String appKey;

    private NlsSpeechClient(String gatewayUrl, String appKey) {
        this.gatewayUrl = gatewayUrl;
        this.appKey = appKey;
    }

    public static NlsSpeechClient getInstance(String gatewayUrl, String appKey) {
        return new NlsSpeechClient(gatewayUrl, appKey);
    }

    public DialogRequestWithRecorder createDialogRequestWithRecorder(DialogWithRecorderCallback callback) {
        return new DialogRequestWithRecorder(gatewayUrl, appKey, callback);
    }
}
