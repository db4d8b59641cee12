/*
 * Okio source wrapper that forwards each read to the delegate and keeps a running count of bytes
 * read for a SpecProgressResponseBody. The count is guarded by a per-instance lock.
 */
package app.network.http.callback;

import com.youku.laifeng.baselib.support.http.LFHttpClientSpec;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public class SpecDownloadProgressSource extends ForwardingSource {
    public long bytesRead = 0;
    public Object lock = new Object();
    public final LFHttpClientSpec.SpecProgressResponseBody holder;

    public SpecDownloadProgressSource(LFHttpClientSpec.SpecProgressResponseBody holder,
                                  Source delegate) {
        super(delegate);
        this.holder = holder;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        // The read happens before the lock is taken, so the blocking read does not hold the lock.
        long incrementalBytesRead = super.read(sink, byteCount);
        synchronized (lock) {
            // A -1 end-of-stream result adds nothing to the total, and the -1 is still returned to
            // the caller.
            bytesRead += (incrementalBytesRead != -1 ? incrementalBytesRead : 0);

            if (holder.callback != null) {
                // the total length is read, but no progress is reported to the callback
                holder.responseBody.contentLength();
            }
        }
        return incrementalBytesRead;
    }
}
