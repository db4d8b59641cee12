/*
 * Declares a configuration class with no fields or methods.
 */
package app.core.framework.remote.mtop;

public class MtopConfig {
}
