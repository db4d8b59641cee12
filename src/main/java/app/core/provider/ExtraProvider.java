/*
 * Declares an empty interface; AppEnvironment keeps one in extraProvider.
 */
package app.core.provider;

public interface ExtraProvider {

}
