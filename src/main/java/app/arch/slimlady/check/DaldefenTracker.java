package app.arch.slimlady.check;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import dalvik.system.DexFile;

/**
 * Finds which of the app's own classes (those in its apk under its package) the app class
 * loader has loaded so far, without loading any.
 */
public class DaldefenTracker {

    private static final String TAG = "DaldefenTracker";

    public final Context context;

    public DaldefenTracker(Context context) {
        this.context = context;
    }

    public Set<String> collectLoadedClasses() {
        Set<String> loaded = new HashSet<>();
        ClassLoader loader = context.getClassLoader();
        String prefix = context.getPackageName() + ".";
        DexFile dexFile = null;
        try {
            Method findLoadedClass = ClassLoader.class.getDeclaredMethod("findLoadedClass", String.class);
            findLoadedClass.setAccessible(true);
            dexFile = new DexFile(context.getPackageCodePath());
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement();
                if (name.startsWith(prefix) && findLoadedClass.invoke(loader, name) != null) {
                    loaded.add(name);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "class check failed", e);
        } finally {
            if (dexFile != null) {
                try {
                    dexFile.close();
                } catch (Exception ignored) {
                }
            }
        }
        return loaded;
    }
}
