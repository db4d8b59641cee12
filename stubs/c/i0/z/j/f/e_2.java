// Stand-in for the image SDK's event base (obfuscated c.i0.z.j.f): what a load reports.
package c.i0.z.j.f;

public class e_2 {
    /** The URL the event is about. */
    public String b;

    public e_2(String url) {
        this.b = url;
    }
}
