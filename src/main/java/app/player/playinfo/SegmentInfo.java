/*
 * Describes a segment by index and label with a retry counter; the no-argument constructor leaves
 * index at -1.
 */
package app.player.playinfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SegmentInfo {
  public int index = -1;
  public String label;
  public int retryCount;


  public SegmentInfo(int index, String label) {
    this.index = index;
    this.label = label;
  }

  @Deprecated
  public SegmentInfo(){
  }

  private Map<String, Object> extras = new ConcurrentHashMap<>();
}
