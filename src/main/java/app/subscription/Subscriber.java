/*
 * Declares Subscriber, an empty class used as GroupRegistry's set element type.
 */
package app.subscription;

public class Subscriber {
}
