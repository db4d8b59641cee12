/*
 * Holds the play-mode string that PlayStatsListener copies into reports under microplaymode.
 */
package app.smallvideo.player.controller;

public class MicroPlayMode {
  public String mode;

  public MicroPlayMode() { }
}
