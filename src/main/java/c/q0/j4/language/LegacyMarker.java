/*
 * Empty deprecated marker interface with no members to implement.
 */
package c.q0.j4.language;

@Deprecated
public interface LegacyMarker {
}
