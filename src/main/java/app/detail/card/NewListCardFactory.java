/*
 * Registers component type 12733, a list ad by its description, with the detail-page framework. It
 * builds NewListComponentValue for the component and NewListItemValue for items, claims only item
 * type 12733 and supplies the layout config.
 */
package app.detail.card;

import android.net.Uri;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.detail.dto.newlist.NewListComponentValue;
import com.youku.detail.dto.newlist.NewListItemValue;

import app.detail.factory.BaseComponentFactory;

/**
 * @Description 新列表广告（12733）
 */
public class NewListCardFactory extends BaseComponentFactory {

    @Override
    public int getComponentType() {
        // Matches the type and tag in the config string.
        return 12733;
    }

    @Override
    public Integer[] getCustomItemTypes() {
        return new Integer[]{
                12733
        };
    }

    @Override
    public ComponentValue onCreateComponentValue(PageMode pageMode, int componentType, Node data) {
        return new NewListComponentValue(data);
    }

    @Override
    public ItemValue onCreateItemValue(PageMode pageMode, int itemType, Node data) {
        // Every item type becomes NewListItemValue, not just the claimed 12733, and pageMode is
        // ignored.
        return new NewListItemValue(data);
    }

    @Override
    public String onGetZalnoRixConfig(PageMode pageMode, Uri uri) {
        // Single layout with dim_1 margins on all sides; its one viewType binds the NewListAd
        // model, presenter and view to new_list_ad_component_double_ly, with left and right
        // margins only. The same text is returned for every page mode and uri.
        return   "{\n" +
                "    \"type\": 12733,\n" +
                "    \"tag\": \"12733\",\n" +
                "    \"layout\": {\n" +
                "        \"layoutType\": \"single\",\n" +
                "        \"params\": {\n" +
                "            \"marginLeft\": \"dim_1\",\n" +
                "            \"marginRight\": \"dim_1\",\n" +
                "            \"marginTop\": \"dim_1\",\n" +
                "            \"marginBottom\": \"dim_1\"\n" +
                "        }\n" +
                "    },\n" +
                "    \"viewTypes\": [\n" +
                "        {\n" +
                "            \"type\": 12733,\n" +
                "            \"model\": \"com.youku.newdetail.cms.card.newlistad.mvp.NewListAdModel\",\n" +
                "            \"present\": \"com.youku.newdetail.cms.card.newlistad.mvp.NewListAdPresenter\",\n" +
                "            \"view\": \"com.youku.newdetail.cms.card.newlistad.mvp.NewListAdView\",\n" +
                "            \"layoutID\": \"new_list_ad_component_double_ly\",\n" +
                "            \"params\": {\n" +
                "                \"marginLeft\": \"dim_1\",\n" +
                "                \"marginRight\": \"dim_1\"\n" +
                "            }\n" +
                "        }\n" +
                "    ]\n" +
                "}";
    }
}
