/*
 * Holds one mutable static name, which stays null until a caller assigns it.
 */
package app.safemode;

public class SafemodeNames {
  public static String name;
}
