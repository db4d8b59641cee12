package core.helpers.patch.instant.loader;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

/**
 * Applies the patches kept in the app's "instant_patch" directory (dex or apk files): their classes
 * go before the app's own in the class loader, so patched classes replace the shipped ones.
 */
public class InstantPatch {
    private final Context context;

    private InstantPatch(Context context) {
        this.context = context;
    }

    public static InstantPatch with(Context context) {
        return new InstantPatch(context);
    }

    /** The number of patches applied. */
    public int apply() throws Exception {
        File[] files = context.getDir("instant_patch", Context.MODE_PRIVATE).listFiles();
        if (files == null) {
            return 0;
        }
        ClassLoader appLoader = context.getClassLoader();
        if (!(appLoader instanceof BaseDexClassLoader)) {
            return 0;
        }
        File optDir = context.getDir("instant_patch_opt", Context.MODE_PRIVATE);
        int applied = 0;
        for (File file : files) {
            String name = file.getName();
            if (!name.endsWith(".dex") && !name.endsWith(".apk") && !name.endsWith(".jar")) {
                continue;
            }
            DexClassLoader patchLoader = new DexClassLoader(file.getAbsolutePath(), optDir.getAbsolutePath(), null, appLoader);
            Object appPath = field(BaseDexClassLoader.class, "pathList").get(appLoader);
            Object patchPath = field(BaseDexClassLoader.class, "pathList").get(patchLoader);
            Field elementsField = field(appPath.getClass(), "dexElements");
            Object appElements = elementsField.get(appPath);
            Object patchElements = elementsField.get(patchPath);
            int patchCount = Array.getLength(patchElements);
            int appCount = Array.getLength(appElements);
            Object joined = Array.newInstance(appElements.getClass().getComponentType(), patchCount + appCount);
            System.arraycopy(patchElements, 0, joined, 0, patchCount);
            System.arraycopy(appElements, 0, joined, patchCount, appCount);
            elementsField.set(appPath, joined);
            applied++;
            Log.i("instant-patch", "applied " + name);
        }
        return applied;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
