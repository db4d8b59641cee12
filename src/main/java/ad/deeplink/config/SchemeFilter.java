/*
 * Interface that declares no methods, so it acts only as a type.
 */
package ad.deeplink.config;

public interface SchemeFilter {
}
