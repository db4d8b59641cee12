/*
 * Holds a BannerAdManager and the pixel width a banner card may use. It also offers a static
 * filter that decides how many type-10042 items stay in a ComponentItem list.
 */
package app.detail.funcad;

import android.content.Context;

import ad.banner.controller.BannerAdManager;
import app.ad.negfeedback.NegFeedbackStore;
import app.core.arch.item.ComponentItem;
import detail.util.DetailUtil;

import com.hihonor.youku.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于创建 Banner 控件资源
 */
public class NFADBannerManager {

    // 上下文
    public Context context;
    /**
     * Holds -1 only until the constructor ends; after that it is the banner width minus padding.
     */
    public int cardWidth = -1;
    public BannerAdManager adView;

    public NFADBannerManager(Context context){
        this.context = context;
        adView = new BannerAdManager(context);
        cardWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.detail_base_new_func_ad_banner_width);
        int cardPaddingWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.detail_base_new_func_ad_banner_padding_width);
        // A non-positive dimension falls back to the value DetailUtil.dpToPxDefault gives for
        // 253dp. The padding is subtracted in both cases, e.g. a width of 600px with 24px padding
        // gives 576.
        if(cardWidth <= 0){
            cardWidth = DetailUtil.dpToPxDefault(253.0F);
        }
        cardWidth -= cardPaddingWidth;
    }

    /**
     * Returns null for a null input and also for an empty list, never an empty list. With
     * hasAIContent, only the first type-10042 item survives and null entries are kept. Without it,
     * every 10042 item and every null entry is dropped, e.g. [A, ad, null, B, ad] becomes [A, ad,
     * null, B] or [A, B].
     */
    public static List<ComponentItem> filterAdItems(List<ComponentItem> items, boolean hasAIContent){
        if(items == null ){
            return null;
        }
        if(hasAIContent) {
            List<ComponentItem> filterItems;
            filterItems = null;
            if(!items.isEmpty()) {
                filterItems = new ArrayList<>();
                boolean adFilter = false;
                for (ComponentItem componentItem : items) {
                    if (componentItem !=null && (10042 == componentItem.getType())) {
                        // 只保留一个ad
                        if (!adFilter) {
                            filterItems.add(componentItem);
                            adFilter = true;
                        }
                    } else {
                        filterItems.add(componentItem);
                    }
                }
            }
            return filterItems;
        }else{
            List<ComponentItem> filterItems = null;
            if(!items.isEmpty()) {
                filterItems = new ArrayList<>();
                for (ComponentItem componentItem : items) {
                    if(componentItem == null) {
                        continue;
                    }
                    if (10042 == componentItem.getType() ) {
                        continue;
                    }
                    filterItems.add(componentItem);
                }
            }
            // Dropped null entries also make the result shorter than the input, so they too can
            // trigger the close-rule report when canShowAd(22006) is false.
            int filterLength = filterItems != null ? filterItems.size() : 0;
            // 有广告被过滤时上报
            if(filterLength < items.size() && !NegFeedbackStore.getInstance().canShowAd(22006)) {
                NegFeedbackStore.getInstance().reportCloseRule(22006);
            }
            return filterItems;
        }
    }
}
