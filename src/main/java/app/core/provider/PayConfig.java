/*
 * Declares an empty interface; BaseComicActivity applies its theme only when AppEnvironment's
 * payConfig holds one.
 */
package app.core.provider;

public interface PayConfig {

}
