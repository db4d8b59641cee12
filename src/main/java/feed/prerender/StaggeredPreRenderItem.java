/*
 * A feed item that, during pre-render setup, walks its child item values and creates a pre-render
 * object for each whose view type declares one. It then starts that object's async prepare and
 * layout work. Errors anywhere in the walk are caught and printed only in debug builds.
 */
package feed.prerender;

import app.ui.prerender.PreRender2;
import app.zalnorix.item.GenericItem;
import app.core.feed.view.type.ViewTypeInfo;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsBasePreRender;

public class StaggeredPreRenderItem extends GenericItem {

    public StaggeredPreRenderItem(IContext pageContext, Node mNode) {
        super(pageContext, mNode);
    }

    /**
     * For each non-null child value, looks up view-type info and builds the pre-render object
     * through its public no-arg constructor. Two specific types are remapped to other types before
     * the lookup. A value that already holds a pre-render object is still prepared even when no
     * class is found. A constructor failure rethrown in debug builds is caught by the outer
     * handler, which ends the walk for the remaining values.
     */
    @Override
    public void initPreRender(Node node) {
        // 尝试启用预加载
        try{
            if (mProperty instanceof BasicItemValue) {
                BasicItemValue itemValue = (BasicItemValue) mProperty;
                // Nothing is done when the item has no child data, or when the page context or its
                // view-type support is missing.
                if (itemValue.itemData != null && itemValue.itemData.size() > 0 && getPageContext() != null && getPageContext().getViewTypeSupport() != null) {
                    for (BasicItemValue value : itemValue.itemData.values()) {
                        if (value != null) {
                            ViewTypeInfo viewTypeInfo = null;
                            if (value.getType() == 14292) {
                                viewTypeInfo = getPageContext().getViewTypeSupport().getViewTypeInfo(getPageContext(), 14002);
                            } else if (value.getType() == 14291) {
                                viewTypeInfo = getPageContext().getViewTypeSupport().getViewTypeInfo(getPageContext(), 14001);
                            } else {
                                viewTypeInfo = getPageContext().getViewTypeSupport().getViewTypeInfo(getPageContext(), value.getType());
                            }
                            if (viewTypeInfo != null && viewTypeInfo.getPreRenderClass() != null) {
                                try {
                                    value.preRenderDTO = (PreRender2) viewTypeInfo.getPreRenderClass().getConstructor().newInstance();
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    if (DebugConfig.isDebug()) {
                                        throw new RuntimeException(exception);
                                    }
                                }
                            }
                            if (value.preRenderDTO != null) {
                                // Pre-renders of this base type get a back-reference to this item
                                // before they prepare.
                                if (value.preRenderDTO instanceof AbsBasePreRender) {
                                    ((AbsBasePreRender) value.preRenderDTO).setItem(this);
                                }
                                // 把数据传给预渲染对象
                                value.preRenderDTO.asyncPrepare(value);
                                // 在子线程中做预加载
                                value.preRenderDTO.asyncLayout();
                                // 按需准备contentDescription
                                if (DeviceUtils.shouldPrepareDescription()) {
                                    value.preRenderDTO.prepareContentDescription();
                                }
                            }
                        }
                    }
                }
            }
        }catch (Throwable th){
            if (DebugConfig.isDebug()){
                th.printStackTrace();
            }
        }
    }

    @Override
    public boolean isSimpleLayout() {
        return true;
    }
}
