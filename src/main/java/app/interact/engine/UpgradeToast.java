/*
 * Shows a long toast asking the user to upgrade the client, using the Android context of the held
 * engine. As a Runnable, it can be posted to a handler.
 */
package app.interact.engine;

import android.widget.Toast;

/**
 * 提示升级
 */
public class UpgradeToast implements Runnable {

    public final EngineHolder holder;

    public UpgradeToast(EngineHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Toast.makeText(holder.engine.context, "您的客户端版本过低, 请升级至最新版本", Toast.LENGTH_LONG).show();
    }
}
