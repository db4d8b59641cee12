/*
 * Builds an ICreator by loading the adapter creator class through reflection and calling its
 * IContext constructor, and collects the adapters of a slice of a module's components.
 * createCreator returns null when the class or the constructor is not found, or when construction
 * throws one of the three caught reflective exceptions, which are only printed. getAdapters keeps
 * component order and skips components with no adapter.
 */
package arch.monitor;

import app.core.arch.model.ModuleComponent;
import app.log3.ClassLoaderUtils;
import com.alibaba.android.vlayout.DelegateAdapter;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ArchAdapters {
    public static ICreator createCreator(IContext iContext) {
        try {
            Class<?> aClass = ClassLoaderUtils.loadClass("com.youku.arch.v2.creator.AdapterCreator", true, ArchAdapters.class.getClassLoader());
            if (aClass != null) {
                Constructor<?> constructor = ClassLoaderUtils.getConstructor(aClass, IContext.class);
                if (constructor != null) {
                    // The context is passed as the only constructor argument, matching the
                    // IContext parameter type looked up just above.
                    return (ICreator) constructor.newInstance(iContext);
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static List<DelegateAdapter.Adapter> getAdapters(IModule module, int offset, int end) {
        ArrayList<DelegateAdapter.Adapter> result = new ArrayList<>();
        // subList takes offset inclusive and end exclusive, so offset 2 and end 5 yields
        // components 2, 3 and 4; bounds outside the list throw IndexOutOfBoundsException.
        List<ModuleComponent> moduleComponents = module.getComponents().subList(offset, end);
        for (ModuleComponent moduleComponent : moduleComponents) {
            VBaseAdapter adapter = moduleComponent.getAdapter();
            // Components without an adapter are dropped, so the result can be shorter than end
            // minus offset.
            if (adapter != null) {
                result.add(adapter);
            }
        }
        return result;
    }
}
