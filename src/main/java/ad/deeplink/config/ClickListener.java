/*
 * Empty interface declaring no methods, usable only as a type.
 */
package ad.deeplink.config;

public interface ClickListener {
}
