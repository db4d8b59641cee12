/*
 * Declares a class with no fields, methods or behaviour.
 */
package app.rank.util;

public class EmptyHolder {
}
