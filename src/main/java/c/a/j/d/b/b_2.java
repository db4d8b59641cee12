package c.a.j.d.b;

/**
 * A factory of render plugins, registered per config url and view type.
 */
public interface b_2 {
}
