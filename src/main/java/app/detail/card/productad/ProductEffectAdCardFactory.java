/*
 * Registers the product-effect ad card, type 10270, with the detail-page framework. It builds
 * ProductEffectAdComponentValue and ProductEffectAdItemValue, claims only item type 10270 and
 * supplies its layout config.
 */
package app.detail.card.productad;

import android.net.Uri;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.detail.dto.producteffectad.ProductEffectAdComponentValue;
import com.youku.detail.dto.producteffectad.ProductEffectAdItemValue;

import app.detail.factory.BaseComponentFactory;

/**
 * @Description 品效广告卡片（10270）
 */
public class ProductEffectAdCardFactory extends BaseComponentFactory {

    @Override
    public int getComponentType() {
        // Matches the type and tag in the config string.
        return 10270;
    }

    @Override
    public Integer[] getCustomItemTypes() {
        return new Integer[]{
                10270
        };
    }

    @Override
    public ComponentValue onCreateComponentValue(PageMode pageMode, int componentType, Node data) {
        return new ProductEffectAdComponentValue(data);
    }

    @Override
    public ItemValue onCreateItemValue(PageMode pageMode, int itemType, Node data) {
        // Any item type becomes ProductEffectAdItemValue, and pageMode is ignored.
        return new ProductEffectAdItemValue(data);
    }

    @Override
    public String onGetZalnoRixConfig(PageMode pageMode, Uri uri) {
        // Single layout with dim_1 margins on all sides and one viewTypes entry that binds the
        // ProductEffectAd model, presenter and view to product_effect_ad_component_ly. The same
        // text is returned for every page mode and uri.
        return "{\n" +
                "  \"type\": 10270,\n" +
                "  \"tag\": \"10270\",\n" +
                "  \"desc\": \"品效广告\",\n" +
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
                "      \"type\": 10270,\n" +
                "      \"model\": \"com.youku.newdetail.cms.card.producteffectad.mvp.ProductEffectAdModel\",\n" +
                "      \"present\": \"com.youku.newdetail.cms.card.producteffectad.mvp.ProductEffectAdPresenter\",\n" +
                "      \"view\": \"com.youku.newdetail.cms.card.producteffectad.mvp.ProductEffectAdView\",\n" +
                "      \"layoutID\": \"product_effect_ad_component_ly\",\n" +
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
