/*
 * Exposes the downloader's connectTimeout and readTimeout through c.i0.k.g.f_2. The values are
 * read on every call, so later changes on the downloader are seen; a() returns the constant 1.
 */
package app.danmaku.offline;

public class NetworkConfigAdapter implements c.i0.k.g.f_2 {
    public final OfflineDanmakuDownloader delegate;

    public NetworkConfigAdapter(OfflineDanmakuDownloader delegate) {
        this.delegate = delegate;
    }

    @Override public int getConnectTimeout() {
        return delegate.connectTimeout;
    }

    @Override public int getReadTimeout() {
        return delegate.readTimeout;
    }

    @Override public int a() {
        return 1;
    }
}
