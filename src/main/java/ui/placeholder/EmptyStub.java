/*
 * Declares a class with no fields or methods.
 */
package ui.placeholder;

public class EmptyStub {
}
