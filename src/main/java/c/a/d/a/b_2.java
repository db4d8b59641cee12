package c.a.d.a;

/**
 * Settings of the boot task scheduler: whether it logs, and how many worker threads run tasks.
 */
public class b_2 {
    /** Logs the scheduler's progress. */
    public static boolean a = true;

    /** Worker threads for tasks that run off the main thread. */
    public static int c = Runtime.getRuntime().availableProcessors();
}
