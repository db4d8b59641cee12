/*
 * Called by VoiceRecognizer and RecognizeCallback; onResult receives intermediate and final text
 * alike.
 */
package app.voice.callback;

/**
 * 值得注意的是{@linkplain #onLoading()},在第一次初始化录音还未加载完成的时候无法录音，
 * 所以会执行onLoading，再完成后可以继续执行其他时间的监听。
 */
public interface RecognizerListener {
    void onStarted();

    void onFinished();

    void onError();

    void onVoiceVolume(int vol);

    void onResult(String text);

    void onLoading();
}
