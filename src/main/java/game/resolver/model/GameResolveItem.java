/*
 * Holds one resolved game's settings, filled by parseGame from the server response.
 */
package game.resolver.model;

public class GameResolveItem {

  public String gameId;

  public String gameUrl;

  public String gameJsKey;

  public String version;

  public String gameHotUrl;

  public boolean interceptTouchEvent;

  public int viewType;

  public boolean touchTransmission = false;

  public String gameBizParam;
}
