/*
 * Holds the process-wide child-mode flags and the last mode id, reached through
 * ChildModeConfigHolder.INSTANCE.
 */
package app.discover.host;

public class ChildModeConfig {
   public boolean childModeOn;
   public boolean ageChanged;
   public String lastModeId = "0";


   private ChildModeConfig() {
   }


    public static class ChildModeConfigHolder {
        public static ChildModeConfig INSTANCE = new ChildModeConfig();
    }

}
