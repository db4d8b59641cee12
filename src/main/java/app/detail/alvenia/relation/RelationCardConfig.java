/*
 * Declares component type 10230 as a list card with item type 10231. It is built on the same
 * native RecyclerView container and AlveNia common item view as the 10215 and 10220 cards. It
 * differs from them in the container presenter it names and in its value classes. Those are the
 * relation component value and a relation item value that receives the item's position as well as
 * its node. The number 10230 must match across getComponentType and the config's "type", "tag" and
 * container "type", and 10231 must match across viewTypes and getCustomItemTypes.
 */
package app.detail.alvenia.relation;

import android.net.Uri;

import app.detail.factory.BaseComponentFactory;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.detail.dto.relation.RelationComponentValue;
import com.youku.detail.dto.relation.RelationItemValue;

public class RelationCardConfig extends BaseComponentFactory {
    @Override
    public int getComponentType() {
        return 10230;
    }

    /**
     * Both arguments are ignored. The container presenter here is HalfIntroRankingListPresenter,
     * where the other list cards use HalfIntroCommonPresenter; the container model, view and
     * layout are the same.
     */
    @Override
    public String onGetZalnoRixConfig(PageMode pageMode, Uri uri) {
        return "{\n" +
                "      \"type\": 10230,\n" +
                "      \"tag\": \"10230\",\n" +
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
                "        \"type\": 10230,\n" +
                "        \"layoutID\": \"card_detail_scroll_component_ly\",\n" +
                "        \"model\": \"com.youku.newdetail.card.nativecomponent.mvp.ComponentRVCardModel\",\n" +
                "        \"present\": \"com.youku.newdetail.cms.card.halfintroducation.mvp10230.HalfIntroRankingListPresenter\",\n" +
                "        \"view\": \"com.youku.newdetail.card.nativecomponent.mvp.ComponentRVCardView\"\n" +
                "      },\n" +
                "      \"viewTypes\": [\n" +
                "        {\n" +
                "          \"type\": 10231,\n" +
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

    /**
     * pageMode and componentPosition are unused; only the node reaches the component value.
     */
    @Override
    public ComponentValue onCreateComponentValue(PageMode pageMode, int componentPosition, Node node) {
        return new RelationComponentValue(node);
    }

    /**
     * Among the factories shown, only this one passes position into the item value; pageMode is
     * unused.
     */
    @Override
    public ItemValue onCreateItemValue(final PageMode pageMode, final int position, final Node node) {
        return new RelationItemValue(node, position);
    }

    /**
     * Returns the single item type from viewTypes.
     */
    @Override
    public Integer[] getCustomItemTypes() {
        return new Integer[]{10231};
    }
}
