/*
 * Empty base class that the home support helpers extend; it adds no state or behaviour.
 */
package app.home.support;

public class HomePlaceholder {
}
