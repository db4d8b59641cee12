package app.boot.task2;

import app.boot.task.BootTask;
import app.core.resource.util.FontUtils;

/**
 * Loads the app's asset fonts (number face and icon font) into the font cache off the main
 * thread, so the first views using them do not load them.
 */
public final class FontInitTask extends BootTask {

    public FontInitTask() {
        super("FontInitTask");
    }

    @Override
    public void run() {
        FontUtils.getNumberTypeface();
        FontUtils.getIconTypeface();
    }
}
