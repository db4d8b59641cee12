/*
 * Static load-timing state shared by all callers. CoverImageLoader.onHappen reads lastLoadTime,
 * which starts at -1.
 */
package app.detail.playend;

public class LoadTiming {
  public static long lastLoadTime = -1L;
  public static long loadCount = 0L;
}
