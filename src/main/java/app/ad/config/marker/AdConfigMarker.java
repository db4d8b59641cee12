/*
 * Empty marker interface that declares no methods for implementers.
 */
package app.ad.config.marker;

public interface AdConfigMarker {

}
