package live.prefetch.resource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;

/**
 * Where downloaded gift animations live: one folder per business and animation key (the md5 of
 * the animation's url) under the app's files.
 */
public class AnimationResourceManager {
    private static final AnimationResourceManager INSTANCE = new AnimationResourceManager();

    public static AnimationResourceManager getInstance() {
        return INSTANCE;
    }

    /** The folders that hold the animation's files; empty when it was never downloaded. */
    public List<String> getFilePaths(String biz, String key) {
        List<String> paths = new ArrayList<>();
        File dir = new File(AppContext.getAppContext().getFilesDir(), "ykl_animation" + File.separator + biz + File.separator + key);
        String[] files = dir.list();
        if (files != null && files.length > 0) {
            paths.add(dir.getAbsolutePath());
        }
        return paths;
    }
}
