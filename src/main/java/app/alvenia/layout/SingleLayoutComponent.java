/*
 * Builds a list component with a single slot. It creates block items and a GaiaX adapter.
 * bindAdapter then gives the adapter a SingleLayoutHelper, whose vertical margins come first from
 * the theme, then from the node's data, and last from registry overrides keyed by mType.
 * getRemoteMargin reads the data-driven margins and returns -1 to mean "not available".
 */
package app.alvenia.layout;

import android.content.Context;
import android.text.TextUtils;

import app.media.arch.core.create.ModuleCreateInfo;
import app.log3.ViewUtils;
import app.alvenia.item.BlockItemComponent;
import app.alvenia.layout.base.BaseLayoutComponent;
import app.alvenia.layout.base.ItemComponent;
import app.alvenia.registry.ComponentRegistry;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.gaiax.container.arch.adapter.GaiaXAdapter;
import com.youku.gaiax.container.arch.component.single.AlveNiaSingleAdapter;

/**
 * A component that contains only one item
 */
@Deprecated
public class SingleLayoutComponent extends BaseLayoutComponent {
    public SingleLayoutComponent(IContext context, Node node) {
        super(context, node);
    }

    @Override public ItemComponent createBlockItem(ModuleCreateInfo<Node> config) {
        return new BlockItemComponent(config.context, config.node);
    }


    @Override public AlveNiaSingleAdapter createAdapter(Context activity) {
        return new GaiaXAdapter(activity);
    }

    /**
     * Margins are layered, and later layers win. First come the margins applied for the first
     * item. Next comes a remote value whenever getRemoteMargin returns something other than -1; it
     * is also stored back into the field. Last come the registry entries for mType. Example: with
     * topMargin 12 and no remote value, a typeMappings entry of 0 for mType gives marginTop 0.
     */
    @Override public void bindAdapter(Context activity, AlveNiaSingleAdapter adapter) {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        // With no items the theme step is skipped, but the block below still writes this.topMargin
        // and this.bottomMargin as they stand.
        if(mItems != null && mItems.size() > 0){
            applyVerticalMargins(activity, layoutHelper, mItems.get(0));
        }
        // Without a Context nothing is written to the helper here, so remote and registry margins
        // apply only when activity is non-null.
        if (activity != null) {
            int topMargin = this.topMargin;
            int remoteTopMargin = getRemoteMargin("componentTopMargin");
            if(remoteTopMargin != -1){
                topMargin = remoteTopMargin;
                this.topMargin = remoteTopMargin;
            }
            int bottomMargin = this.bottomMargin;
            int remoteBottomMargin = getRemoteMargin("componentBottomMargin");
            if(remoteBottomMargin != -1){
                bottomMargin = remoteBottomMargin;
                this.bottomMargin = remoteBottomMargin;
            }
            int finalTopMargin = topMargin;
            if(ComponentRegistry.typeMappings.containsKey(mType)){
                finalTopMargin = ComponentRegistry.typeMappings.get(mType);
            }
            int finalBottomMargin = bottomMargin;
            // The bottom override is looked up in idMappings using the same mType key that was
            // used with typeMappings above.
            if(ComponentRegistry.idMappings.containsKey(mType)){
                finalBottomMargin = ComponentRegistry.idMappings.get(mType);
            }
            layoutHelper.marginTop = finalTopMargin;
            layoutHelper.marginBottom = finalBottomMargin;
        }
        adapter.setLayoutHelper(layoutHelper);
        adapter.setData(mItems);
        // The count is clamped to 0 or 1, so a list holding three items still renders only one
        // slot.
        adapter.setItemCount(mItems != null && mItems.size() > 0 ? 1 : 0);
        adapter.setConfig(getPageContext().getViewTypeSupport());
        adapter.setPageContext(getPageContext());
    }

    /**
     * Returns -1 in each of these cases: the switch call does not return exactly "true", the node
     * or its data is missing, the key is empty or absent, or reading the value throws. Otherwise
     * the stored int is passed through ViewUtils.toPixels with the app context.
     */
    public final int getRemoteMargin(String key){
        String topMarginSwitch = OrangeConfigImpl.a.a("youku_alvenia_config", "supportGetRemoteTopOrBottomMargin", "false");
        if(!"true".equals(topMarginSwitch)){
            return -1;
        }
        if(mNode == null || mNode.getData() == null || TextUtils.isEmpty(key)){
            return -1;
        }
        if (!mNode.getData().containsKey(key)) {
            return -1;
        }
        // Any exception from reading or converting the value maps to the same -1 result.
        try {
            int marginPx = mNode.getData().getIntValue(key);
            return ViewUtils.toPixels(getPageContext().getApp(), marginPx);
        }catch (Exception e){
            return -1;
        }
    }

}
