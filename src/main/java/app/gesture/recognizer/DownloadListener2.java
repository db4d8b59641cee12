package app.gesture.recognizer;

/**
 * 下载回调接口
 */
public interface DownloadListener2 {
}
