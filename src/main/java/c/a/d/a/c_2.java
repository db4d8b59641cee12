package c.a.d.a;

/**
 * Told when the started boot project has finished; marks the manager finished and wakes waiters.
 */
public class c_2 implements l_2.b_2 {
    private final d_2 manager;

    public c_2(d_2 manager) {
        this.manager = manager;
    }

    @Override
    public void a(String name) {
        manager.finished();
    }
}
