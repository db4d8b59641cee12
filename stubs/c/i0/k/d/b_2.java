// Stand-in for the Taobao file downloader SDK's downloader config (obfuscated c.i0.k.d).
package c.i0.k.d;

import com.taobao.downloader.api.Request;

public class b_2 {
    /** Retries of a failed download. */
    public int a;
    /** Whether a failed download is retried by itself. */
    public boolean b;
    /** The folder files are saved in when the request names none. */
    public String c_4;
    /** The networks downloads may use. */
    public Request.Network d = Request.Network.MOBILE;
    /** Whether a partial file is resumed. */
    public boolean e;
    /** Parameters added to each request. */
    public c.i0.k.f.f_2 f;
    /** Timeouts and connection retries. */
    public c.i0.k.g.f_2 g;
    /** The connection class (a com.taobao.downloader.inner.INetConnection). */
    public Class<?> h;

    public b_2(Object base) {
    }
}
