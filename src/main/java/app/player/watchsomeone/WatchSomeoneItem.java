/*
 * One adapter row. Its clip count picks the layout, and empty timeRanges mark it unplayable when
 * it is bound.
 */
package app.player.watchsomeone;

import java.util.ArrayList;
import java.util.List;

public class WatchSomeoneItem
{
   public List<WatchInfo> clips = new ArrayList<WatchInfo>();
   public List<SortKey> timeRanges = new ArrayList<SortKey>();
   public boolean     selected   = false;
   public boolean     playable   = true;

   public Integer     rank;

}
