// Stand-in for the Alibaba speech SDK's recognizer callback (com.alibaba.idst.nls.nlsclientsdk):
// the recognition's start, partial results, end and failures.
package com.alibaba.idst.nls.nlsclientsdk.requests.recognizer;

public interface SpeechRecognizerCallback {
    void onRecognizedStarted();

    void onRecognizedResultChanged(String result, int statusCode);

    void onRecognizedCompleted(String result, int statusCode);

    void onTaskFailed(String message, int statusCode);

    void onChannelClosed(String message, int statusCode);
}
