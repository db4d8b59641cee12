package app.log3;

import android.util.Log;
import android.util.LruCache;

import java.lang.reflect.Constructor;

/**
 * Finds classes named in page configurations and makes their instances. Classes found are kept in
 * classCache. All bundles of this app ship in the main package, so a bundle's class loader is the
 * app's own. Each lookup answers null when the class or constructor cannot be found or made.
 */
public class ClassLoaderUtils {

    private static final String TAG = "ClassLoaderUtils";

    public static final LruCache<String, Class> classCache = new LruCache<>(100);

    public static ClassLoader getBundleClassLoader(String bundleName) {
        return ClassLoaderUtils.class.getClassLoader();
    }

    public static ClassLoader getClassLoader(String bundleName) {
        return getBundleClassLoader(bundleName);
    }

    public static ClassLoader getClassLoaderFor(String bundleLocation) {
        return getBundleClassLoader(bundleLocation);
    }

    public static ClassLoader createLoader(String bundleLocation) {
        return getBundleClassLoader(bundleLocation);
    }

    public static Class<?> loadClass(String className) {
        return loadClass(className, false, ClassLoaderUtils.class.getClassLoader());
    }

    public static Class<?> loadClass(String className, boolean initialize, ClassLoader loader) {
        if (className == null) {
            return null;
        }
        Class cached = classCache.get(className);
        if (cached != null) {
            return cached;
        }
        try {
            Class<?> type = Class.forName(className, initialize,
                    loader != null ? loader : ClassLoaderUtils.class.getClassLoader());
            classCache.put(className, type);
            return type;
        } catch (ClassNotFoundException | LinkageError e) {
            Log.e(TAG, "no class " + className + ": " + e);
            return null;
        }
    }

    public static Class<?> forName(String className, boolean initialize, ClassLoader loader) {
        return loadClass(className, initialize, loader);
    }

    /** The (accessible) constructor taking these parameter types. */
    public static Constructor<?> getConstructor(Class<?> type, Class<?>... parameterTypes) {
        if (type == null) {
            return null;
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return constructor;
        } catch (NoSuchMethodException | SecurityException e) {
            Log.e(TAG, "no constructor in " + type.getName() + ": " + e);
            return null;
        }
    }

    /** An instance made with the one-argument constructor taking parameterType. */
    public static Object createInstance(Class<?> type, Class<?> parameterType, Object argument) {
        Constructor<?> constructor = getConstructor(type, parameterType);
        if (constructor == null) {
            return null;
        }
        try {
            return constructor.newInstance(argument);
        } catch (Exception e) {
            Log.e(TAG, "cannot make " + type.getName() + ": " + e);
            return null;
        }
    }

    public static Object newInstance(String className) {
        return newInstance(className, ClassLoaderUtils.class.getClassLoader());
    }

    /** An instance made with the class's no-argument constructor. */
    public static Object newInstance(String className, ClassLoader loader) {
        Constructor<?> constructor = getConstructor(loadClass(className, true, loader));
        if (constructor == null) {
            return null;
        }
        try {
            return constructor.newInstance();
        } catch (Exception e) {
            Log.e(TAG, "cannot make " + className + ": " + e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T createDelegate(String className, ClassLoader loader) {
        return (T) newInstance(className, loader);
    }
}
