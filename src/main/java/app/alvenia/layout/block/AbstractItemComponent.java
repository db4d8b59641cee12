/*
 * Base for items whose view-type config is chosen by a subclass through getItemConfig.
 * initProperties installs a GaiaX item parser before the parent initialises from the node.
 * initPreRender reflectively creates the config's pre-render class, stores it in mProperty, gives
 * it a back reference to this item and runs its async prepare and layout steps.
 */
package app.alvenia.layout.block;

import android.util.Log;

import app.zalnorix.item.GenericItem;
import app.core.feed.view.type.ViewTypeInfo;
import app.core.device.api.util.DeviceUtils;
import app.alvenia.log.AlveNiaLog;
import app.ui.prerender.PreRender2;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsBasePreRender;
import com.youku.gaiax.container.arch.component.base.GaiaXBaseItemParser;

import java.lang.reflect.Constructor;

public abstract class AbstractItemComponent extends GenericItem<ItemValue> {
    public AbstractItemComponent(IContext context, Node node) {
        super(context, node);
    }

    public GaiaXBaseItemParser createItemParser() {
        return new GaiaXBaseItemParser();
    }

    @Override public void initProperties(Node node) {
        // Assigned before super.initProperties so the parent call already sees this parser; a
        // subclass can override createItemParser to supply another one.
        mParser = createItemParser();
        super.initProperties(node);
    }

    @Override public boolean isSimpleLayout() {
        return true;
    }

    public abstract ViewTypeInfo getItemConfig(final int type);

    @Override
    public void initPreRender(final Node node) {
        int type = node.getType();
        ViewTypeInfo itemConfig = getItemConfig(type);
        if (AlveNiaLog.instance.isDebug()) {
            String str = "initPreRender() called with: node = [" + node + "]";
            AlveNiaLog.instance.debug("[AlveNia]", str);
        }
        if (itemConfig != null) {
            // The pre-render class needs a public no-argument constructor. Any reflective failure
            // is printed and leaves preRenderDTO unchanged, and the null check below then guards
            // the calls.
            try {
                Constructor constructor = itemConfig.getPreRenderClass()
                        .getConstructor();
                mProperty.preRenderDTO = (PreRender2) constructor.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mProperty != null && mProperty.preRenderDTO != null) {
                // Only AbsBasePreRender instances get the item reference. Prepare runs before
                // layout, and content descriptions are prepared only on large screens.
                if (mProperty.preRenderDTO instanceof AbsBasePreRender)
                    ((AbsBasePreRender) mProperty.preRenderDTO).setItem(this);
                mProperty.preRenderDTO.asyncPrepare(this.mProperty);
                mProperty.preRenderDTO.asyncLayout();
                if (DeviceUtils.isLargeScreen()) {
                    mProperty.preRenderDTO.prepareContentDescription();
                }
            }
        } else {
            // A null config leaves the item without a pre-render; the only effect is this log line
            // with the rejected type.
            Log.e("[AlveNia]", "AlveNiaItem create: itemConfig is null, type = [" + type + "]" + "，请修改坑位的type类型在 " + "[30000,31000]" + " 或 [31500, 32999]" + "范围内");
        }
    }
}
