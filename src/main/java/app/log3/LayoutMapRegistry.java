package app.log3;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.youku.arch.view.IService;

import java.util.HashMap;
import java.util.Map;

/**
 * Resource ids by name (layouts that pages registered ahead of use first, then the app's
 * resources), and presenters made from their class names.
 */
public class LayoutMapRegistry {

    private static final String TAG = "LayoutMapRegistry";

    /** Layout name to layout id; writers and readers lock the map itself. */
    public static final Map<String, Integer> layoutMap = new HashMap<>();

    /** The id of the named resource of this type ("layout", "id", "dimen", ...), or 0. */
    public static int getIdentifier(Context context, String name, String type) {
        if (name == null) {
            return 0;
        }
        if ("layout".equals(type)) {
            synchronized (layoutMap) {
                Integer id = layoutMap.get(name);
                if (id != null) {
                    return id;
                }
            }
        }
        return context == null ? 0 : context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId(Context context, String name, String type) {
        return getIdentifier(context, name, type);
    }

    public static int getResourceIdByName(Context context, String name, String type) {
        return getIdentifier(context, name, type);
    }

    /**
     * A presenter of the named class, loaded with this class loader and built with its
     * (model class, view class, view, service, config) constructor; null when that fails.
     */
    public static Object createPresenter(ClassLoader classLoader, String presenterClass, String modelClass,
            String viewClass, View rootView, IService service, String config) {
        if (presenterClass == null) {
            return null;
        }
        try {
            Class<?> type = Class.forName(presenterClass, true, classLoader);
            return type.getConstructor(String.class, String.class, View.class, IService.class, String.class)
                    .newInstance(modelClass, viewClass, rootView, service, config);
        } catch (Exception e) {
            Log.e(TAG, "cannot create presenter " + presenterClass, e);
            return null;
        }
    }
}
