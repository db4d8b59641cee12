package app.player.playinfo;

import app.ups.model.LiveInfo2;
import lib.player.ups.model.UpsInfo;
public class PlayInfoItem extends UpsPlayInfoParser {

  public final LiveInfo2 source;

  /** The raw JSON of the answer this item was made from, kept for the local cache. */
  public String rawData;

  /**
   * policy must be non-null here.
   */
  public PlayInfoItem(UpsInfo policy) {
    super(policy);

    this.source = null;
    fillParams(policy);
    parsePoints(policy.video);
    addStreamTypeEntries(policy);
  }

  /**
   * The live constructor passes no UpsInfo and parses nothing; only source is set.
   */
  public PlayInfoItem(LiveInfo2 source) {
    super(null);
    this.source = source;
  }

  public String title;
  public String subtitle;
  public String vid;
  public String showId;
  public String quality;
  public String codec;

  @Override
  public UpsInfo getPlayInfo() {
    return playInfo;
  }

}
