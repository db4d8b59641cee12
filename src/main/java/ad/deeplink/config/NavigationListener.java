/*
 * Empty interface with no methods; it serves only as a type.
 */
package ad.deeplink.config;

public interface NavigationListener {
}
