/*
 * Declares no methods; implementing it adds a type and no behaviour.
 */
package c.r0.b.e.projpanel;

public interface ProjPanelMarker {
}
