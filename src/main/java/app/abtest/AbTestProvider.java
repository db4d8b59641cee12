/*
 * Declares string value lookup, object processing and a name accessor.
 */
package app.abtest;

public interface AbTestProvider {
    String fetchValue(String argument);
    Object process(Object argument);
    String getName();
}
