package app.gesture.recognizer;

/**
 * Ace库加载回调。
 */
public interface LoadCallback {

}
