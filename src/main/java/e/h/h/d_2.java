package e.h.h;

/**
 * Two values kept together: the first (a) and the second (b).
 */
public class d_2<A, B> {
    public final A a;
    public final B b;

    public d_2(A a, B b) {
        this.a = a;
        this.b = b;
    }
}
