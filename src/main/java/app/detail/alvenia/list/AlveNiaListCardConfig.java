/*
 * Declares component type 10215 as a list card. The config routes the card through a native
 * RecyclerView container whose inner adapter is AlveNiaAdapter, and each item uses the shared
 * AlveNia common model, presenter and view under type 10216. Component and item values come from
 * the YKGB value classes, the same pair the 10210 title card uses. The number 10215 must agree
 * across getComponentType and the config's "type", "tag" and container "type". The number 10216
 * must agree across viewTypes and getCustomItemTypes.
 */
package app.detail.alvenia.list;

import android.net.Uri;

import app.detail.factory.BaseComponentFactory;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.newdetail.card.gaiax.dto.YKGBComponentValue;
import com.youku.newdetail.card.gaiax.dto.YKGBItemValue;

/**
 * Registers component type 10215 as a scrolling list card. Each item is a AlveNia common view of
 * type 10216, hosted in a native RecyclerView container.
 */
public class AlveNiaListCardConfig extends BaseComponentFactory {
    @Override
    public int getComponentType() {
        return 10215;
    }

    /**
     * pageMode and uri are ignored, so the config text is constant. The layout names an
     * innerAdapterClass rather than the adapterClass used by the single-item title card. The
     * container block supplies the list's own model, presenter and view, and that presenter is the
     * same one the 10220 card names.
     */
    @Override
    public String onGetZalnoRixConfig(PageMode pageMode, Uri uri) {
        return "{\n" +
                "      \"type\": 10215,\n" +
                "      \"tag\": \"10215\",\n" +
                "      \"layout\": {\n" +
                "        \"layoutType\": \"list\",\n" +
                "        \"innerAdapterClass\": \"com.youku.alvenia.container.arch.adapter.AlveNiaAdapter\",\n" +
                "        \"params\": {\n" +
                "          \"marginLeft\": \"dim_1\",\n" +
                "          \"marginRight\": \"dim_1\",\n" +
                "          \"marginTop\": \"dim_1\",\n" +
                "          \"marginBottom\": \"dim_1\"\n" +
                "        }\n" +
                "      },\n" +
                "      \"container\": {\n" +
                "        \"type\": 10215,\n" +
                "        \"layoutID\": \"card_detail_scroll_component_ly\",\n" +
                "        \"model\": \"com.youku.newdetail.card.nativecomponent.mvp.ComponentRVCardModel\",\n" +
                "        \"present\": \"com.youku.newdetail.cms.card.halfintroducation.view.HalfIntroCommonPresenter\",\n" +
                "        \"view\": \"com.youku.newdetail.card.nativecomponent.mvp.ComponentRVCardView\"\n" +
                "      },\n" +
                "      \"viewTypes\": [\n" +
                "        {\n" +
                "          \"type\": 10216,\n" +
                "          \"model\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel\",\n" +
                "          \"present\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter\",\n" +
                "          \"view\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonView\",\n" +
                "          \"layoutID\": \"detail_alvenia_container\",\n" +
                "          \"params\": {\n" +
                "            \"defaultDistributionKey\": \"com.youku.detailbase\"\n" +
                "          }\n" +
                "        }\n" +
                "      ]\n" +
                "    }";
    }

    @Override
    public ComponentValue onCreateComponentValue(PageMode pageMode, int componentPosition, Node node) {
        return new YKGBComponentValue(node);
    }

    /**
     * Item values are built from the node only; pageMode and position are unused.
     */
    @Override
    public ItemValue onCreateItemValue(final PageMode pageMode, final int position, final Node node) {
        return new YKGBItemValue(node);
    }

    /**
     * Returns the one item type declared in viewTypes.
     */
    @Override
    public Integer[] getCustomItemTypes() {
        return new Integer[]{10216};
    }
}
