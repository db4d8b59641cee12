/*
 * Holds one banner row of two columns. inflate2 inflates the row's stub once and builds a
 * BannerColumnViews for each column, bindData fills each built column from an item, and show and
 * hide toggle the inflated row. A column whose item is missing or not a BannerGroupItemValue is
 * cleared and made invisible. Otherwise its images, counts and title are set, a click sends a
 * doAction request through the shared IService, and exposure is tracked when the item's action
 * carries a report.
 */
package app.detail.banner.holder;

import android.view.View;

import detail.common.util.DetailViewUtils;

import app.core.arch.item.ComponentItem;
import app.dto.bannergroup.BannerGroupItemData;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;
import com.youku.detail.dto.bannergroup.BannerGroupItemValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import app.common.helpers.MiscUtils;

import java.util.HashMap;

public class BannerGroupHolder extends BannerColumnHolderBase<BannerColumnViews> {

    public IService service;

    public BannerGroupHolder(View rootView, int stubId, IService service) {
        super(rootView, stubId);
        this.service = service;
    }

    /**
     * Does nothing until inflate2 has run, because both columns are still null before then.
     */
    @Override
    public void bindData(ComponentItem itemOne, ComponentItem itemTwo) {
        if (firstColumn != null) {
            bindBannerItem(itemOne, firstColumn);
        }
        if (secondColumn != null) {
            bindBannerItem(itemTwo, secondColumn);
        }
    }

    @Override
    public void show() {
        // Before inflation inflatedView is null, so show and hide are then no-ops.
        if (inflatedView != null) {
            inflatedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (inflatedView != null) {
            inflatedView.setVisibility(View.GONE);
        }
    }

    @Override
    public void inflate2() {
        // Returns early on repeat calls because the stub is no longer in the tree after the first
        // inflation.
        if (inflated) {
            return;
        }
        super.inflate2();
        // Each column root is found inside the inflated row, not under rootView.
        firstColumn = new BannerColumnViews(inflatedView.findViewById(R.id.row_one_column_one));
        secondColumn = new BannerColumnViews(inflatedView.findViewById(R.id.row_one_column_two));
    }

    public final void bindBannerItem(ComponentItem item, BannerColumnViews views) {
        // Every field is reset so a reused column shows nothing from an earlier item. INVISIBLE
        // rather than GONE keeps the column's space in the row.
        if (item == null || !(item.getProperty() instanceof BannerGroupItemValue)) {
            views.titleText.setText(null);
            DetailViewUtils.setPrimaryInfoColor(views.titleText);
            views.countsLayout.setScgItems(null);
            views.setTopImageUrl(null);
            views.setBottomImageUrl(null);
            views.topImageParent.setOnClickListener(null);
            views.topImageParent.setTag(null);
            views.topImageParent.setVisibility(View.INVISIBLE);
            return;
        }
        BannerGroupItemData newData = ((BannerGroupItemValue) item.getProperty()).getBannerGroupItemData();
        views.topImageParent.setVisibility(View.VISIBLE);
        views.setTopImageUrl(newData.topImageUrl);
        views.setBottomImageUrl(newData.bottomImageUrl);

        String scgItems = newData.scgItems;
        views.countsLayout.setScgItems(scgItems);

        String title = newData.title;
        views.titleText.setText(title);
        DetailViewUtils.setPrimaryInfoColor(views.titleText);

        // The listener captures this call's item, so each bind installs a fresh listener and tags
        // the view with the same item.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> properties = new HashMap<String, Object>(3);
                MiscUtils.addParamsWithView(item, properties, "action_level", "action_view", v);
                properties.put("action_item", item);
                properties.put("targetScope", "container");
                service.invokeService("doAction", properties);
            }
        };
        views.topImageParent.setOnClickListener(clickListener);
        views.topImageParent.setTag(item);
        ActionBean ac = newData.getAction();
        // Exposure tracking is registered only when the action exists and has a report.
        if (ac != null && ac.getReport() != null) {
            DetailViewUtils.trackExposeReport(views.topImageParent, ac.getReport(), "all_tracker");
        }
    }

}
