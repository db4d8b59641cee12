package app.opr.download;

import static org.junit.Assert.assertNull;

import app.media.network.NetworkRequest;
import app.media.network.NetworkRequestConfig;
import app.platform.net.ApiChainContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkDownloaderTest {

    @Test
    public void lateResponseOfCanceledRequestDoesNotReachNextDownload() {
        NetworkDownloader downloader = new NetworkDownloader();
        // The first download's request and callback, as DownloadTask2 makes them.
        downloader.request = new NetworkRequest(new NetworkRequestConfig());
        NetworkCallback firstCallback = new NetworkCallback(downloader);
        downloader.cancel();

        // The next download on the same instance, as download() and DownloadTask2 set it up.
        final byte[][] delivered = new byte[1][];
        downloader.canceled = false;
        downloader.callback = new DownloaderCallback() {
            @Override
            public void OnOPRDownloaderDataReady(byte[] data) {
                delivered[0] = data;
            }

            @Override
            public void OnOPRDownloaderError(int errorCode, String msg) {
            }
        };
        downloader.request = new NetworkRequest(new NetworkRequestConfig());

        firstCallback.onResponse(new ApiChainContext(200, "OK", "old file".getBytes(), null));

        assertNull(delivered[0]);
    }
}
