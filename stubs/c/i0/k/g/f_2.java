// Stand-in for the Taobao file downloader SDK's network config (obfuscated c.i0.k.g): the
// timeouts and retry count a downloader's connections use.
package c.i0.k.g;

public interface f_2 {
    /** How often a failed connection is retried. */
    int a();

    int getConnectTimeout();

    int getReadTimeout();
}
