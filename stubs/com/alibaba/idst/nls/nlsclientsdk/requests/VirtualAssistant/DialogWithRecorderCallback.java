// Stand-in for the Alibaba speech SDK (com.alibaba.idst.nls): hears a recorded speech dialog:
// start, failure, partial and final recognition, the dialog's answer, the voice and the close.
package com.alibaba.idst.nls.nlsclientsdk.requests.VirtualAssistant;

public interface DialogWithRecorderCallback {
    void onTaskStarted();

    void onTaskFailed(String sessionId, int code);

    void onRecognizedResultChanged(String result);

    void onRecognizedCompleted(String result);

    void onDialogResultGenerated(String result);

    void onVoiceVolume(int volume);

    void onVoiceData(byte[] data, int length);

    void onChannelClosed(String message, int code);
}
