package app.flutter.download;

import com.youku.flutterbiz.flutter.channel.bussiness.download.DownloadChannel$w;

/**
 * Pushes videoData to the Dart side. The method name OnRefreshDownloadingVideo must match the Dart
 * handler.
 */
public class DownloadRefreshRunnable implements Runnable {

    public final DownloadChannel$w channel;
    public final String videoData;

    public DownloadRefreshRunnable(DownloadChannel$w channel, String videoData) {
        this.channel = channel;
        this.videoData = videoData;
    }

    @Override
    public void run() {
        channel.downloadChannel.getChannel().invokeMethod("OnRefreshDownloadingVideo", videoData);
    }
}
