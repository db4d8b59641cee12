package app.core.arch.solid;

import android.os.Build;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Reflection helpers that put the loader's install folder on the class loader's native library
 * search path.
 */
public class SolidLibLoader {

    /** The search path was already extended in this process. */
    public static volatile boolean appended;

    /** The field named name of the instance's class or of a superclass, made accessible. */
    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException ignored) {
                // try the superclass
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    /** Puts the extra elements in front of the array held by the instance's field. */
    public static void expandFieldArray(Object instance, String fieldName, Object[] extraElements)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = findField(instance, fieldName);
        Object[] original = (Object[]) field.get(instance);
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(),
                original.length + extraElements.length);
        System.arraycopy(extraElements, 0, combined, 0, extraElements.length);
        System.arraycopy(original, 0, combined, extraElements.length, original.length);
        field.set(instance, combined);
    }

    /** An element of the class loader's native library path for the folder. */
    public static Object makeNativePathElement(File dir) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Class<?> clazz = Class.forName("dalvik.system.DexPathList$NativeLibraryElement");
            Constructor<?> constructor = clazz.getDeclaredConstructor(File.class);
            constructor.setAccessible(true);
            return constructor.newInstance(dir);
        }
        Class<?> clazz = Class.forName("dalvik.system.DexPathList$Element");
        Constructor<?> constructor = clazz.getDeclaredConstructor(File.class, boolean.class, File.class,
                Class.forName("dalvik.system.DexFile"));
        constructor.setAccessible(true);
        return constructor.newInstance(dir, true, null, null);
    }
}
