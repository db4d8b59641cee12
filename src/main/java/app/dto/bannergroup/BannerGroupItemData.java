package app.dto.bannergroup;

import app.data.ActionBean2;

/**
 * One banner of the detail page's banner group card (bound by fastjson from the item's data): its
 * top and bottom pictures, its counts (scgItems, JSON text) and, from ActionBean2, its title and
 * action.
 */
public class BannerGroupItemData extends ActionBean2 {
    public String topImageUrl;
    public String bottomImageUrl;
    public String scgItems;
    public String title;

    @Override
    public String getTitle() {
        return title != null ? title : super.getTitle();
    }
}
