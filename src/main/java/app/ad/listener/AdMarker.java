/*
 * Empty marker interface with no methods to implement.
 */
package app.ad.listener;

public interface AdMarker {

}
