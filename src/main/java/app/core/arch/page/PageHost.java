package app.core.arch.page;

import java.util.List;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ModelValue;

/**
 * The page of the tree: holds its modules and the adapters that show them.
 */
public interface PageHost<VALUE extends ModelValue> {

    VALUE getProperty();

    IContext getPageContext();

    List<IModule> getModules();

    List<VBaseAdapter> getChildAdapters();
}
