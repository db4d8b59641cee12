// Stand-in for the Alibaba speech SDK (com.alibaba.idst.nls): a speech dialog that records the
// microphone and streams it to the speech gateway. Nothing leaves this device, so starting a
// dialog fails at once: the callback hears the failure and then the channel closing.
package com.alibaba.idst.nls.nlsclientsdk.requests.VirtualAssistant;

public class DialogRequestWithRecorder extends DialogRequest {
    /** The failure code of a dialog that could not reach the gateway. */
    public static final int ERROR_NO_GATEWAY = 40000099;

    private final String gatewayUrl;
    private final DialogWithRecorderCallback callback;

    public DialogRequestWithRecorder(String gatewayUrl, String appKey, DialogWithRecorderCallback callback) {
        this.gatewayUrl = gatewayUrl;
        this.callback = callback;
        setAppKey(appKey);
    }

    public void startDialog() {
        if (callback != null) {
            callback.onTaskFailed((String) params.get("session_id"), ERROR_NO_GATEWAY);
            callback.onChannelClosed("speech gateway " + gatewayUrl + " is not reachable from this device", ERROR_NO_GATEWAY);
        }
    }

    /** Ends the dialog; as none runs, there is nothing to stop. */
    public void stopDialog() {
        params.remove("session_id");
    }

    public void cancel() {
        params.remove("session_id");
    }
}
