package e.h.h;

/**
 * Two values kept together: the first (a) and the second (b). It is the same pair as ClickEntry
 * (androidx Pair: first, second), so lists of either kind read alike.
 */
public class d_2<A, B> extends lib.core.util.ClickEntry<A, B> {
    public final A a;
    public final B b;

    public d_2(A a, B b) {
        super(a, b);
        this.a = a;
        this.b = b;
    }
}
