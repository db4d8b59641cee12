/*
 * Keeps a single current AdPlayRecord: startPlay either extends it or ends it and starts a new
 * one, and finishCurrent adds the ended record's play time to per-type totals.
 */
package ad.tracking;

import app.params.PlayTrackerImpl;

public class AdPlayTracker {
  public final PlayTrackerImpl player;
  public AdPlayRecord current;

  public long typeOneTime, typeFourTime;

  public AdPlayTracker(PlayTrackerImpl player) {
    this.player = player;
  }

  public void finishCurrent() {
    AdPlayRecord last = current;
    current = null;
    if (last != null) {
      last.end();
      // Only types 1 and 4 are totalled; play time of other types is not added anywhere.
      switch (last.adType) {
      case 1:
        typeOneTime += last.playTime;
        break;
      case 4:
        typeFourTime += last.playTime;
        break;
      }
    }
  }

  public void startPlay(int adType, String adUrl, int index, double playPosition, double duration) {
    AdPlayRecord record = new AdPlayRecord(player, adType, adUrl);
    AdPlayRecord old = current;
    // The same non-null adVid counts as the same ad: segments of 15 and 10 give a duration of 25
    // and no new begin report. A null adVid never merges.
    if (old != null && (record.adVid != null ? record.adVid.equals(old.adVid) : false)) {
      old.duration += duration;
      return;
    }

    finishCurrent();
    current = record;

    record.index = index;
    record.position = playPosition;
    record.duration = duration;

    synchronized (record) {
      if (!record.begun) {
        record.begun = true;
        record.reportPlay("begin");
        record.started = true;
      }

    }
  }

}
