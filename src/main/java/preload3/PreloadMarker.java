/*
 * Empty deprecated marker type; preplay accepts one but never reads it.
 */
package preload3;

@Deprecated
public interface PreloadMarker {

}
