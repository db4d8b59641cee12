/*
 * Generic component whose adapter, when laid out by a SearchLayoutHelper, gets the primary
 * background color as the background of its section.
 */
package app.chat.page;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.GenericComponent;

import app.arch.layout.SearchLayoutHelper;

public class SupplySearchComponent extends GenericComponent {
    public SupplySearchComponent(IContext context, Node node) {
        super(context, node);
    }

    public SupplySearchComponent(IContext context) {
        super(context);
    }

    @Override
    public VBaseAdapter createAdapter() {
        VBaseAdapter adapter = super.createAdapter();
        // The color is set through the vlayout BaseLayoutHelper type; a null adapter, or one with
        // any other helper, is returned without change.
        if (adapter != null && adapter.getLayoutHelper() instanceof SearchLayoutHelper) {
            ((com.alibaba.android.vlayout.layout.BaseLayoutHelper) adapter.getLayoutHelper()).bgColor = getPageContext().getApp().getResources().getColor(R.color.ykn_primary_background);
        }
        return adapter;
    }
}
