/*
 * Declares component type 10210 with YKGB component and item values wrapping each node, the same
 * pair the 10215 list card uses. The config keeps the AlveNia common model and presenter but uses
 * HalfIntroTitleView as the item view. Its item layout is alvenia_common_container, where the list
 * cards use detail_alvenia_container. The number 10210 must match across getComponentType and the
 * config's "type" and "tag", and 10211 must match across viewTypes and getCustomItemTypes.
 */
package app.detail.alvenia.title;

import android.net.Uri;

import app.detail.factory.BaseComponentFactory;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.newdetail.card.gaiax.dto.YKGBComponentValue;
import com.youku.newdetail.card.gaiax.dto.YKGBItemValue;

/**
 * Registers component type 10210 as a single-item card rendered through the AlveNia adapter, with
 * 10211 as its only item view type.
 */
public class AlveNiaTitleCardConfig extends BaseComponentFactory {
    @Override
    public int getComponentType() {
        return 10210;
    }

    /**
     * Both arguments are ignored. AlveNiaAdapter is set here as adapterClass directly on a single
     * layout with no container block, unlike the list cards, which set it as innerAdapterClass.
     */
    @Override
    public String onGetZalnoRixConfig(PageMode pageMode, Uri uri) {
        return "{\n" +
                "      \"type\": 10210,\n" +
                "      \"tag\": \"10210\",\n" +
                "      \"layout\": {\n" +
                "        \"adapterClass\": \"com.youku.alvenia.container.arch.adapter.AlveNiaAdapter\",\n" +
                "        \"layoutType\": \"single\",\n" +
                "        \"params\": {\n" +
                "          \"marginLeft\": \"dim_1\",\n" +
                "          \"marginRight\": \"dim_1\",\n" +
                "          \"marginTop\": \"dim_1\",\n" +
                "          \"marginBottom\": \"dim_1\"\n" +
                "        }\n" +
                "      },\n" +
                "      \"viewTypes\": [\n" +
                "        {\n" +
                "          \"type\": 10211,\n" +
                "          \"model\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel\",\n" +
                "          \"present\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter\",\n" +
                "          \"view\": \"com.youku.newdetail.cms.card.halfintroducation.mvp10210.HalfIntroTitleView\",\n" +
                "          \"layoutID\": \"alvenia_common_container\",\n" +
                "          \"params\": {\n" +
                "            \"defaultDistributionKey\": \"com.youku.detailbase\"\n" +
                "          }\n" +
                "        }\n" +
                "      ]\n" +
                "    }";
    }

    /**
     * The component value wraps only the node; pageMode and componentPosition are unused.
     */
    @Override
    public ComponentValue onCreateComponentValue(PageMode pageMode, int componentPosition, Node node) {
        return new YKGBComponentValue(node);
    }

    /**
     * The item value is built from the node alone; pageMode and position are unused.
     */
    @Override
    public ItemValue onCreateItemValue(final PageMode pageMode, final int position, final Node node) {
        return new YKGBItemValue(node);
    }

    @Override
    public Integer[] getCustomItemTypes() {
        return new Integer[]{10211};
    }
}
