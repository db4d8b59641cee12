/*
 * Registers component type 10899 with the detail page's component factory. For that type it
 * creates a DetailRecommendReasonComponent, wraps nodes in RecommendComponentValue and
 * RecommendItemValue, and supplies a fixed JSON layout config. The page mode, type and uri
 * arguments are never read, so each call returns the same kind of object or the same string.
 */
package app.detail.recommend.adapter;

import android.net.Uri;

import app.detail.factory.BaseComponentFactory;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.detail.dto.recommend.RecommendComponentValue;
import com.youku.detail.dto.recommend.RecommendItemValue;
import com.youku.newdetail.cms.framework.component.DetailRecommendReasonComponent;

public class RecommendReasonFactory extends BaseComponentFactory {
    /**
     * Must match the type and tag values in the JSON returned by onGetZalnoRixConfig; change them
     * together.
     */
    static final int componentType = 10899;

    @Override
    public Integer[] getCustomItemTypes() {
        return new Integer[]{
                componentType,
        };
    }

    @Override
    public ModuleComponent onCreateComponent(PageMode pageMode, int componentType, ModuleCreateInfo<Node> createInfo) {
        return new DetailRecommendReasonComponent(createInfo.context, createInfo.node);
    }

    @Override
    public ComponentValue onCreateComponentValue(PageMode pageMode, int type, Node node) {
        return new RecommendComponentValue(node);
    }

    @Override
    public ItemValue onCreateItemValue(PageMode pageMode, int type, Node node) {
        return new RecommendItemValue(node);
    }

    @Override
    public int getComponentType() {
        return componentType;
    }

    @Override
    public String onGetZalnoRixConfig(PageMode pageMode, Uri uri) {
        // Describes a single layout with dim_1 margins on all four sides. It binds view type 10899
        // to the recommend list model, presenter and view classes and to the
        // recommend_list_card_ly layout.
        return "{\"type\":10899,\"tag\":\"10899\",\"desc\":\"为你推荐\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\",\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}},\"viewTypes\":[{\"type\":10899,\"model\":\"com.youku.newdetail.cms.card.recommendlist.mvp.RListModel\",\"present\":\"com.youku.newdetail.cms.card.recommendlist.mvp.RListPresenter\",\"view\":\"com.youku.newdetail.cms.card.recommendlist.mvp.RListView\",\"layoutID\":\"recommend_list_card_ly\",\"params\":{}}]}";
    }
}
