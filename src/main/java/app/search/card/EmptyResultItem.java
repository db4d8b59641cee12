/*
 * Declares an empty class with no fields or behavior.
 */
package app.search.card;

public class EmptyResultItem {
}
