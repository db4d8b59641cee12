/*
 * Holds one shared instance with a main and a backup event handler.
 */
package app.danmaku.bus;

public class BusHolder {
    public static final BusHolder INSTANCE = new BusHolder();

    public EventHandler primaryHandler = new MainEventHandler();
    public EventHandler secondaryHandler = new BackupEventHandler();

}
