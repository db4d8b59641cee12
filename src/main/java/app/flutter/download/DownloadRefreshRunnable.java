/*
 * When run, it calls invokeMethod with "OnRefreshDownloadingVideo" on the DownloadChannel's
 * channel and passes the stored videoData string unchanged.
 */
package app.flutter.download;

import com.youku.flutterbiz.flutter.channel.bussiness.download.DownloadChannel;

public class DownloadRefreshRunnable implements Runnable {

    public final DownloadChannel channel;
    public final String videoData;

    public DownloadRefreshRunnable(DownloadChannel channel, String videoData) {
        this.channel = channel;
        this.videoData = videoData;
    }

    @Override
    public void run() {
        channel.getChannel().invokeMethod("OnRefreshDownloadingVideo", videoData);
    }
}
