/*
 * Registers the banner ad component, type 10029, with the detail-page framework. It builds
 * AdComponentValue and AdItemValue, claims only item type 10029 and supplies a one-line layout
 * config.
 */
package app.detail.card.ad;

import android.net.Uri;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.detail.dto.ad.AdComponentValue;
import com.youku.detail.dto.ad.AdItemValue;

import app.detail.factory.BaseComponentFactory;

public class AdCardFactory extends BaseComponentFactory {

    @Override
    public int getComponentType() {
        return 10029;
    }

    @Override
    public Integer[] getCustomItemTypes() {
        return new Integer[]{10029};
    }

    @Override
    public ComponentValue onCreateComponentValue(PageMode pageMode, int componentType, Node data) {
        return new AdComponentValue(data);
    }

    @Override
    public ItemValue onCreateItemValue(PageMode pageMode, int itemType, Node data) {
        // Every item type becomes AdItemValue, whatever itemType holds.
        return new AdItemValue(data);
    }

    @Override
    public String onGetZalnoRixConfig(PageMode pageMode, Uri uri) {
        // The layout and its single viewTypes entry use the same layoutID; the layout carries
        // dim_8 side and bottom margins, and the view carries dim_1 top and bottom margins.
        return "{\"type\":10029,\"tag\":\"10029\",\"desc\":\"广告Banner\"," +
                "\"layout\":{\"layoutType\":\"single\",\"layoutID\":\"honor_ads_yk_temp_layout\"," +
                "\"params\":{\"marginLeft\":\"dim_8\",\"marginRight\":\"dim_8\",\"marginBottom\":\"dim_8\"}}," +
                "\"viewTypes\":{\"type\":10029," +
                "\"model\":\"com.youku.hihonor.ads.card.banner.BannerAdModel\"," +
                "\"present\":\"com.youku.hihonor.ads.card.banner.BannerAdPresenter\"," +
                "\"view\":\"com.youku.hihonor.ads.card.banner.BannerAdView\"," +
                "\"layoutID\":\"honor_ads_yk_temp_layout\"," +
                "\"params\":{\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}}}";
    }

}
