/*
 * Declares an empty class with no fields or methods.
 */
package ad.util;

public class AdConfigSource {}
