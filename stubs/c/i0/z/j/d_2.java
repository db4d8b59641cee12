// Stand-in for the image SDK's ticket (obfuscated c.i0.z.j): a started load that can be cancelled.
package c.i0.z.j;

public class d_2 {
    volatile boolean cancelled;
    /** The request's cancel listener and url, set when the load starts. */
    c.i0.z.j.f.b_2 cancelListener;
    String url;

    /** Cancels: no load listener is called after this; the cancel listener is told once. */
    @SuppressWarnings("unchecked")
    public void a() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        if (cancelListener != null) {
            cancelListener.onHappen(new c.i0.z.j.f.e_2(url));
        }
    }
}
