// Stand-in for the image SDK's failure event (obfuscated c.i0.z.j.f).
package c.i0.z.j.f;

public class a_2 extends e_2 {
    /** HTTP status, or -1 when the image could not be read or decoded. */
    public int c;
    /** Failure message. */
    public String d;

    public a_2(String url, int code, String message) {
        super(url);
        this.c = code;
        this.d = message;
    }
}
