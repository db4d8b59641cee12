/*
 * Holds a one-letter log tag that SafemodeStartupTask uses with Log.e.
 */
package app.safemode;

public class SafemodeLogTag {

  public static final String tag = "f";

  public SafemodeLogTag() {}
}
