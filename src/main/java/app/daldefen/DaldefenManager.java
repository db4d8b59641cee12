/*
 * Keeps one config and an initialized flag; Holder.instance is created when Holder is first used.
 */
package app.daldefen;

public class DaldefenManager {

  public DaldefenConfig config;
  public boolean initialized = false;

  public static class Holder {
    public static final DaldefenManager instance = new DaldefenManager();
  }

  public DaldefenManager() {}

}
