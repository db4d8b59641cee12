// Stand-in for the image SDK's ticket (obfuscated c.i0.z.j): a started load that can be cancelled.
package c.i0.z.j;

public class d_2 {
    volatile boolean cancelled;

    /** Cancels: no listener is called after this. */
    public void a() {
        cancelled = true;
    }
}
