/*
 * Boot task named LoadPlayerSoTask whose run calls load on the PlayerSoLoader holder instance with
 * the application context.
 */
package app.boot.task2;

import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import app.player.so.PlayerSoLoader;

public class PlayerSoLoadTask extends BootTask {

    public PlayerSoLoadTask() {
        super("LoadPlayerSoTask");
    }

    @Override
    public void run() {
        PlayerSoLoader.Holder.INSTANCE.load(BootEnvironment.appContext);
    }
}
