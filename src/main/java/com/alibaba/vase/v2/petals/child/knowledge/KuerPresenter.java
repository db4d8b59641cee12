/*
 * Shows the component in one of two layouts. With responsive support, it hands the item to a
 * RecyclerView list. Otherwise it fills a stacked cycling banner of up to three pages, with a
 * header showing the selected page's day, title and label. pageChangeListener keeps the banner's
 * selection and the header in step with the page. bindItem stores the shown entry as currentItem,
 * which onClick uses to run its action.
 */
package com.alibaba.vase.v2.petals.child.knowledge;

import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.core.arch.item.ComponentItem;
import app.child.alvenia.ActionUtils;
import common.core.child.base.util.DateUtils;
import app.pip.state.ResponsiveIntelligence;
import c.q0.g4.util.AppUtils2;
import app.common.helpers.MiscUtils;
import app.vase.child.knowledge.KuerImagePagerAdapter;

import com.youku.arch.view.IService;
import com.youku.phone.child.vase.base.CPresenter;

import java.util.Date;

public class KuerPresenter extends CPresenter<KuerModel, KuerView> {

    /**
     * Capped in init to the item count: 5 items give 3, 2 items give 2.
     */
    public int pageCount = 3;
    /**
     * Stays null when there are no items, so onClick then does nothing.
     */
    public KuerModel.KuerItem currentItem;

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (mView.bannerCycle != null) {
                mView.bannerCycle.setSelectIndex(position);
            }
            if (mModel.items != null) {
                int size = mModel.items.size();
                if (size > 0) {
                    // The modulo maps any position back into the list: position 7 with 3 items
                    // binds index 1.
                    bindItem(mModel.items.get(position % size));
                }
            }
        }
    };

    public KuerPresenter(String pageName, String showId, View eventBusView, IService iService, String hashcode) {
        super(pageName, showId, eventBusView, iService, hashcode);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        // In list mode, the banner, header and currentItem are never set up.
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            // 开启屏幕自适应能力之后，用列表展示
            mView.setContentVisible(true);
            MiscUtils.bindItemToRecyclerView(item, mView.recyclerView, false);
        } else {
            mView.setContentVisible(false);
            mView.iconView.setImageUrl(mModel.kuerIconUrl);
            // With no items, no adapter is set and currentItem is cleared before returning.
            if (mModel.items == null || mModel.items.size() == 0) {
                currentItem = null;
                return;
            }
            pageCount = Math.min(3, mModel.items.size());
            mView.bannerCycle.setOffSize(pageCount);
            mView.bannerCycle.setSelectIndex(0);
            KuerImagePagerAdapter adapter = new KuerImagePagerAdapter(mView.getRenderView().getContext(), mModel.items);
            // Page clicks from the adapter reach this presenter's onClick.
            adapter.clickListener = this;
            mView.bannerCycle.setAdapter(adapter);
            mView.bannerCycle.setPageTransformerProxy(adapter);
            mView.bannerCycle.addOnPageChangeListener(pageChangeListener);
            // The first item is bound directly, since the listener only fires on a page change.
            bindItem(mModel.items.get(0));
        }
    }

    @Override
    public void onClick(View view) {
        if (currentItem != null && currentItem.action != null) {
            // The page track is sent only for clicks whose view carries the adapter's tag; the
            // action runs for any click.
            if (view != null && view.getTag() == KuerImagePagerAdapter.tagKey) {
                AppUtils2.sendPageTrack(currentItem.action.report, null);
            }
            ActionUtils.invokeAction(mService, currentItem.action);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the page listener added in init.
        mView.bannerCycle.clearOnPageChangeListeners();
    }

    @Override
    public void onVisible(boolean visible) {
        if (mView.bannerCycle != null) {
            // Forwards visibility changes to the banner, when it exists.
            mView.bannerCycle.onVisibleChanged(visible);
        }
    }

    public final void bindItem(KuerModel.KuerItem item) {
        if (item == null) return;
        // A non-empty corner title replaces the date. Otherwise the day is parsed as yyyy-MM-dd
        // (or taken as today when blank) and shown as MM月dd日; a null date leaves the text null.
        if (TextUtils.isEmpty(mModel.cornerTitle)) {
            Date date;
            if (TextUtils.isEmpty(item.day)) {
                date = new Date();
            } else {
                date = DateUtils.parseDate(item.day, "yyyy-MM-dd");
            }
            String dateString = null;
            if (date != null) {
                dateString = MiscUtils.formatDate("MM月dd日", date);
            }
            mView.dayView.setText(dateString);
        } else {
            mView.dayView.setText(mModel.cornerTitle);
        }
        mView.titleView.setText(item.title);
        mView.tagView.setText(item.label);
        currentItem = item;
        if (item.action != null) {
            // Exposure tracking is bound again for each entry shown, using its action's report.
            AppUtils2.bindExposeTracker(mView.getRenderView(),
                    -1, item.action.report, null);
        }
    }
}
