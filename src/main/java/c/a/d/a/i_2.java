package c.a.d.a;

/**
 * Callback of a boot graph scheduler; it declares nothing callers invoke.
 */
public interface i_2 {
}
