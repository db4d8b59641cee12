/*
 * Okio source wrapper that counts bytes as a response body is read and reports running download
 * progress to the callback held by a ProgressResponseBody. Each read goes to the delegate first,
 * then the total is updated and the callback notified under a per-instance lock.
 */
package app.network.http.callback;

import com.youku.laifeng.baselib.support.http.LFHttpClient;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public class DownloadProgressSource extends ForwardingSource {
    public long bytesRead = 0;
    public Object lock = new Object();
    public final LFHttpClient.ProgressResponseBody holder;

    public DownloadProgressSource(LFHttpClient.ProgressResponseBody holder,
                                  Source delegate) {
        super(delegate);
        this.holder = holder;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long incrementalBytesRead = super.read(sink, byteCount);
        synchronized (lock) {
            // End of stream returns -1, which adds nothing, so the final read still fires one more
            // callback with the unchanged total.
            bytesRead += (incrementalBytesRead != -1 ? incrementalBytesRead : 0);

            if (holder.callback != null) {
                float percent = 0F;
                long totalBytes = holder.responseBody.contentLength();
                // contentLength() is -1 when the length is unknown, which leaves percent at 0. For
                // example, 512 of 2048 bytes gives 0.25, so the value is a fraction and not a
                // percentage.
                if (totalBytes > 0) {
                    percent = bytesRead * 1.0f / totalBytes;
                }
                holder.callback.onDownload(percent, bytesRead, totalBytes);
            }
        }
        return incrementalBytesRead;
    }
}
