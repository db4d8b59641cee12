package c.a.d.a;

/**
 * Listener of a boot project: a(name) when a task finishes, b() at start, c() when it is done.
 */
public interface j_2 {
    void a(String name);

    void b();

    void c();
}
