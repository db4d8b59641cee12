// Stand-in for the image SDK's listener (obfuscated c.i0.z.j.f).
package c.i0.z.j.f;

public interface b_2<T extends e_2> {

    /** Returns whether the listener consumed the event. */
    boolean onHappen(T event);
}
