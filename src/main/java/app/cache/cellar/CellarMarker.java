/*
 * Empty marker type; cellar reports go out only while ApmUtils.mCompatCellar holds one.
 */
package app.cache.cellar;

public interface CellarMarker {

}
