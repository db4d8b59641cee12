/*
 * Runnable that calls the given plugin's exitVivMode when run; VivView's exit button posts it 700
 * ms after a tap.
 */
package app.viv.plugin;

public class ExitVivTask implements Runnable {

    public final VivPlugin plugin;

    public ExitVivTask(VivPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.exitVivMode();
    }
}
