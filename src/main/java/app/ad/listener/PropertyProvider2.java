/*
 * Supplies an object value looked up by a string key.
 */
package app.ad.listener;

public interface PropertyProvider2 {

    Object getProperty(String key);

}
