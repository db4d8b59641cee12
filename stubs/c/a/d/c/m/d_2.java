// Stand-in for the OneScheduler task scheduler's result callback (outside SDK, obfuscated
// c.a.d.c.m): gets what a task returned.
package c.a.d.c.m;

public interface d_2<T> {
    void a(T result);
}
