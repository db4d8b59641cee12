package app.boot.task2;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import lib.app.skin.manager.AppContextHolder;

/**
 * Gives the skin manager the application and falls back to the default skin when the folder of
 * the stored skin is gone.
 */
public final class SkinInitTask extends BootTask {

    public SkinInitTask() {
        super("SkinInitTask");
    }

    @Override
    public void run() {
        AppContextHolder holder = AppContextHolder.getInstance();
        holder.init(BootEnvironment.application);
        String skinPath = holder.getSkinPath();
        if (!TextUtils.isEmpty(skinPath) && !new File(skinPath).isDirectory() && BootEnvironment.application != null) {
            BootEnvironment.application.getSharedPreferences("skin", Context.MODE_PRIVATE)
                    .edit().remove("skin_path").apply();
        }
    }
}
