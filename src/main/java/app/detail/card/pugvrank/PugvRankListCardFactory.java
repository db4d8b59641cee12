/*
 * Registers the pugv ranking list card, type 10255, with the detail-page framework. It builds
 * PugvRankListComponentValue and PugvRankListItemValue, claims only item type 10255 and supplies
 * its layout config.
 */
package app.detail.card.pugvrank;

import android.net.Uri;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.detail.dto.pugvranklist.PugvRankListComponentValue;
import com.youku.detail.dto.pugvranklist.PugvRankListItemValue;

import app.detail.factory.BaseComponentFactory;

/**
 * @Description pugv榜单（10255）
 */
public class PugvRankListCardFactory extends BaseComponentFactory {

    @Override
    public int getComponentType() {
        // Matches the type and tag in the config string.
        return 10255;
    }

    @Override
    public Integer[] getCustomItemTypes() {
        return new Integer[]{
                10255
        };
    }

    @Override
    public ComponentValue onCreateComponentValue(PageMode pageMode, int componentType, Node data) {
        return new PugvRankListComponentValue(data);
    }

    @Override
    public ItemValue onCreateItemValue(PageMode pageMode, int itemType, Node data) {
        // Any item type becomes PugvRankListItemValue, and pageMode is ignored.
        return new PugvRankListItemValue(data);
    }

    @Override
    public String onGetZalnoRixConfig(PageMode pageMode, Uri uri) {
        // Single layout with dim_1 margins on all sides and one viewTypes entry that binds the
        // PugvRankList model, presenter and view to pugv_rank_list_component_ly. The same text is
        // returned for every page mode and uri.
        return "{\n" +
                "  \"type\": 10255,\n" +
                "  \"tag\": \"10255\",\n" +
                "  \"desc\": \"pugv榜单\",\n" +
                "  \"layout\": {\n" +
                "    \"layoutType\": \"single\",\n" +
                "    \"params\": {\n" +
                "      \"marginLeft\": \"dim_1\",\n" +
                "      \"marginRight\": \"dim_1\",\n" +
                "      \"marginTop\": \"dim_1\",\n" +
                "      \"marginBottom\": \"dim_1\"\n" +
                "    }\n" +
                "  },\n" +
                "  \"viewTypes\": [\n" +
                "    {\n" +
                "      \"type\": 10255,\n" +
                "      \"model\": \"com.youku.newdetail.cms.card.pugvranklist.mvp.PugvRankListModel\",\n" +
                "      \"present\": \"com.youku.newdetail.cms.card.pugvranklist.mvp.PugvRankListPresenter\",\n" +
                "      \"view\": \"com.youku.newdetail.cms.card.pugvranklist.mvp.PugvRankListView\",\n" +
                "      \"layoutID\": \"pugv_rank_list_component_ly\",\n" +
                "      \"params\": {\n" +
                "        \"marginLeft\": \"dim_1\",\n" +
                "        \"marginRight \": \"dim_1\",\n" +
                "        \"marginTop \": \"dim_1\",\n" +
                "        \"marginBottom \": \"dim_1\"\n" +
                "      }\n" +
                "    }\n" +
                "  ]\n" +
                "}";
    }
}
