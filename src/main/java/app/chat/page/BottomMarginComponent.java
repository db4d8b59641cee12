/*
 * Adds a bottom margin to the list layout that the parent search component builds. createAdapter
 * takes the superclass adapter and, only when its layout helper is a LinearLayoutHelper, reads the
 * component bottom-margin size token and writes it into the helper's marginBottom.
 */
package app.chat.page;

import app.home.util.HomeUtils;
import app.dimen.SizeTokens;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

public class BottomMarginComponent extends SupplySearchComponent {

    public BottomMarginComponent(IContext iContext, Node node) {
        super(iContext, node);
    }

    @Override
    public VBaseAdapter createAdapter() {
        VBaseAdapter adapter = super.createAdapter();
        // A null adapter, or one whose layout helper is not linear, is returned unchanged.
        if (adapter != null) {
            if (adapter.getLayoutHelper() instanceof LinearLayoutHelper) {
                LinearLayoutHelper linearLayoutHelper = (LinearLayoutHelper) adapter.getLayoutHelper();
                int marginBottom = SizeTokens.getIntToken(HomeUtils.application, "youku_comp_margin_bottom");
                // Negative token values are clamped, so a token of -1 leaves a margin of 0 rather
                // than a negative one.
                if (marginBottom < 0) {
                    marginBottom = 0;
                }
                linearLayoutHelper.marginBottom = marginBottom;
            }
        }
        return adapter;
    }
}
