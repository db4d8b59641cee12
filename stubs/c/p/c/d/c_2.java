// Stand-in for the Honor ID SDK (obfuscated names kept as the caller uses them): success listener of a task.
package c.p.c.d;

public interface c_2<T> {
    void onSuccess(T result);
}
