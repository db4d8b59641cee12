// Stand-in for the Taobao file downloader SDK's request parameters (obfuscated c.i0.k.f): what a
// downloader adds to every request it sends.
package c.i0.k.f;

public class f_2 {
}
