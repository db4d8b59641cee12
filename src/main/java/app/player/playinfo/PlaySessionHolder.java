/*
 * Wraps either a PlaySession or a SegmentInfo, leaving the other null, plus an initially empty
 * list of sessions.
 */
package app.player.playinfo;

import java.util.ArrayList;
import java.util.List;

public class PlaySessionHolder {
  public SegmentInfo segment;
  public PlaySession session;
  public List<PlaySession> sessions;


  public PlaySessionHolder(PlaySession session) {
    this.session = session;
    this.segment = null;
    sessions = new ArrayList<>();
  }

  public PlaySessionHolder(SegmentInfo session) {
    this.segment = session;
    this.session = null;
    sessions = new ArrayList<>();
  }
}
